/*
 * Sends firmware-update callbacks to the fragment's progress dialog. A start shows the dialog,
 * progress updates it, and completion or any failure dismisses it. Only the remote-file failure
 * carries text, which is shown from the UI thread.
 */
package com.elmevel.pedometer;

import com.elmevel.ble.sdk.OtaUpdateListener;

final class BLEGoogleOtaListener implements OtaUpdateListener {
    final BLEGoogleFragment fragment;

    BLEGoogleOtaListener(BLEGoogleFragment blegooglefragment) {
        fragment = blegooglefragment;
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
        // Posting to the UI thread lets the message be shown whatever thread delivers this
        // callback.
        fragment.getActivity().runOnUiThread(
                new BLEGoogleOtaMessageRunnable(this, s));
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
        // Progress that arrives after a dismiss is dropped instead of touching a hidden dialog.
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
