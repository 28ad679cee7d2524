// Replacement for the maker's login SDK: the server API as the app's session check uses it.
package com.elmevel.login_sdk.api;

import org.json.JSONException;

public interface LoginPost2Api {
    /** params: deviceId, userId, checkKey. */
    UserLoginCheck getUserLoginCheck(String[] params) throws JSONException;
}
