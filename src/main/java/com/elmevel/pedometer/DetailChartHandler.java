/*
 * Rebuilds the detail screen whenever this handler gets a message, using data the activity already
 * holds in records, hourRecords and beginTime. It draws a bar chart from records, writes a
 * month/day heading from beginTime, then walks hourRecords in order to total active time and kcal
 * and to find the longest unbroken active and idle stretches. A record counts as active when its
 * step count is nonzero, otherwise as idle. Durations are divided by 1000 before formatting, so
 * they are handled as milliseconds. Any exception is printed and the remaining view updates are
 * skipped.
 */
package com.elmevel.pedometer;

import android.os.Handler;
import android.os.Message;

import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;

final class DetailChartHandler extends Handler {

	DetailChartHandler(PedometerDetailActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		try {
			// The old chart is removed first so that each new message replaces the chart instead
			// of stacking another one below it.
			activity.chartContainer.removeAllViews();
			activity.chartContainer.addView(ChartFactory.getBarChartView(
					activity.context,
					PedometerDetailActivity.buildDataset(activity.context,
							activity.records), PedometerDetailActivity
							.buildRenderer(activity, activity.context,
									activity.records), BarChart.Type.DEFAULT));
			Date date = new Date(activity.beginTime);
			String month = String.format(Locale.getDefault(), "%tm", date);
			String day = String.format(Locale.getDefault(), "%te", date);
			// The heading is the month (%tm, zero-padded), then 月, then the day (%te, unpadded)
			// passed through DayFormatter, then 日.
			activity.dateView.setText((new StringBuilder(String.valueOf(month)))
					.append("月")
					.append(DayFormatter.formatDay(day))
					.append("日")
					.toString());
			long longestActive = 0;
			long activeRun = 0;
			long idleRun = 0;
			long longestIdle = 0;
			long activeDuration = 0;
			float kcal = 0.0F;
			float extraKcal = 0.0F;
			int count = activity.hourRecords.size();
			// kcal and extraKcal both sum kcal over active hours.
			for (int j = 0; j < count; j++) {
				PedometerRecord record = (PedometerRecord) activity.hourRecords
						.get(j);
				if (record.step != 0) {
					activeDuration += record.duration;
					kcal += record.kcal;
					extraKcal += record.kcal;
					activeRun += record.duration;
					// An active record ends any idle stretch, so that stretch is compared with the
					// best so far and reset. Example: idle 30 min, idle 20 min, then active 10 min
					// stores 50 min as longestIdle.
					longestIdle = idleRun > longestIdle ? idleRun : longestIdle;
					idleRun = 0;
				} else {
					longestActive = activeRun > longestActive ? activeRun : longestActive;
					activeRun = 0;
					idleRun += record.duration;
				}
			}

			// A stretch still open at the end of the list never reaches the opposite branch, so it
			// is checked here. Without this, a trailing run would be ignored.
			if (idleRun > longestIdle)
				longestIdle = idleRun;
			if (activeRun > longestActive)
				longestActive = activeRun;
			// Example: 5,430,000 ms of activity is 5430 s, giving hours 1 shown as "01" and
			// minutes (5430 % 3600) / 60 = 30 shown as "30". Any value under 10 gets a leading
			// "0".
			int activeSeconds = (int) (activeDuration / 1000L);
			String activeHours = activeSeconds / 3600 < 10 ? (new StringBuilder("0"))
					.append(activeSeconds / 3600).toString() : (new StringBuilder(
					String.valueOf("")))
					.append(activeSeconds / 3600).toString();
			String activeMinutes = (activeSeconds % 3600) / 60 < 10 ? (new StringBuilder("0"))
					.append((activeSeconds % 3600) / 60).toString() : (new StringBuilder(
					String.valueOf("")))
					.append((activeSeconds % 3600) / 60).toString();
			// stepsView receives the active hours and caloriesView the active minutes.
			activity.stepsView.setText(activeHours);
			activity.caloriesView.setText(activeMinutes);
			int longestActiveSeconds = (int) (longestActive / 1000L);
			// The longest active stretch is shown as whole minutes with no padding and no hour
			// split, so it can exceed 59. For example, 7,500,000 ms gives "125".
			String longestActiveMinutes = (new StringBuilder(String.valueOf(longestActiveSeconds / 60))).toString();
			activity.distanceView.setText(longestActiveMinutes);
			int longestIdleSeconds = (int) (longestIdle / 1000L);
			// The longest idle stretch is split into padded hours and minutes for speedView and
			// timeView, and leftover seconds are dropped.
			String idleHours = longestIdleSeconds / 3600 < 10 ? (new StringBuilder("0"))
					.append(longestIdleSeconds / 3600).toString() : (new StringBuilder(
					String.valueOf("")))
					.append(longestIdleSeconds / 3600).toString();
			String idleMinutes = (longestIdleSeconds % 3600) / 60 < 10 ? (new StringBuilder("0"))
					.append((longestIdleSeconds % 3600) / 60).toString() : (new StringBuilder(
					String.valueOf("")))
					.append((longestIdleSeconds % 3600) / 60).toString();
			activity.speedView.setText(idleHours);
			activity.timeView.setText(idleMinutes);
			// String.valueOf(float) always shows a decimal part, for example 12.0F becomes "12.0".
			activity.kcalView.setText((new StringBuilder(String.valueOf(kcal)))
					.toString());
			activity.extraView.setText((new StringBuilder(String.valueOf(extraKcal)))
					.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final PedometerDetailActivity activity;
}
