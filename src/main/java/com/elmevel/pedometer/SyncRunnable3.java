package com.elmevel.pedometer;

import android.os.Message;

final class SyncRunnable3 implements Runnable {

	SyncRunnable3(TimeRangeClickListener object) {
		owner = object;
	}

	/**
	 * Loads the chosen time range off the UI thread, then signals the handler with what 7.
	 */
	public final void run() {
		owner.activity.dataManager.loadRange(owner.activity.fromTime, owner.activity.toTime);
		Message msg = Message.obtain();
		msg.what = 7;
		owner.activity.handler.sendMessage(msg);
	}

	final TimeRangeClickListener owner;
}
