/*
 * Runs on the handler's thread after HistoryLoader has filled fragment.records, and rebuilds the
 * history bar chart from that list. It swaps the new chart into the container and attaches a
 * ChartClickListener for bar taps. It then shows the last record in the summary texts; because
 * records are loaded in ascending beginTime, that is the most recent day.
 */
package com.elmevel.pedometer;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

final class HistoryHandler extends Handler {
    final HistoryFragment fragment;

    HistoryHandler(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any exception is printed and swallowed, leaving the screen as it was at that point.
        try {
            XYMultipleSeriesRenderer renderer = fragment.buildRenderer(fragment.context, fragment.records);
            GraphicalView chartView = ChartFactory.getBarChartView(
                    fragment.context,
                    HistoryFragment.buildDataset(fragment.context,
                            fragment.records),
                    renderer, BarChart.Type.DEFAULT);
            chartView.setOnClickListener(new ChartClickListener(this, chartView));
            // The old chart is removed first so that repeated loads never stack charts in the
            // container.
            fragment.chartContainer.removeAllViews();
            fragment.chartContainer.addView(chartView);
            int lastIndex = fragment.records.size() - 1;
            // An empty record list gives lastIndex -1, so the texts are left untouched.
            if (lastIndex >= 0) {
                fragment.stepsText.setText(new SimpleDateFormat("yyyy EEEE",
                        Locale.getDefault()).format(new Date(
                        fragment.records.get(lastIndex).beginTime)));
                fragment.distanceText.setText(new SimpleDateFormat("MM月dd日",
                        Locale.getDefault()).format(new Date(
                        fragment.records.get(lastIndex).beginTime)));
                fragment.caloriesText.setText(String
                        .valueOf(fragment.records.get(lastIndex).step));
                fragment.durationText.setText(String
                        .valueOf(fragment.records.get(lastIndex).kcal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
