/*
 * Runs on the UI thread after the firmware check posts it, and shows an alert dialog offering the
 * update. The message template is filled with the version name, release date and description in
 * that order. The dialog's click listener receives the update file URL.
 */
package com.elmevel.pedometer;

import com.elmevel.pedometer.model.FirmwareInfo;

final class OtaDialogRunnable
    implements Runnable
{

    final FirmwareCheckThread firmwareThread;
    private final FirmwareInfo info;
    private final String apkUrl;

    OtaDialogRunnable(FirmwareCheckThread firmwarecheckthread, FirmwareInfo firmwareinfo, String s)
    {
        firmwareThread = firmwarecheckthread;
        info = firmwareinfo;
        apkUrl = s;
    }

    public final void run()
    {
        (new AlertDialogFragment(firmwareThread.fragment.getString(R.string.updateDialogTitle)
        	,String.format(firmwareThread.fragment.getString(R.string.updateDialogMessage), info.versionName, info.releaseDate, info.description)
            ,firmwareThread.fragment.getString(R.string.positiveDialogButtonUpdate)
            ,firmwareThread.fragment.getString(R.string.negativeDialogButtonUpdate)
            ,new OtaDialogClickListener(this, apkUrl)))
        	.show(firmwareThread.fragment.getFragmentManager(),"OtaAlertDialogFragment");
    }
}
