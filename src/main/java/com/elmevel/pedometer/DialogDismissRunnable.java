/*
 * Dismisses a progress dialog when run; posted through runOnUiThread so the dismissal happens on
 * the UI thread.
 */
package com.elmevel.pedometer;

import android.app.ProgressDialog;

final class DialogDismissRunnable implements Runnable {

	DialogDismissRunnable(SyncDialogRunnable owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void run() {
		dialog.dismiss();
	}

	final SyncDialogRunnable owner;
	private final ProgressDialog dialog;
}
