/*
 * Checks on its own thread whether the server has newer firmware for the connected band. The
 * version.xml URL is built from the band's manufacturer and model, fetched and parsed by
 * DayFormatter.fetchFirmwareInfo, and compared with the band's firmwareVersion. When the server's
 * versionCode is higher, the firmware file URL is built and BLESamsung100OtaAlertRunnable is
 * posted to the activity's UI thread to offer it.
 */
package com.elmevel.pedometer;

import android.app.Activity;

import com.elmevel.pedometer.model.FirmwareInfo;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Locale;
import java.util.regex.Pattern;

final class BLESamsung100VersionCheckThread extends Thread {
    final BLESamsung100Fragment fragment;

    BLESamsung100VersionCheckThread(BLESamsung100Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The whole URL is lowercased with a fixed locale, so the case mapping of the device's
        // default language can't change letters. For example, manufacturer "Maker" and model "P1"
        // give the path maker/p1.
        FirmwareInfo firmwareinfo = DayFormatter.fetchFirmwareInfo((String.format(
                "https://updates.example/bloc//ota/%1s/%2s/version.xml",
                new Object[] {
                        fragment.deviceInfo.manufacturer, fragment.deviceInfo.model
                })).toLowerCase(Locale.UK));
        // The all-digits test comes before parseLong, so an empty or non-numeric firmware string
        // gives no offer instead of a NumberFormatException. A failed fetch leaves versionCode 0,
        // which never beats a parsed version. Example: band "3", server 12 gives an offer; band
        // "12", server 12 gives none.
        if (Pattern.compile("[0-9]+").matcher(fragment.deviceInfo.firmwareVersion).matches()
                && firmwareinfo.versionCode > Long.parseLong(fragment.deviceInfo.firmwareVersion)) {
            // fileName is lowercased along with the rest, so "P1_12.bin" from version.xml is
            // requested as p1_12.bin.
            String s = String.format(
                    "https://updates.example/bloc//ota/%1s/%2s/%3s",
                    new Object[] {
                            fragment.deviceInfo.manufacturer, fragment.deviceInfo.model,
                            firmwareinfo.fileName
                    }).toLowerCase(Locale.UK);
            // The fragment has no activity once the user has left the screen: then nothing is offered.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new BLESamsung100OtaAlertRunnable(this, firmwareinfo, s));
            }
        }
    }
}
