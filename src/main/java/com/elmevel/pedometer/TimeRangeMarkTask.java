/*
 * Runs on a background thread for a range the listener chose. It calls the activity's
 * dataManager.markRangeUploaded with both bounds, then sends a message with what 7 to the
 * activity's handler.
 */
package com.elmevel.pedometer;

import android.os.Message;

final class TimeRangeMarkTask implements Runnable {

	TimeRangeMarkTask(TimeRangeClickListener listener, long fromTime, long toTime) {
		owner = listener;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	/**
	 * Marks the chosen time range as sleep off the UI thread, then signals the handler with what 7.
	 */
	public final void run() {
		// The update finishes before the message is sent, so the handler already sees the changed
		// data when message 7 arrives.
		owner.activity.dataManager.markRangeUploaded(fromTime, toTime);
		Message msg = Message.obtain();
		msg.what = 7;
		owner.activity.handler.sendMessage(msg);
	}

	final TimeRangeClickListener owner;
	private final long fromTime, toTime;
}
