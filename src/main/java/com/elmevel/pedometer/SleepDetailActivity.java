/*
 * Shows one day's hourly chart on the sleep detail screen, built the same way as the step detail.
 * onCreate reads the beginTime extra, binds the views, calls loadData, and registers a receiver
 * for the sync and value-change actions until onDestroy. loadData gives SleepDetailLoader to a
 * shared executor. The static buildDataset and buildRenderer turn a PedometerRecord list into
 * chart data and style, plotting each record's step field as the value. The handler and receiver
 * are built with this activity and reach its package-private fields.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Date;
import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 类描述：睡眠详情Activity
 */
public class SleepDetailActivity extends BaseActivity {
	TextView dateView, stepsView, caloriesView, distanceView, timeView,
			speedView, kcalView, extraView;
	LinearLayout chartContainer;
	/**
	 * Start time of the day being shown, from the beginTime extra; 0 when the extra is missing.
	 */
	long beginTime;
	List records, hourRecords;
	Context context;
	/**
	 * Assigned lazily in loadData and reused afterwards.
	 */
	PedometerDao dataManager;
	Handler handler = new SleepChartHandler(this);

	/**
	 * 接收同步和计步变化的广播
	 */

	private BroadcastReceiver receiver = new SleepSyncReceiver(this);

	/**
	 * 按小时构建图表数据，数值为0的点取Double.MAX_VALUE
	 */
	static XYMultipleSeriesDataset buildDataset(Context context, List list) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries(context.getString(R.string.chart_sleep_series));
		int size = list.size();
		// Adds one extra point past the list: with 24 records, x runs 0 to 24, and x = 24 plus
		// every zero-valued hour get Double.MAX_VALUE.
		for (int i = 0; i < size + 1; i++) {
			series.add(i, i < size && ((PedometerRecord) list.get(i)).step != 0
					? ((PedometerRecord) list.get(i)).step : Double.MAX_VALUE);
		}
		dataset.addSeries(series);
		return dataset;
	}

	/**
	 * 构建图表样式，Y轴最大值为最大数值的1.5倍，X轴每6小时一个标签
	 */
	static XYMultipleSeriesRenderer buildRenderer(SleepDetailActivity activity, Context context, List list) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		int size = list.size();
		int maxValue = 0;
		// Takes the largest step value as the chart peak; an empty list keeps 0.
		for (int i = 0; i < size; i++) {
			maxValue = ((PedometerRecord) list.get(i)).step > maxValue
					? ((PedometerRecord) list.get(i)).step : maxValue;
		}
		String xTitle = context.getString(R.string.chart_sleep_axis);
		double xMax = list.size();
		renderer.setChartTitle("");
		renderer.setXTitle(xTitle);
		renderer.setYTitle("");
		// X spans from half a slot before 0 to the record count.
		renderer.setXAxisMin(-0.5);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(0);
		// Peak plus half the peak by shift: 480 gives 720, 7 gives 7 + 3 = 10, and 0 stays 0.
		renderer.setYAxisMax(maxValue + (maxValue >> 1));
		renderer.h();
		renderer.l();
		renderer.af();
		renderer.V();
		renderer.s();
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.G();
		// Sizes are given in dp and converted with DayFormatter.dpToPx.
		renderer.setAxisTitleTextSize(DayFormatter.dpToPx(context, 16));
		renderer.setChartTitleTextSize(DayFormatter.dpToPx(context, 20));
		renderer.setLabelsTextSize(DayFormatter.dpToPx(context, 12));
		renderer.setLegendTextSize(DayFormatter.dpToPx(context, 15));
		renderer.setMargins(new int[]{DayFormatter.dpToPx(context, 20), DayFormatter.dpToPx(context, 30),
				DayFormatter.dpToPx(context, 30), DayFormatter.dpToPx(context, 20)});
		renderer.setShowLegend(false);
		renderer.ad();
		// Alpha 0 makes the margin fully transparent.
		renderer.setMarginsColor(Color.argb(0, 255, 0, 0));
		renderer.e();
		renderer.g();
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setColor(activity.getResources().getColor(R.color.chart_bar));
		seriesRenderer.setDisplayChartValues(true);
		seriesRenderer.setChartValuesTextSize(DayFormatter.dpToPx(context, 10));
		renderer.addSeriesRenderer(seriesRenderer);
		int labelCount = list.size();
		// Labels positions 0, 6, 12 and so on, up to and including the list size.
		for (int i = 0; i < labelCount + 1; i++) {
			if (i % 6 == 0) {
				renderer.addXTextLabel(i, i + "时");
			}
		}
		return renderer;
	}

	@Override
	public final void recordResume() {
	};

	@Override
	public final void recordPause() {
	};

	@Override
	public void finish() {
		super.finish();
		// Runs right after super.finish so that this close uses these animations.
		overridePendingTransition(R.anim.stay, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		// Only the header's left button closes the screen; other ids are ignored.
		switch (v.getId()) {
		case R.id.header_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.title_sleep_detail);
		setHeaderButtons(getString(R.string.back), null,
				getResources().getDrawable(R.drawable.back), null, null);
		setHeaderClickListener(this);
		setContentView(R.layout.activity_sleep_detail);
		context = this;
		beginTime = getIntent().getLongExtra("beginTime", 0);
		String str = "beginTime = " + new Date(beginTime).toLocaleString();

		dateView = (TextView) findViewById(R.id.detail_date);
		chartContainer = (LinearLayout) findViewById(R.id.chart_container);
		stepsView = (TextView) findViewById(R.id.steps);
		caloriesView = (TextView) findViewById(R.id.calories);
		distanceView = (TextView) findViewById(R.id.distance);
		timeView = (TextView) findViewById(R.id.time);
		speedView = (TextView) findViewById(R.id.speed);
		kcalView = (TextView) findViewById(R.id.kcal);
		extraView = (TextView) findViewById(R.id.extra);
		// Called once all views are assigned, before the receiver is registered.
		loadData();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elmevel.pedometer.ACTION_SYNC");
		filter.addAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
		// Paired with the unregisterReceiver call in onDestroy; both must stay, or the receiver
		// leaks or unregistering throws.
		registerReceiver(receiver, filter);
	}

	final void loadData() {
		if (dataManager == null)
			dataManager = PedometerDao.getInstance(context);
		// The records are read by SleepDetailLoader on the executor, not in this call.
		ExecutorServiceUtil.getInstance().execute(new SleepDetailLoader(this));
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}



}
