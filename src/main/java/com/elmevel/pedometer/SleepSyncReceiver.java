/*
 * Reloads the sleep detail activity's data on a value-change broadcast; sync and any other actions
 * are ignored.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SleepSyncReceiver extends BroadcastReceiver {

	SleepSyncReceiver(SleepDetailActivity sleepdetailactivity) {
		activity = sleepdetailactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A sync action returns here before the value-change check.
		if ("com.elmevel.pedometer.ACTION_SYNC".equals(action))
			return;
		if ("com.elmevel.pedometer.ACTION_VALUE_CHANGE".equals(action))
			activity.loadData();
	}

	final SleepDetailActivity activity;
}
