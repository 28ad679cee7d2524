/*
 * Shows the user's step history as a chart above four summary text fields. loadHistory fetches the
 * PedometerDao singleton once and submits a HistoryLoader holding this fragment to the shared
 * executor. HistoryHandler and the sync receiver are also built around this fragment. buildDataset
 * and buildRenderer turn a list of PedometerRecord into a dataset and a matching renderer, each
 * with one slot per record plus an empty trailing slot. A receiver for the sync and value-change
 * actions lives from onActivityCreated to onDestroy.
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

public class HistoryFragment extends BaseFragment { 

	TextView stepsText;
	TextView distanceText;
	TextView caloriesText;
	TextView durationText;
	private  TextView titleText;
	LinearLayout chartContainer;
	List<PedometerRecord>  records;
	/**
	 * Set lazily by loadHistory and reused on later calls.
	 */
	PedometerDao dataManager; 
	Handler handler = new HistoryHandler(this);
	private BroadcastReceiver syncReceiver = new HistorySyncReceiver(this);  

	/**
	 * Builds two series, steps and floors, with one point per record plus one extra point at
	 * index size. A zero count or the extra slot gets Double.MAX_VALUE. For example, 3 records
	 * give x = 0, 1, 2, 3, and x = 3 is always a missing point.
	 */
	static XYMultipleSeriesDataset buildDataset(Context context, List list){
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries stepSeries = new XYSeries(context.getString(R.string.chart_step_series));
		int size = list.size();
		// Double.MAX_VALUE marks a missing point
		for(int i = 0; i < size + 1; i++){
			// Each element is cast to PedometerRecord, so the raw list must hold only those. The i
			// < size test runs first, so the extra slot never reads past the end of the list.
			stepSeries.add(i, i < size && ((PedometerRecord) list.get(i)).step != 0
					? ((PedometerRecord) list.get(i)).step : Double.MAX_VALUE);
		}
		dataset.addSeries(stepSeries);
		XYSeries floorSeries = new XYSeries(context.getString(R.string.floor));
		int floorSize = list.size();
		// Uses the same x positions as the step series, so both series line up slot for slot.
		for(int i = 0; i < floorSize + 1; i++){
			floorSeries.add(i, i < floorSize && ((PedometerRecord) list.get(i)).floor != 0
					? ((PedometerRecord) list.get(i)).floor : Double.MAX_VALUE);
		}
		dataset.addSeries(floorSeries);
		return dataset;
	}

	XYMultipleSeriesRenderer buildRenderer(Context context, List list){
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		// The maximum is taken over steps only, so floor values never widen the y range.
		int maxSteps = 0;
		int size = list.size();
		for(int i = 0; i < size; i++){
			maxSteps = ((PedometerRecord) list.get(i)).step > maxSteps
					? ((PedometerRecord) list.get(i)).step : maxSteps;
		}
		String xTitle = context.getString(R.string.chart_step_axis);
		// With 5 records the visible x range is 2.3 to 6, so the chart opens on the newest points
		// and the trailing slot. Horizontal panning reaches older records. An empty list gives
		// -2.7 to 1.
		double xMin = list.size() - 2.7;
		double xMax = list.size() + 1;
		renderer.setChartTitle("");
		renderer.setXTitle(xTitle);
		renderer.setYTitle("");
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(0);
		// maxSteps >> 1 is half, so the top is about 1.5 times the maximum: 1000 gives 1500 and
		// 1001 gives 1501. With no steps the top is 0.
		renderer.setYAxisMax(maxSteps + (maxSteps >> 1));
		renderer.h();
		renderer.l();
		// Panning is allowed along x only; y stays fixed.
		renderer.setPanEnabled(true, false);
		renderer.af();
		renderer.V();
		renderer.s();
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.G();
		// Sizes are given in dp and converted to pixels, so text scales with screen density.
		renderer.setAxisTitleTextSize(DayFormatter.dpToPx(context, 16));
		renderer.setChartTitleTextSize(DayFormatter.dpToPx(context, 20));
		renderer.setLabelsTextSize(DayFormatter.dpToPx(context, 12));
		renderer.setLegendTextSize(DayFormatter.dpToPx(context, 15));
		// AChartEngine reads margins as top, left, bottom, right. Only the first three are set
		// here, and the right margin stays 0.
		int[] margins = new int[4];
		margins[0] = DayFormatter.dpToPx(context, 20);
		margins[1] = DayFormatter.dpToPx(context, 32);
		margins[2] = DayFormatter.dpToPx(context, 30);
		renderer.setMargins(margins);
		renderer.setShowLegend(true);
		renderer.ad();
		// Alpha 0 makes the margin colour fully transparent, so the red channel never shows.
		renderer.setMarginsColor(Color.argb(0, 255, 0, 0));
		renderer.e();
		renderer.g();
		XYSeriesRenderer stepRenderer = new XYSeriesRenderer();
		// getResources() throws IllegalStateException if the fragment is not attached, so build
		// the renderer only while attached.
		stepRenderer.setColor(getResources().getColor(R.color.chart_bar));
		stepRenderer.setDisplayChartValues(true);
		stepRenderer.setChartValuesTextSize(DayFormatter.dpToPx(context, 12));
		// Series renderers pair with series by index, so steps must be added before floors, as in
		// buildDataset.
		renderer.addSeriesRenderer(stepRenderer);
		XYSeriesRenderer floorRenderer = new XYSeriesRenderer();
		floorRenderer.setColor(getResources().getColor(R.color.chart_floor));
		floorRenderer.setDisplayChartValues(true);
		floorRenderer.setChartValuesTextSize(DayFormatter.dpToPx(context, 12));
		renderer.addSeriesRenderer(floorRenderer);
		int labelCount = list.size();
		// Each slot gets an "MM-dd" label from beginTime, read as epoch milliseconds in the
		// default locale and time zone. The trailing slot gets an empty label to match its missing
		// point.
		for(int i = 0; i < labelCount + 1; i++){
			renderer.addXTextLabel(i, i < labelCount
					? new SimpleDateFormat("MM-dd", Locale.getDefault())
					.format(new Date(((PedometerRecord) list.get(i)).beginTime)) : "");
		}
		return renderer;
	}

	final void loadHistory(){
		if(dataManager == null)  dataManager = PedometerDao.getInstance(context);
		// Each call submits a new loader with this fragment. The loader does its work on the
		// executor, not on the calling thread.
		ExecutorServiceUtil.getInstance().execute(new HistoryLoader(this));
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		// These are the same two actions that MainActivity's syncReceiver listens for.
		filter.addAction("com.elmevel.pedometer.ACTION_SYNC");
		filter.addAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
		getActivity().registerReceiver(syncReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.history_fragment, container, false);
		stepsText = (TextView) contentView.findViewById(R.id.history_steps_value);
		distanceText = (TextView) contentView.findViewById(R.id.history_distance_value); 
		caloriesText = (TextView) contentView.findViewById(R.id.history_calories_value);
		durationText = (TextView) contentView.findViewById(R.id.history_duration_value);
		titleText = (TextView) contentView.findViewById(R.id.history_fragment_title); 
		chartContainer = (LinearLayout) contentView.findViewById(R.id.history_chart_container);
		// Every view rebuild starts a new load, so the history is reread whenever onCreateView
		// runs.
		loadHistory();
		return contentView;
	} 
	@Override
	public void onDestroy() {
		super.onDestroy(); 
		// Pairs with the registration in onActivityCreated.
		getActivity().unregisterReceiver(syncReceiver);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	} 
}
