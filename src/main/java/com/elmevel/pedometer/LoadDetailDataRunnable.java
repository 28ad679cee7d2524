/*
 * Loads one day's records for the detail activity on a worker thread and then signals the
 * activity's handler.
 */
package com.elmevel.pedometer;

final class LoadDetailDataRunnable implements Runnable {

	LoadDetailDataRunnable(PedometerDetailActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Both queries are sorted by ascending beginTime, so the active and idle stretches
		// computed later follow time order.
		activity.records = activity.dataManager.getPedometerHourListByDay("beginTime ASC",
				activity.beginTime, 0);
		activity.hourRecords = activity.dataManager.getAllPedometerListByDay("beginTime ASC",
				activity.beginTime, 0);
		// Sent only after both fields are assigned, so the receiver sees both lists filled.
		activity.handler.sendEmptyMessage(0);
	}

	final PedometerDetailActivity activity;
}
