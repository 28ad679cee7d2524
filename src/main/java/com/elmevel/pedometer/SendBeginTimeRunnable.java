/*
 * Reads the download begin time from the data manager, logs it, and sends it to the activity's
 * handler as a Long in a message with what 6.
 */
package com.elmevel.pedometer;

import android.os.Message;

import com.elmevel.login_sdk.util.Logger;

final class SendBeginTimeRunnable implements Runnable {

	/**
	 * The task is kept so its activity's data manager and handler can be reached.
	 */
	SendBeginTimeRunnable(LoginCheckTask object) {
		task = object;
	}

	public final void run() {
		long beginTime = task.activity.dataManager.getPedometerDownLoadBeginTime();
		Logger.i("MainActivity", "pedometerDownLoadBeginTime = " + beginTime);
		Message message = Message.obtain();
		message.what = 6;
		message.obj = Long.valueOf(beginTime);
		task.activity.handler.sendMessage(message);
	}

	final LoginCheckTask task;
}
