// Replacement for the maker's login SDK: the signed-in account's keys, kept in SharedPreferences.
package com.elmevel.login_sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class LoginPreferences {
    private final SharedPreferences prefs;

    private LoginPreferences(Context context) {
        prefs = context.getSharedPreferences("login_sdk", Context.MODE_PRIVATE);
    }

    public static LoginPreferences getInstance(Context context) {
        return new LoginPreferences(context);
    }

    /** This device's id, made once and kept, also across sign-outs. */
    public String getDeviceId() {
        String deviceId = prefs.getString("deviceId", "");
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getCheckKey() {
        return prefs.getString("checkKey", "");
    }

    /** The signed-in user's name. */
    public String getNick() {
        return prefs.getString("nick", "");
    }

    public void saveLogin(String userId, String checkKey, String nick) {
        prefs.edit().putString("userId", userId).putString("checkKey", checkKey).putString("nick", nick).commit();
    }

    /** Signs out: the account's keys go, the device id stays. */
    public void clearAllKey() {
        prefs.edit().remove("userId").remove("checkKey").remove("nick").commit();
    }
}
