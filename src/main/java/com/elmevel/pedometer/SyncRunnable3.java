package com.elmevel.pedometer;

import android.os.Message;

final class SyncRunnable3 implements Runnable {

	SyncRunnable3(TimeRangeClickListener object, long fromTime, long toTime) {
		owner = object;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	/**
	 * Marks the chosen time range as sleep off the UI thread, then signals the handler with what 7.
	 */
	public final void run() {
		owner.activity.dataManager.markRangeUploaded(fromTime, toTime);
		Message msg = Message.obtain();
		msg.what = 7;
		owner.activity.handler.sendMessage(msg);
	}

	final TimeRangeClickListener owner;
	private final long fromTime, toTime;
}
