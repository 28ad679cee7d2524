package com.elmevel.pedometer;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {

	LoginDialogClickListener(LoginCheckTask task) {
		this.task = task;
	}

	/**
	 * Does nothing. The login keys were already cleared in onTaskResult.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	final LoginCheckTask task;
}
