/*
 * Click handler for an OTA dialog. Only the positive button reacts: it starts a firmware update on
 * the fragment reached through the owning runnable, using the stored url.
 */
package com.elmevel.pedometer;

import android.view.View;

final class BLEGoogleOtaClickListener implements OnViewClickListener {
    final OtaAlertRunnable owner;
    private final String url;

    BLEGoogleOtaClickListener(OtaAlertRunnable otaalertrunnable, String s) {
        owner = otaalertrunnable;
        url = s;
    }

    @Override
    public final void onViewClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case R.id.button_positive: 
            BLEGoogleFragment.startOtaUpdate(owner.host.fragment, url);
            break;
        }
    }
}
