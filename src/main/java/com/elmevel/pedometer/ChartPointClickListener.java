/*
 * On a click on the chart, it takes the selected point and fills four text views from the record
 * at the same index in the fragment's records.
 */
package com.elmevel.pedometer;

import android.view.View;

import com.elmevel.pedometer.model.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;

final class ChartPointClickListener implements android.view.View.OnClickListener {
    final SleepHistoryChartHandler owner;
    private final GraphicalView chartView;

    ChartPointClickListener(SleepHistoryChartHandler owner,
            GraphicalView chartView) {
        this.owner = owner;
        this.chartView = chartView;
    }

    @Override
    public final void onClick(View view) {
        // The selection is read before repaint; it is null when the click hit no point, and then
        // nothing is updated.
        SeriesSelection selection = chartView.getCurrentSeriesAndPoint();
        chartView.repaint();
        if (selection != null) {
            // The point index is used directly as an index into records, so chart points must be
            // in the same order as that list.
            int i = selection.getPointIndex();
            // stepsView receives the year and weekday name, and distanceView receives the month
            // and day, both from the record's beginTime.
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
            // Duration is in milliseconds; only whole hours are shown, with a leading zero below
            // 10, so 27,000,000 ms gives 27000 s and "07" while 36000 s gives "10".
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
