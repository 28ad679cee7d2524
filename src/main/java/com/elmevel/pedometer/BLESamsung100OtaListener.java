/*
 * Maps firmware-update callbacks onto the fragment's progress dialog. Start shows it, progress
 * sets its value while shown, and completion or any failure dismisses it. A remote-file failure
 * also shows its text from the UI thread.
 */
package com.elmevel.pedometer;

import com.elmevel.ble.sdk.OtaUpdateListener;

final class BLESamsung100OtaListener implements OtaUpdateListener {
    final BLESamsung100Fragment fragment;

    BLESamsung100OtaListener(BLESamsung100Fragment blesamsung100fragment) {
        fragment = blesamsung100fragment;
    }

    @Override
    public final void onOtaComplete() {
        fragment.progressDialog.dismiss();
    }

    @Override
    public final void onOtaEnableFail() {
        fragment.progressDialog.dismiss();
    }

    @Override
    public final void onOtaGetRemoteFileFail(String s) {
        fragment.progressDialog.dismiss();
        // The runnable is posted so that the message is shown on the UI thread whichever thread
        // raised this callback.
        fragment.getActivity().runOnUiThread(
                new BLESamsung100OtaMessageRunnable(this, s));
    }

    @Override
    public final void onOtaGetResultFail() {
        fragment.progressDialog.dismiss();
    }

    @Override
    public final void onOtaLaunchFail() {
        fragment.progressDialog.dismiss();
    }

    @Override
    public final void onOtaUpdateProgress(byte byte0) {
        // The isShowing check drops progress that arrives after the dialog was dismissed.
        if (fragment.progressDialog.isShowing())
            fragment.progressDialog.setProgress(byte0);
    }

    @Override
    public final void onOtaUpdateStart() {
        fragment.progressDialog.show();
    }

    @Override
    public final void onOtaWriteFail() {
        fragment.progressDialog.dismiss();
    }
}
