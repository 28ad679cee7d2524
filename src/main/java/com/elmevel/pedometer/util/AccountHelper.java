/*
 * Lazily created singleton that starts the login SDK's LoginActivity from any context.
 */
package com.elmevel.pedometer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elmevel.login_sdk.ui.LoginActivity;

/**
 * Opens the login SDK's account screen (sign-in).
 */
public final class AccountHelper {
	private static AccountHelper instance;

	private AccountHelper() {
	}

	/**
	 * Synchronized, so threads calling at the same moment still create only one instance.
	 */
	public static synchronized void init() {
		if (instance == null) {
			instance = new AccountHelper();
		}
	}

	public static AccountHelper getInstance() {
		init();
		return instance;
	}

	public static void start(Context context) {
		getInstance().showLogin(context);
	}

	public void showLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// A context that isn't an Activity has no task to start into, and Android then requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
