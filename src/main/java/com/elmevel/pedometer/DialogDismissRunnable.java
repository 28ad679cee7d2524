package com.elmevel.pedometer;

import android.app.ProgressDialog;

final class DialogDismissRunnable implements Runnable {

	DialogDismissRunnable(SyncDialogRunnable object, ProgressDialog pdg) {
		owner = object;
		dialog = pdg;
	}

	public final void run() {
		// Posted through runOnUiThread, so the dialog is dismissed on the UI thread.
		dialog.dismiss();
	}

	final SyncDialogRunnable owner;
	private final ProgressDialog dialog;
}
