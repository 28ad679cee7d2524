/*
 * OTA dialog click handler. Only the positive button acts: it starts a firmware update with the
 * stored url on the fragment reached through owner.owner.
 */
package com.elmevel.pedometer;

import android.view.View;

final class OtaAlertClickListener implements OnViewClickListener {
    final BLESamsung100OtaAlertRunnable owner;
    private final String url;

    OtaAlertClickListener(BLESamsung100OtaAlertRunnable owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onViewClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case R.id.button_positive: 
            BLESamsung100Fragment.startOtaUpdate(owner.owner.fragment, url);
            break;
        }
    }
}
