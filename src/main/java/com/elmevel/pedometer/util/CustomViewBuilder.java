/*
 * Returns an empty TextView at once. A shared executor reads the totals from PedometerDao, and the
 * resulting text is posted back to the main looper, so the view fills in a moment later.
 */
package com.elmevel.pedometer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.pedometer.db.PedometerDao;

/**
 * Builds the view the login SDK's account screen shows for this app: the total steps and the
 * number of recorded days. The figures are read off the UI thread and filled in afterwards.
 */
public final class CustomViewBuilder {
	private final Context context;

	private CustomViewBuilder(Context context) {
		this.context = context;
	}

	public static CustomViewBuilder getInstance(Context context) {
		// Each call builds a new builder bound to the given context.
		return new CustomViewBuilder(context);
	}

	public View build() {
		final TextView view = new TextView(context);
		// The handler is on the main looper, so setText runs on the UI thread even though the text
		// is built on an executor thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		ExecutorServiceUtil.getInstance().execute(new Runnable() {
			public void run() {
				PedometerDao dao = PedometerDao.getInstance(context);
				final String text = "累计步数: " + dao.getTotalStep() + "  记录天数: " + dao.getPedometerDayCount();
				handler.post(new Runnable() {
					public void run() {
						view.setText(text);
					}
				});
			}
		});
		return view;
	}
}
