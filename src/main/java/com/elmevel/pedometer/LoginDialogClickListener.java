package com.elmevel.pedometer;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {

	LoginDialogClickListener(LoginCheckTask object) {
		task = object;
	}

	/**
	 * Does nothing. The login keys were already cleared in onTaskResult.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	final LoginCheckTask task;
}
