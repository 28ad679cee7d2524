/*
 * Handles a tap on the history bar chart. It asks the chart which bar was hit and shows that day's
 * record from fragment.records in the four summary text views, using the same formats
 * HistoryHandler uses for the latest day.
 */
package com.elmevel.pedometer;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;

final class ChartClickListener implements View.OnClickListener {
    private final GraphicalView chartView;

    final HistoryHandler handler;

    ChartClickListener(HistoryHandler handler, GraphicalView chartView) {
        this.handler = handler;
        this.chartView = chartView;
    }

    @Override
    public final void onClick(View v) {
        // Null when the tap hit no bar; then the chart is only repainted and the texts keep their
        // values.
        SeriesSelection selection = chartView.getCurrentSeriesAndPoint();
        chartView.repaint();
        if (selection != null) {
            // The point index is used directly as an index into fragment.records, which relies on
            // HistoryHandler having built the chart from that same list in the same order.
            int pos = selection.getPointIndex();
            handler.fragment.stepsText.setText(new SimpleDateFormat("yyyy EEEE",
                    Locale.getDefault()).format(new Date(
                    handler.fragment.records.get(pos).beginTime)));
            handler.fragment.distanceText.setText(new SimpleDateFormat("MM月dd日",
                    Locale.getDefault()).format(new Date(
                    handler.fragment.records.get(pos).beginTime)));
            handler.fragment.caloriesText.setText(String
                    .valueOf(handler.fragment.records.get(pos).step));
            handler.fragment.durationText.setText(String
                    .valueOf(handler.fragment.records.get(pos).kcal));
        }
    }

}
