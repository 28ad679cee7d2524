package com.elmevel.pedometer;

import android.os.Handler;
import android.os.Message;

import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;

final class SleepChartHandler extends Handler {

	SleepChartHandler(SleepDetailActivity sleepdetailactivity) {
		activity = sleepdetailactivity;
	}

	/**
	 * Rebuilds the chart and the summary. Any exception is only logged, and views not yet set keep
	 * their old text.
	 */
	public final void handleMessage(Message message) {
		try {
			activity.chartContainer.removeAllViews();
			activity.chartContainer.addView(ChartFactory.getBarChartView(
					activity.context,
					SleepDetailActivity.buildDataset(activity.context,
							activity.records), SleepDetailActivity
							.buildRenderer(activity, activity.context,
									activity.records), BarChart.Type.DEFAULT));
			Date date = new Date(activity.beginTime);
			String s = String.format(Locale.getDefault(), "%tm", date);
			String s1 = String.format(Locale.getDefault(), "%te", date);
			// %tm gives a zero-padded month and %te an unpadded day. For example, December 9 gives
			// "12" and "9" before DayFormatter.
			activity.dateView.setText((new StringBuilder(String.valueOf(s)))
					.append("月")
					.append(DayFormatter.formatDay(s1))
					.append("日")
					.toString());
			long l = 0;
			long l1 = 0;
			long l2 = 0;
			long l3 = 0;
			long l4 = 0;
			float f = 0.0F;
			float f1 = 0.0F;
			int i = activity.hourRecords.size();
			// l4 sums active duration, l1 tracks the current active run and l the longest. l2
			// tracks the current idle run and l3 the longest. f and f1 both sum kcal of hours with
			// steps.
			for (int j = 0; j < i; j++) {
				PedometerRecord pedometerrecord = (PedometerRecord) activity.hourRecords
						.get(j);
				if (pedometerrecord.step != 0) {
					l4 += pedometerrecord.duration;
					f += pedometerrecord.kcal;
					f1 += pedometerrecord.kcal;
					l1 += pedometerrecord.duration;
					l3 = l2 > l3 ? l2 : l3;
					l2 = 0;
				} else {
					l = l1 > l ? l1 : l;
					l1 = 0;
					l2 += pedometerrecord.duration;
				}
			}

			// Closes runs that last until the final hour. Otherwise a trailing run would never be
			// counted.
			if (l2 > l3)
				l3 = l2;
			if (l1 > l)
				l = l1;
			// Milliseconds become seconds, then zero-padded hours and minutes. For example,
			// 7,260,000 ms gives "02" and "01". stepsView shows hours and caloriesView shows
			// minutes.
			int k = (int) (l4 / 1000L);
			String s2 = k / 3600 < 10 ? (new StringBuilder("0"))
					.append(k / 3600).toString() : (new StringBuilder(
					String.valueOf("")))
					.append(k / 3600).toString();
			String s3 = (k % 3600) / 60 < 10 ? (new StringBuilder("0"))
					.append((k % 3600) / 60).toString() : (new StringBuilder(
					String.valueOf("")))
					.append((k % 3600) / 60).toString();
			activity.stepsView.setText(s2);
			activity.caloriesView.setText(s3);
			// The longest active run is shown in whole, unpadded minutes. For example, 59,000 ms
			// gives "0".
			int l5 = (int) (l / 1000L);
			String s4 = (new StringBuilder(String.valueOf(l5 / 60))).toString();
			activity.distanceView.setText(s4);
			int i1 = (int) (l3 / 1000L);
			String s5 = i1 / 3600 < 10 ? (new StringBuilder("0"))
					.append(i1 / 3600).toString() : (new StringBuilder(
					String.valueOf("")))
					.append(i1 / 3600).toString();
			String s6 = (i1 % 3600) / 60 < 10 ? (new StringBuilder("0"))
					.append((i1 % 3600) / 60).toString() : (new StringBuilder(
					String.valueOf("")))
					.append((i1 % 3600) / 60).toString();
			activity.speedView.setText(s5);
			activity.timeView.setText(s6);
			activity.kcalView.setText((new StringBuilder(String.valueOf(f)))
					.toString());
			activity.extraView.setText((new StringBuilder(String.valueOf(f1)))
					.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final SleepDetailActivity activity;
}
