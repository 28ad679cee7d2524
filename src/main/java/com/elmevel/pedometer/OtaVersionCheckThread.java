/*
 * Background thread that fetches the firmware description for the device's manufacturer and model
 * and compares its version code with the device's firmware version. When the offered version is
 * newer, it posts an update prompt with the download address to the UI thread.
 */
package com.elmevel.pedometer;

import android.app.Activity;

import com.elmevel.pedometer.model.FirmwareInfo;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Locale;
import java.util.regex.Pattern;

final class OtaVersionCheckThread extends Thread {
    final BLEGoogleFragment fragment;

    OtaVersionCheckThread(BLEGoogleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FirmwareInfo firmwareInfo = DayFormatter.fetchFirmwareInfo(String
                .format("https://update.example/bloc//ota/%1s/%2s/version.xml",
                        fragment.deviceInfo.manufacturer, fragment.deviceInfo.model).toLowerCase(Locale.UK));
        Pattern pattern = Pattern.compile("[0-9]+");
        // Only purely numeric firmware versions are compared, so parseLong cannot fail here. For
        // example, "12" against versionCode 13 offers the update, while "1.2" never does.
        if (pattern.matcher(fragment.deviceInfo.firmwareVersion).matches()) {
            if (firmwareInfo.versionCode > Long.parseLong(fragment.deviceInfo.firmwareVersion)) {
                String updateFileUrl = String.format("https://update.example/bloc//ota/%1s/%2s/%3s",
                        fragment.deviceInfo.manufacturer, fragment.deviceInfo.model, firmwareInfo.fileName).toLowerCase(Locale.UK);
                // The fragment has no activity once the user has left the screen: then nothing is offered.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new OtaAlertRunnable(this, firmwareInfo, updateFileUrl));
                }
            }
        }
    }
}
