/*
 * Broadcast receiver for the sleep screen: a value-change broadcast reloads the sleep data and a
 * sync broadcast is ignored.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SleepFragmentReceiver extends BroadcastReceiver {
    final SleepFragment fragment;

    SleepFragmentReceiver(SleepFragment sleepfragment) {
        fragment = sleepfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The sync action is matched on purpose with an empty body, so it never reaches the reload
        // branch.
        if ("com.elmevel.pedometer.ACTION_SYNC".equals(action))
            ;
        else if ("com.elmevel.pedometer.ACTION_VALUE_CHANGE".equals(action))
            fragment.loadSleepData();
    }
}
