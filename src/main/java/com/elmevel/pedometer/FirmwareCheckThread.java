/*
 * Background thread that checks for newer firmware: it fetches a version description for the
 * fragment's device manufacturer and model and, if that version is newer, posts a dialog to the UI
 * thread offering the update file.
 */
package com.elmevel.pedometer;

import android.app.Activity;

import com.elmevel.pedometer.model.FirmwareInfo;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Locale;
import java.util.regex.Pattern;

final class FirmwareCheckThread extends Thread
{

    final BLESamsung200Fragment fragment;

    FirmwareCheckThread(BLESamsung200Fragment blesamsung200fragment)
    {
        super();
        fragment = blesamsung200fragment;
    }

    public final void run()
    {
        // The address is built from manufacturer and model and lowercased with a fixed locale, so
        // the result does not depend on the device locale.
        FirmwareInfo firmwareInfo = DayFormatter.fetchFirmwareInfo(String.format(
                "https://www.firmware.example/bloc//ota/%1s/%2s/version.xml",
                fragment.deviceInfo.manufacturer, fragment.deviceInfo.model).toLowerCase(Locale.UK));
        // An offer is made only when the current version is all digits and the fetched versionCode
        // is greater, e.g. 12 against 13; a version such as 1.2 never gets an offer.
        if (Pattern.compile("[0-9]+").matcher(fragment.deviceInfo.firmwareVersion).matches()
            && firmwareInfo.versionCode > Long.parseLong(fragment.deviceInfo.firmwareVersion))
        {
            String updateFileUrl = String.format("https://www.firmware.example/bloc//ota/%1s/%2s/%3s",
                    fragment.deviceInfo.manufacturer, fragment.deviceInfo.model, firmwareInfo.fileName)
                    .toLowerCase(Locale.UK);
            // The fragment has no activity once the user has left the screen: then nothing is offered.
            Activity activity = fragment.getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(new OtaDialogRunnable(this, firmwareInfo, updateFileUrl));
            }
        }
    }
}
