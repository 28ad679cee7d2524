package com.elmevel.pedometer;

import android.view.View;

import com.elmevel.pedometer.model.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.b.b;

final class ChartPointClickListener implements android.view.View.OnClickListener {
    final SleepChartHandler2 owner;
    private final org.achartengine.b_2 chartView;

    ChartPointClickListener(SleepChartHandler2 sleepcharthandler2,
            org.achartengine.b_2 chartview) {
        owner = sleepcharthandler2;
        chartView = chartview;
    }

    @Override
    public final void onClick(View view) {
        b chartselection = chartView.a();
        chartView.b();
        if (chartselection != null) {
            int i = chartselection.a();
            owner.fragment.stepsView
                    .setText((new SimpleDateFormat("yyyy EEEE", Locale
                            .getDefault())).format(new Date(
                            ((PedometerRecord) owner.fragment.records.get(i)).beginTime)));
            owner.fragment.distanceView
                    .setText((new SimpleDateFormat("MM月dd日", Locale
                            .getDefault())).format(new Date(
                            ((PedometerRecord) owner.fragment.records.get(i)).beginTime)));
            owner.fragment.caloriesView.setText((new StringBuilder(String
                    .valueOf(((PedometerRecord) owner.fragment.records.get(i)).kcal))));
            int j = (int) (((PedometerRecord) owner.fragment.records.get(i)).duration / 1000L);
            String s;
            if (j / 3600 < 10)
                s = (new StringBuilder("0")).append(j / 3600).toString();
            else
                s = (new StringBuilder()).append(j / 3600).toString();
            owner.fragment.timeView.setText(s);
        }
    }
}
