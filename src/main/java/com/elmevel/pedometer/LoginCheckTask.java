/*
 * Checks the login state in the background and acts on the result's code. Code 0 starts a worker
 * that reads the download begin time. Code 14 or 17 shows a non-cancelable dialog saying the
 * account was logged in on another device and will be logged out, clears every stored login key,
 * and sends an ordered package-scoped update broadcast. A null result, meaning the response failed
 * to parse, only logs a failure. Any other code does nothing.
 */
package com.elmevel.pedometer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.api.LoginPost2Api;
import com.elmevel.login_sdk.api.UserLoginCheck;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.login_sdk.util.Logger;

import org.json.JSONException;

final class LoginCheckTask extends BaseActivity.WeakAsyncTask {

	LoginCheckTask(MainActivity mainActivity, BaseActivity baseactivity,
			Context context, String params[]) {
		super(baseactivity, context);
		activity = mainActivity;
		requestParams = params;
	}

	/**
	 * Returns null when the response can't be parsed. onTaskResult then only logs a failure.
	 */
	private UserLoginCheck checkLogin(Context context) {
		// A JSONException is printed and leaves the result null.
		LoginPost2Api loginpost2api = LoginPost2ApiImpl.getInstance(context);
		UserLoginCheck userlogincheck = null;
		try {
			userlogincheck = loginpost2api
					.getUserLoginCheck(requestParams);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return userlogincheck;
	}

	@Override
	protected final void onTaskResult(Object target, Object result) {
		// The target is cast to Context and used to build the dialog.
		Context context = (Context) target;
		UserLoginCheck userlogincheck = (UserLoginCheck) result;
		if (userlogincheck != null && userlogincheck.getCode() == 0) {
			Logger.i("MainActivity", "检查登录状态成功.用户已经登录");
			ExecutorServiceUtil.getInstance()
					.execute(new SendBeginTimeRunnable(this));
		} else if (userlogincheck != null) {
			// Codes other than 0, 14 and 17 fall through with no action and no log.
			if (14 == userlogincheck.getCode()
					|| 17 == userlogincheck.getCode()) {
				Logger.i("MainActivity", "用户在其他设备上登录了...");
				AlertDialog alertdialog = (new android.app.AlertDialog.Builder(
						context)).setTitle("登录异常")
						.setMessage("您的帐号在其他设备登录了,您的帐号将会自动注销")
						.setPositiveButton("确定", new LoginDialogClickListener(this))
						.create();
				// The dialog is made non-cancelable, so only its button closes it.
				alertdialog.setCancelable(false);
				alertdialog.setCanceledOnTouchOutside(false);
				alertdialog.show();
				// The keys are cleared right after show() returns, without waiting for the user to
				// press the button.
				LoginPreferences.getInstance(activity.activityContext)
						.clearAllKey();
				Intent intent = new Intent();
				// The action is the package name plus ".updatePedometer", carrying flag 1.
				// Receivers must hold the permission named by the package name plus ".RECV_LOGIN".
				String action = (new StringBuilder(String.valueOf(
						activity.activityContext.getPackageName())))
						.append(".updatePedometer").toString();
				intent.putExtra("flag", 1);
				intent.setAction(action);
				activity.sendOrderedBroadcast(
						intent,
						(new StringBuilder(String.valueOf(activity.activityContext
								.getPackageName()))).append(".RECV_LOGIN")
								.toString());
			}
		} else {
			Logger.i("MainActivity", "检查登录状态失败..");
		}
	}

	@Override
	protected final Object runInBackground(Object obj) {
		// Runs checkLogin off the UI thread, treating the argument as a Context; its result is
		// passed to onTaskResult.
		return checkLogin((Context) obj);
	}

	final MainActivity activity;
	private final String requestParams[];
}
