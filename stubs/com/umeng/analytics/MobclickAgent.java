// Stand-in for the Umeng analytics SDK (analytics): page resume/pause reports are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** Page paused. */
    public static void onPause(Context context) {
    }

    /** Page resumed. */
    public static void onResume(Context context) {
    }
}
