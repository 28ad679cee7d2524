/*
 * Fetches the per-day pedometer list in ascending beginTime order, then posts message 0 to the
 * fragment's uiHandler so the UI rebuilds from recordList.
 */
package com.elmevel.pedometer;

final class LoadPedometerListRunnable implements Runnable {

	LoadPedometerListRunnable(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		fragment.recordList = fragment.stepDataManager.getPedometerDayList(
				"beginTime ASC", 0);
		fragment.uiHandler.sendEmptyMessage(0);
	}

	final PedometerFragment fragment;
}
