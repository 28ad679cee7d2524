/*
 * Connects update callbacks to the fragment's otaProgressDialog: start shows it, progress moves
 * it, and completion or any failure dismisses it. A failure to get the remote file also posts its
 * message to the UI thread for the fragment to show.
 */
package com.elmevel.pedometer;

import com.elmevel.ble.sdk.OtaUpdateListener;

final class OtaProgressListener
    implements OtaUpdateListener
{

    final BLESamsung200Fragment fragment;

    OtaProgressListener(BLESamsung200Fragment blesamsung200fragment)
    {
        fragment = blesamsung200fragment;
    }

    public final void onOtaComplete()
    {
        fragment.otaProgressDialog.dismiss();
    }

    public final void onOtaEnableFail()
    {
        fragment.otaProgressDialog.dismiss();
    }

    public final void onOtaGetRemoteFileFail(String s)
    {
        fragment.otaProgressDialog.dismiss();
        fragment.getActivity().runOnUiThread(
            new ShowMessageRunnable(this, s));
    }

    public final void onOtaGetResultFail()
    {
        fragment.otaProgressDialog.dismiss();
    }

    public final void onOtaLaunchFail()
    {
        fragment.otaProgressDialog.dismiss();
    }

    public final void onOtaUpdateProgress(byte byte0)
    {
        // Progress is set only while the dialog is showing, so reports after a dismiss are
        // dropped.
        if (fragment.otaProgressDialog.isShowing())
        {
            fragment.otaProgressDialog.setProgress(byte0);
        }
    }

    public final void onOtaUpdateStart()
    {
        fragment.otaProgressDialog.show();
    }

    public final void onOtaWriteFail()
    {
        fragment.otaProgressDialog.dismiss();
    }
}
