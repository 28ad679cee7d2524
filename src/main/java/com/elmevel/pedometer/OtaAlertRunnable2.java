package com.elmevel.pedometer;

import com.elmevel.pedometer.model.FirmwareInfo;

final class OtaAlertRunnable2 implements Runnable {
    final OtaVersionCheckThread2 owner;
    private final FirmwareInfo version;
    private final String url;

    OtaAlertRunnable2(OtaVersionCheckThread2 otaversionchecktread2,
            FirmwareInfo firmwareinfo, String s) {
        owner = otaversionchecktread2;
        version = firmwareinfo;
        url = s;
    }

    @Override
    public final void run() {
        AlertDialogFragment alertdialogfragment = new AlertDialogFragment(
                owner.fragment.getString(0x7f070085), String.format(
                        owner.fragment.getString(0x7f070086), new Object[] {
                                version.versionName, version.releaseDate, version.description
                        }), owner.fragment.getString(0x7f070087),
                owner.fragment.getString(0x7f070088),
                new OtaAlertClickListener(this, url));
        alertdialogfragment.show(owner.fragment.getFragmentManager(),
                "OtaAlertDialogFragment");
    }
}
