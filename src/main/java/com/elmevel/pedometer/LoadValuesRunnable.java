package com.elmevel.pedometer;

import android.os.Message;

final class LoadValuesRunnable implements Runnable {

	LoadValuesRunnable(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * All six fields are set before what 5 is sent, so the handler can read the full set.
	 */
	public final void run() {
		activity.monthRecord = activity.dataManager.getPedometerDayMaxStep();
		activity.yearRecord = activity.dataManager.getPedometerWeekMaxStep();
		activity.stepRecord = activity.dataManager.getPedometerDayMaxFloor();
		activity.sleepRecord = activity.dataManager.getPedometerWeekMaxFloor();
		activity.calorieRecord = activity.dataManager.getPedometerDayMaxKcal();
		activity.distanceRecord = activity.dataManager.getPedometerWeekMaxKcal();
		Message message = Message.obtain();
		message.what = 5;
		activity.handler.sendMessage(message);
	}

	final MainActivity activity;
}
