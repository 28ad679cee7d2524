/*
 * Shows the firmware update offer on the UI thread. BLESamsung100VersionCheckThread builds it with
 * the fetched FirmwareInfo and the firmware file's URL and hands it to runOnUiThread. The dialog
 * is built from the owning thread's fragment, and its click listener carries the URL on to the
 * download.
 */
package com.elmevel.pedometer;

import com.elmevel.pedometer.model.FirmwareInfo;

final class BLESamsung100OtaAlertRunnable implements Runnable {
    final BLESamsung100VersionCheckThread owner;
    private final FirmwareInfo version;
    private final String url;

    BLESamsung100OtaAlertRunnable(BLESamsung100VersionCheckThread owner,
            FirmwareInfo version, String url) {
        this.owner = owner;
        this.version = version;
        this.url = url;
    }

    @Override
    public final void run() {
        // The message string from resources is filled with versionName, releaseDate and
        // description in that order. A failed or partial fetch leaves those fields null, but this
        // runnable is only posted once versionCode beat the band's version.
        AlertDialogFragment alertdialogfragment = new AlertDialogFragment(
                owner.fragment.getString(0x7f070085), String.format(
                        owner.fragment.getString(0x7f070086), new Object[] {
                                version.versionName, version.releaseDate, version.description
                        }), owner.fragment.getString(0x7f070087),
                owner.fragment.getString(0x7f070088),
                new OtaAlertClickListener(this, url));
        // The tag is the name the offer is found by later; the tests look up
        // "OtaAlertDialogFragment" to tell whether an offer was made.
        alertdialogfragment.show(owner.fragment.getFragmentManager(),
                "OtaAlertDialogFragment");
    }
}
