package com.elmevel.pedometer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elmevel.pedometer.model.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.a.c;

final class SleepChartHandler2 extends Handler {
    final SleepHistoryFragment fragment;

    SleepChartHandler2(SleepHistoryFragment sleephistoryfragment) {
        fragment = sleephistoryfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            org.achartengine.c.d chartdataset = SleepHistoryFragment.access$1300(
                    fragment, fragment.context, fragment.records);
            Context context = fragment.context;
            SleepHistoryFragment sleephistoryfragment = fragment;
            org.achartengine.b_2 chartview = org.achartengine.ChartFactory.a(
                    context,
                    SleepHistoryFragment.access$1200(fragment.context,
                            fragment.records), chartdataset, c.DEFAULT);
            chartview.setOnClickListener(new ChartPointClickListener(this,
                    chartview));
            fragment.chartContainer.removeAllViews();
            fragment.chartContainer.addView(chartview);
            int i = -1 + fragment.records.size();
            if (i >= 0) {
                fragment.stepsView.setText((new SimpleDateFormat("yyyy EEEE",
                        Locale.getDefault())).format(
                        new Date(
                                ((PedometerRecord) fragment.records.get(i)).beginTime)));
                fragment.distanceView.setText((new SimpleDateFormat("MM月dd日",
                        Locale.getDefault())).format(
                        new Date(
                                ((PedometerRecord) fragment.records.get(i)).beginTime)));
                fragment.caloriesView.setText((new StringBuilder(
                        String.valueOf(((PedometerRecord) fragment.records
                                .get(i)).kcal))));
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
