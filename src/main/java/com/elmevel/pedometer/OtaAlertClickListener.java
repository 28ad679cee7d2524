package com.elmevel.pedometer;

import android.view.View;

final class OtaAlertClickListener implements OnViewClickListener {
    final OtaAlertRunnable2 owner;
    private final String url;

    OtaAlertClickListener(OtaAlertRunnable2 otaalertrunnable2, String s) {
        owner = otaalertrunnable2;
        url = s;
    }

    @Override
    public final void onViewClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case 2131099731: 
            BLESamsung100Fragment.startOtaUpdate(owner.owner.fragment, url);
            break;
        }
    }
}
