package com.elmevel.pedometer;

import android.os.Message;

final class LoadDataRunnable implements Runnable {

	LoadDataRunnable(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the first record not yet uploaded into unuploadedRecord, then signals what 3.
	 */
	public final void run() {
		activity.unuploadedRecord = activity.dataManager.getFirstUnuploadedPedometer();

		Message message = Message.obtain();
		message.what = 3;
		activity.handler.sendMessage(message);
		try {
			// Holds this worker for 50 ms after posting. An interrupt is only logged.
			Thread.sleep(50L);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	final MainActivity activity;
}
