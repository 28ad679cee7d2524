// Stand-in for the Umeng analytics SDK (analytics): page resume/pause reports are dropped.
package com.umeng.a;

import android.content.Context;

public class a_2 {
    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }
}
