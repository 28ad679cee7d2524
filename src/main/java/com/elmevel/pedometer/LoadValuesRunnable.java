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
		activity.monthRecord = activity.dataManager.getMonthRecord();
		activity.yearRecord = activity.dataManager.getYearRecord();
		activity.stepRecord = activity.dataManager.getStepRecord();
		activity.sleepRecord = activity.dataManager.getSleepRecord();
		activity.calorieRecord = activity.dataManager.getCalorieRecord();
		activity.distanceRecord = activity.dataManager.getDistanceRecord();
		Message message = Message.obtain();
		message.what = 5;
		activity.handler.sendMessage(message);
	}

	final MainActivity activity;
}
