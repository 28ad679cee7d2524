// Replacement for the maker's login SDK: constants shared with the app.
package com.elmevel.login_sdk;

public interface Constants {
    /** Path of the default avatar below the server's /bloc/ folder. */
    String AVATAR_PATH = "images/avatar_default.png";
}
