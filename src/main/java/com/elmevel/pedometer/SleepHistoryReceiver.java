/*
 * Broadcast receiver for the history screen: a value-change broadcast reloads the history data and
 * a sync broadcast is ignored.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SleepHistoryReceiver extends BroadcastReceiver {
    final SleepHistoryFragment fragment;

    SleepHistoryReceiver(SleepHistoryFragment sleephistoryfragment) {
        fragment = sleephistoryfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The sync action gets its own empty branch, so only value-change triggers
        // loadHistoryData.
        if ("com.elmevel.pedometer.ACTION_SYNC".equals(action))
            ;
        else if ("com.elmevel.pedometer.ACTION_VALUE_CHANGE".equals(action))
            fragment.loadHistoryData();
    }
}
