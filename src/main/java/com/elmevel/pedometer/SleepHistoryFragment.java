/*
 * Shows recent records in an AChartEngine chart. loadHistoryData runs a SleepHistoryLoader on the
 * shared executor, and buildDataset and buildRenderer turn the same record list into a series and
 * its renderer, so their x positions line up. The text views and chartContainer are found in
 * onCreateView. A SleepHistoryChartHandler and a SleepHistoryReceiver are made in the constructor,
 * and the receiver listens for sync and value-change broadcasts from onActivityCreated until
 * onDestroy.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.pedometer.util.DayFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 睡眠历史
 */
public class SleepHistoryFragment extends BaseFragment
{

    LinearLayout chartContainer;
    List records;
    TextView caloriesView;
    TextView distanceView;
    PedometerDao dataManager;
    TextView stepsView;
    TextView timeView;
    private TextView titleView;
    Handler uiHandler;
    private BroadcastReceiver syncReceiver;

    public SleepHistoryFragment()
    {
        uiHandler = new SleepHistoryChartHandler(this);
        syncReceiver = new SleepHistoryReceiver(this);
    }

    // One chart point per record plus a trailing empty slot; missing values use Double.MAX_VALUE
    static XYMultipleSeriesDataset buildDataset(Context context, List records)
    {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries series = new XYSeries(context.getString(R.string.chart_sleep_series));
        int count = records.size();
        // With steps 0 and 300 the points are (0, max), (1, 300) and (2, max): a zero value and
        // the trailing slot get the same value, and an empty list gives only the trailing point.
        for (int index = 0; index < count + 1; index++)
        {
            double value = Double.MAX_VALUE;
            if (index < count && ((PedometerRecord)records.get(index)).step != 0)
                value = ((PedometerRecord)records.get(index)).step;
            series.add(index, value);
        }
        dataset.addSeries(series);
        return dataset;
    }

    static XYMultipleSeriesRenderer buildRenderer(SleepHistoryFragment fragment, Context context, List records)
    {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        int maxSteps = 0;
        int count = records.size();
        // The largest step value stays 0 for an empty list, which makes the y range 0 to 0.
        for (int index = 0; index < count; index++)
        {
            int steps = ((PedometerRecord)records.get(index)).step;
            if (steps > maxSteps)
                maxSteps = steps;
        }
        String xTitle = context.getString(R.string.chart_sleep_axis);
        // The visible window runs from 2.7 before the record count to one past the trailing slot;
        // e.g. 7 records show 4.3 to 8, so the newest points open in view.
        double xMin = records.size() - 2.7;
        double xMax = records.size() + 1;
        renderer.setChartTitle("");
        renderer.setXTitle(xTitle);
        renderer.setYTitle("");
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(0);
        // upper bound is one and a half times the largest value
        renderer.setYAxisMax(maxSteps + (maxSteps >> 1));
        renderer.h();
        renderer.l();
        // Panning is allowed on the x axis only, so older points are reached by dragging while the
        // y range stays fixed.
        renderer.setPanEnabled(true, false);
        renderer.af();
        renderer.V();
        renderer.s();
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.G();
        // Text sizes are given in dp and converted to pixels for this screen.
        renderer.setAxisTitleTextSize(DayFormatter.dpToPx(context, 16));
        renderer.setChartTitleTextSize(DayFormatter.dpToPx(context, 20));
        renderer.setLabelsTextSize(DayFormatter.dpToPx(context, 12));
        renderer.setLegendTextSize(DayFormatter.dpToPx(context, 15));
        // The fourth margin entry is never set and stays 0.
        int[] margins = new int[4];
        margins[0] = DayFormatter.dpToPx(context, 20);
        margins[1] = DayFormatter.dpToPx(context, 32);
        margins[2] = DayFormatter.dpToPx(context, 30);
        renderer.setMargins(margins);
        renderer.setShowLegend(true);
        renderer.ad();
        // An alpha of 0 makes the margin area fully transparent, so the red channel shows nothing.
        renderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        renderer.e();
        renderer.g();
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(fragment.getResources().getColor(R.color.chart_sleep));
        seriesRenderer.setDisplayChartValues(true);
        seriesRenderer.setChartValuesTextSize(DayFormatter.dpToPx(context, 12));
        renderer.addSeriesRenderer(seriesRenderer);
        int labelCount = records.size();
        // Labels mirror the dataset: one MM-dd label per record at its index, plus a blank label
        // for the trailing slot.
        for (int index = 0; index < labelCount + 1; index++)
        {
            String label = "";
            if (index < labelCount)
                label = new SimpleDateFormat("MM-dd", Locale.getDefault())
                        .format(new Date(((PedometerRecord)records.get(index)).beginTime));
            renderer.addXTextLabel(index, label);
        }
        return renderer;
    }

    /**
     * Creates the DAO only once and starts a new background load on every call.
     */
    final void loadHistoryData()
    {
        if (dataManager == null)
            dataManager = PedometerDao.getInstance(context);
        ExecutorServiceUtil.getInstance().execute(new SleepHistoryLoader(this));
    }

    /**
     * Registering on the activity here is paired with unregistering in onDestroy on the same
     * receiver instance.
     */
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.elmevel.pedometer.ACTION_SYNC");
        intentfilter.addAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
        getActivity().registerReceiver(syncReceiver, intentfilter);
    }

    /**
     * The views are looked up first, and then every new view starts a load.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView = layoutinflater.inflate(R.layout.fragment_sleep_history, viewgroup, false);
        stepsView = (TextView)contentView.findViewById(R.id.steps);
        distanceView = (TextView)contentView.findViewById(R.id.distance);
        caloriesView = (TextView)contentView.findViewById(R.id.calories);
        titleView = (TextView)contentView.findViewById(R.id.title);
        timeView = (TextView)contentView.findViewById(R.id.time);
        chartContainer = (LinearLayout)contentView.findViewById(R.id.history_chart_container);
        loadHistoryData();
        return contentView;
    }

    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(syncReceiver);
    }

    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

}
