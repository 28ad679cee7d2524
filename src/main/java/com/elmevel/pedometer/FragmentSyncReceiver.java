/*
 * Routes fragment broadcasts: sync is ignored, value change reloads the fragment's data, and an
 * extra-step broadcast stores its step count and applies it.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FragmentSyncReceiver extends BroadcastReceiver {

	FragmentSyncReceiver(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!"com.elmevel.pedometer.ACTION_SYNC".equals(action))
			if ("com.elmevel.pedometer.ACTION_VALUE_CHANGE".equals(action))
				fragment.loadData();
			else if ("com.elmevel.pedometer.ACTION_EXTRA_STEP".equals(action)) {
				// A missing "step" extra yields 0. The value must be stored before
				// applyPendingSteps, which takes the fragment as its argument.
				fragment.pendingSteps = intent.getIntExtra("step", 0);
				PedometerFragment.applyPendingSteps(fragment);
			}
	}

	final PedometerFragment fragment;
}
