package com.elmevel.pedometer;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ChartClickListener implements View.OnClickListener {
    private final org.achartengine.b_2 chartView;

    final HistoryHandler handler;

    ChartClickListener(HistoryHandler handler, org.achartengine.b_2 chartView) {
        this.handler = handler;
        this.chartView = chartView;
    }

    @Override
    public final void onClick(View v) {
        org.achartengine.b.b selection = chartView.a();
        chartView.b();
        if (selection != null) {
            int pos = selection.a();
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
