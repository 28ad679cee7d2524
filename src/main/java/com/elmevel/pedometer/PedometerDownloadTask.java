/*
 * Downloads pedometer data on a background thread, and on success hands the result to a worker
 * that saves it.
 */
package com.elmevel.pedometer;

import android.os.AsyncTask;

import com.elmevel.login_sdk.api.PedometerDownload;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.login_sdk.util.Logger;

import org.json.JSONException;

final class PedometerDownloadTask extends AsyncTask<Object, Object, Object> {

	PedometerDownloadTask(MainActivity activity, String params[]) {
		this.activity = activity;
		requestParams = params;
	}

	private PedometerDownload fetchPedometerDownload() {
		LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl
				.getInstance(activity.getApplicationContext());
		PedometerDownload pedometerdownload = null;
		try {
			// If a JSONException is thrown, it is printed and null is returned. onPostExecute
			// treats null the same as a failed download.
			PedometerDownload pedometerdownload1 = loginpost2apiimpl
					.getPedometerDownload(requestParams);
			pedometerdownload = pedometerdownload1;
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return pedometerdownload;
	}

	protected final Object doInBackground(Object aobj[]) {
		return fetchPedometerDownload();
	}

	/**
	 * Runs on the UI thread. Only a non-null result with code 0 is logged and saved; any other
	 * result is silently dropped.
	 */
	protected final void onPostExecute(Object obj) {
		PedometerDownload pedometerdownload = (PedometerDownload) obj;
		if (pedometerdownload != null && pedometerdownload.getCode() == 0) {
			Logger.i("MainActivity", (new StringBuilder("result = ")).append(
					pedometerdownload).toString());
			// Saving goes to the shared executor so the database writes stay off the UI thread.
			ExecutorServiceUtil.getInstance().execute(
					new SavePedometerRunnable(this, pedometerdownload));
		}
	}

	final MainActivity activity;
	private final String requestParams[];
}
