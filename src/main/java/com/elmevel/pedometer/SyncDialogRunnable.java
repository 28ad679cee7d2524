/*
 * Fills in missing pedometer records on a worker thread. A progress dialog is shown, and a
 * value-change broadcast sent, only when filling was needed.
 */
package com.elmevel.pedometer;

import android.app.ProgressDialog;
import android.content.Intent;

import com.elmevel.pedometer.db.PedometerDao;

final class SyncDialogRunnable implements Runnable {

	SyncDialogRunnable(MainActivity mainactivity, ProgressDialog dialog) {
		activity = mainactivity;
		progressDialog = dialog;
	}

	public final void run() {
		// The check is read once, before filling, and the same answer controls both showing and
		// dismissing the dialog.
		boolean fillNeeded = PedometerDao.getInstance(activity).needsFillPedometers();
		if (fillNeeded) {
			activity.runOnUiThread(new DialogShowRunnable(this, progressDialog));
		}
		// Filling runs whatever the check returned.
		PedometerDao.getInstance(activity).fillMissingPedometers();
		if (fillNeeded) {
			Intent intent = new Intent();
			intent.setAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
			// Receivers must hold the permission named by the package name plus ".RECV_BEIT". The
			// broadcast is sent before the dismissal is posted.
			activity.sendOrderedBroadcast(
					intent,
					(new StringBuilder(String.valueOf(activity.activityContext
							.getPackageName()))).append(".RECV_BEIT").toString());
			activity.runOnUiThread(new DialogDismissRunnable(this, progressDialog));
		}
	}

	final MainActivity activity;
	private final ProgressDialog progressDialog;
}
