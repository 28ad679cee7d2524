/*
 * Redraws the sleep history bar chart whenever a message arrives, so whoever sends the message
 * chooses when. It builds the renderer and dataset from the fragment's records, puts the new chart
 * view in place of the old one in chartContainer, and fills four text views from the last record.
 * Because it extends Handler, it runs on the thread of the looper it was created on.
 */
package com.elmevel.pedometer;

import android.os.Handler;
import android.os.Message;

import com.elmevel.pedometer.model.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

final class SleepHistoryChartHandler extends Handler {
    final SleepHistoryFragment fragment;

    SleepHistoryChartHandler(SleepHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any exception, such as a view that hasn't been created yet, is printed and dropped.
        // Whatever was already replaced stays replaced.
        try {
            XYMultipleSeriesRenderer renderer = SleepHistoryFragment.buildRenderer(
                    fragment, fragment.context, fragment.records);
            GraphicalView chartView = ChartFactory.getBarChartView(
                    fragment.context,
                    SleepHistoryFragment.buildDataset(fragment.context,
                            fragment.records), renderer, BarChart.Type.DEFAULT);
            // The click listener gets the chart view itself, so it can ask that view which bar was
            // touched.
            chartView.setOnClickListener(new ChartPointClickListener(this,
                    chartView));
            // The container is emptied first, so repeated messages never stack up several charts.
            fragment.chartContainer.removeAllViews();
            fragment.chartContainer.addView(chartView);
            // The text views show the newest record, which is the last one in the list. An empty
            // list leaves them as they were.
            int i = -1 + fragment.records.size();
            if (i >= 0) {
                // beginTime is epoch milliseconds, formatted as the year and the full weekday name
                // in the default locale.
                fragment.stepsView.setText((new SimpleDateFormat("yyyy EEEE",
                        Locale.getDefault())).format(
                        new Date(
                                ((PedometerRecord) fragment.records.get(i)).beginTime)));
                // The same beginTime, formatted as month and day with the literal characters of
                // the pattern between them.
                fragment.distanceView.setText((new SimpleDateFormat("MM月dd日",
                        Locale.getDefault())).format(
                        new Date(
                                ((PedometerRecord) fragment.records.get(i)).beginTime)));
                fragment.caloriesView.setText((new StringBuilder(
                        String.valueOf(((PedometerRecord) fragment.records
                                .get(i)).kcal))));
                // duration is in milliseconds. Only the whole hours are shown, zero-padded to two
                // digits. For example, 27000000 ms gives j = 27000, so 7 hours, shown as "07". A
                // duration of 36000000 ms gives "10".
                int j = (int) (((PedometerRecord) fragment.records.get(i)).duration / 1000L);
                String s;
                if (j / 3600 < 10)
                    s = (new StringBuilder("0")).append(j / 3600).toString();
                else
                    s = (new StringBuilder()).append(j / 3600).toString();
                fragment.timeView.setText(s);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
