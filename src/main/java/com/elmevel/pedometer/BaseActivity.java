/*
 * Base for the app's screens. On create it sets up the account helper, the header colour, the
 * context field and the keyboard mode. Each subclass must report page visits through recordResume
 * and recordPause, which run after the matching lifecycle call.
 */
package com.elmevel.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.elmevel.pedometer.util.AccountHelper;

public abstract class BaseActivity extends
		com.elmevel.login_sdk.BaseActivity implements View.OnClickListener, PedometerBleConstants {
	protected Context activityContext;

	/**
	 * Does nothing when no view has focus, since the window token comes from the focused view.
	 */
	public void hideSoftInputFromWindow() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
		
		if (getCurrentFocus() != null){
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so it is ready before the base activity sets up.
		AccountHelper.init();
		super.onCreate(savedInstanceState);
		setHeaderBackground(R.color.header_background);
		activityContext = this;
		// The window resizes for the keyboard and starts with the keyboard hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	protected void onPause() {
		super.onPause();
		recordPause();
	}
	
	protected void onResume() {
		super.onResume();
		recordResume();
	}
	
	/**
	 * 页面访问记录，onResume 中调用
	 */
	public abstract void recordResume();
	
	/**
	 * 页面访问记录，onPause 中调用
	 */
	public abstract void recordPause();
}
