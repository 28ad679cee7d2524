/*
 * Process-wide holder for pedometer settings, kept in the SharedPreferences file named after the
 * package. The single instance keeps the Context from its first getInstance call and ignores later
 * ones.
 */
package com.elmevel.pedometer;

import android.content.Context;
import android.content.SharedPreferences;

public class StepPreferences implements PedometerBleConstants {
    private static StepPreferences instance = null;

    private final Context context;

    private StepPreferences(Context context) {
        this.context = context;
    }

    public static StepPreferences getInstance(Context context) {
        // Creation is locked on the class, so concurrent first calls still yield one instance.
        synchronized (StepPreferences.class) {
            if (instance == null) {
                instance = new StepPreferences(context);
            }
        }
        return instance;
    }

    public final int getStepLength() {
        // 0 when no step length has been stored.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("stepLength", 0);
    }

    public final void setRemoteSync(boolean sync) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean("remoteSync", sync).commit();
    }

    public final boolean isRemoteSync() {
        // Defaults to true, so remote sync stays on until setRemoteSync(false) is committed.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("remoteSync", true);
    }

}
