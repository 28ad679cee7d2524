// Stand-in for the maker's BLE SDK (a device): tells which BLE stack the phone has. There is no
// phone here, so the system property beit.sdk picks it: "google" (default), "samsung100" or
// "samsung200".
package com.elmevel.ble.sdk;

import android.content.Context;

public class BeitManager {
    private static BeitManager instance;

    private BeitManager() {
    }

    public static synchronized BeitManager getInstance(Context context) {
        if (instance == null) {
            instance = new BeitManager();
        }
        return instance;
    }

    public String getSupportedSdkName() {
        return System.getProperty("beit.sdk", "google");
    }
}
