/*
 * Reads six record maxima on a worker thread: day and week maximum steps, floors and kcal. It
 * stores each in a MainActivity field and then sends message what 5 to the activity's handler.
 */
package com.elmevel.pedometer;

import android.os.Message;

final class LoadValuesRunnable implements Runnable {

	LoadValuesRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.dayMaxStepRecord = activity.dataManager.getPedometerDayMaxStep();
		activity.weekMaxStepRecord = activity.dataManager.getPedometerWeekMaxStep();
		activity.dayMaxFloorRecord = activity.dataManager.getPedometerDayMaxFloor();
		activity.weekMaxFloorRecord = activity.dataManager.getPedometerWeekMaxFloor();
		activity.dayMaxKcalRecord = activity.dataManager.getPedometerDayMaxKcal();
		activity.weekMaxKcalRecord = activity.dataManager.getPedometerWeekMaxKcal();
		// This message is sent after all six assignments, so the handler can read every field.
		Message message = Message.obtain();
		message.what = 5;
		activity.handler.sendMessage(message);
	}

	final MainActivity activity;
}
