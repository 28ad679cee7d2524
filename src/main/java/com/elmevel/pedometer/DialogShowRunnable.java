/*
 * Shows a progress dialog when run; posted through runOnUiThread so a worker thread can request
 * it.
 */
package com.elmevel.pedometer;

import android.app.ProgressDialog;

final class DialogShowRunnable implements Runnable {

	DialogShowRunnable(SyncDialogRunnable owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void run() {
		dialog.show();
	}

	final SyncDialogRunnable owner;
	private final ProgressDialog dialog;
}
