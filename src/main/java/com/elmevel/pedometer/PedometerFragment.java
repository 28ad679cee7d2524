/*
 * Shows one swipeable page per day of pedometer records and keeps today's page updated live.
 * onCreateView inflates the layout and pager and calls loadData, which sets up the DAO and a
 * two-decimal format and then gives LoadPedometerListRunnable to an executor. buildPages turns the
 * record list into inflated pages with click listeners. For today's record it stores the page's
 * widgets in fragment fields and its counts in view tags. applyPendingSteps later adds
 * pendingSteps onto those stored counts, and updateCalorieView supplies the calorie text and icon
 * for both. The receiver registered in onActivityCreated is unregistered in onDestroy.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.pedometer.util.DayFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * @类描述：计步界面
 */
public class PedometerFragment extends BaseFragment {

	/**
	 * Point at today's page widgets once buildPages meets a record for today; they stay null until
	 * then, which keeps applyPendingSteps from doing anything.
	 */
	TextView stepsView, caloriesView, sleepView, calorieTextView;
	ImageView iconView;
	/**
	 * Steps not yet in the stored record; applyPendingSteps shows them on today's page and resets
	 * this field to 0.
	 */
	int pendingSteps;
	PedometerDao stepDataManager;
	List recordList, dataList;
	/**
	 * Created in loadData; updateCalorieView needs it for nonzero values under 100.
	 */
	private DecimalFormat decimalFormat;
	ViewPager pager;
	PedometerPagerAdapter pagerAdapter;

	/**
	 * 
	 * @param caloriesValue
	 *            卡路里数值
	 * @功能描述：卡路里的换算，如1杯可乐、1个汉堡，返回对应的图标
	 */
	final int updateCalorieView(float caloriesValue, int[] icons,
			TextView view) {
		int icon;
		// Below 100, a nonzero value goes through the two-decimal format (42.5 shows as 42.50) and
		// exactly 0 shows as 0; every other band prints the raw float.
		if (caloriesValue < 100) {
			view.setText("运动消耗 " + (caloriesValue == 0 ? "0" : decimalFormat.format(caloriesValue)) + " " + "卡路里");
			icon = icons[0];
		} else if (caloriesValue >= 100 && caloriesValue < 200) {
			view.setText("运动消耗  " + caloriesValue + "卡路里 ≈ 1杯可乐");
			icon = icons[1];
		} else if (caloriesValue >= 200 && caloriesValue < 300) {
			view.setText("运动消耗  " + caloriesValue + "卡路里 ≈ 1个冰淇淋");
			icon = icons[2];
		} else if (caloriesValue >= 300 && caloriesValue < 400) {
			view.setText("运动消耗  " + caloriesValue + "卡路里 ≈ 1盒薯条");
			icon = icons[3];
		} else if (caloriesValue >= 400 && caloriesValue < 500) {
			view.setText("运动消耗  " + caloriesValue + "卡路里 ≈ 1个汉堡");
			icon = icons[4];
		} else {
			// From 500 up, the count is the value divided by 500 as a float, so 750 shows 1.5 and
			// reuses icons[4]; the icons array therefore needs at least five entries.
			view.setText("运动消耗  " + caloriesValue + "卡路里 ≈ "
					+ caloriesValue / 500 + "个汉堡");
			icon = icons[4];
		}
		return icon;
	}

	/**
	 * 用于业务逻辑的即时刷新
	 */
	private BroadcastReceiver syncReceiver = new FragmentSyncReceiver(this);
	/**
	 * 上下文回调传送值
	 */
	Handler uiHandler = new PagerUpdateHandler(this);

	/**
	 * 为每条计步记录生成一页，今天的页面会记住其控件以便实时更新
	 */
	static List buildPages(PedometerFragment fragment, List list) {
		TypedArray typedArray = fragment.getResources().obtainTypedArray(R.array.calorie_icons);
		int[] icons = DayFormatter.getResourceIds(typedArray);
		// The resource ids are copied out before the TypedArray is recycled, so icons stays usable
		// after this line.
		typedArray.recycle();
		List pages = new ArrayList();
		for (PedometerRecord record : (List<PedometerRecord>) list) {
			View page = View.inflate(fragment.context, R.layout.item_pedometer_day, null);
			View prevView = page.findViewById(R.id.btn_prev);
			View nextView = page.findViewById(R.id.btn_next);
			View detailView = page.findViewById(R.id.btn_detail);
			TextView dayView = (TextView) page.findViewById(R.id.day_label);
			TextView dateView = (TextView) page.findViewById(R.id.detail_date);
			TextView stepsView = (TextView) page.findViewById(R.id.today_steps);
			TextView caloriesView = (TextView) page.findViewById(R.id.kcal);
			TextView sleepView = (TextView) page.findViewById(R.id.sleep);
			TextView calorieTextView = (TextView) page.findViewById(R.id.calorie_text);
			TextView titleView = (TextView) page.findViewById(R.id.day_title);
			ImageView iconView = (ImageView) page.findViewById(R.id.calorie_icon);
			Date date = new Date(record.beginTime);
			// Formats use the default locale: %ta gives the short weekday, %tm a two-digit month
			// and %te the day without a leading zero.
			String weekday = String.format(Locale.getDefault(), "%ta", date);
			String month = String.format(Locale.getDefault(), "%tm", date);
			String day = String.format(Locale.getDefault(), "%te", date);
			Date now = new Date(System.currentTimeMillis());
			int currentYear = Integer.parseInt(String.format("%tY", now));
			int currentDayOfYear = Integer.parseInt(String.format("%tj", now));
			boolean showWeekday;
			// Relative labels compare day-of-year only within the same calendar year, so a record
			// from 31 December viewed on 1 January shows its weekday instead of the "yesterday"
			// label.
			if (currentYear == Integer.parseInt(String.format("%tY", date))) {
				int recordDayOfYear = Integer.parseInt(String.format("%tj", date));
				if (currentDayOfYear == recordDayOfYear) {
					dayView.setText("今天");
					// If more than one record falls on today, the last one processed owns these
					// fields; the tags keep that record's own counts as the base that
					// applyPendingSteps adds to.
					fragment.stepsView = stepsView;
					fragment.stepsView.setTag(Integer.valueOf(record.step));
					fragment.caloriesView = caloriesView;
					fragment.caloriesView.setTag(Float.valueOf(record.kcal));
					fragment.sleepView = sleepView;
					fragment.sleepView.setTag(Integer.valueOf(record.floor));
					fragment.calorieTextView = calorieTextView;
					fragment.iconView = iconView;
					showWeekday = false;
				} else if (currentDayOfYear == recordDayOfYear + 1) {
					dayView.setText("昨天");
					showWeekday = false;
				} else if (currentDayOfYear == recordDayOfYear + 2) {
					dayView.setText("前天");
					showWeekday = false;
				} else {
					showWeekday = true;
				}
			} else {
				showWeekday = true;
			}
			if (showWeekday) {
				dayView.setText(weekday);
			}
			dateView.setText(month + "月" + DayFormatter.formatDay(day) + "日");
			sleepView.setText(String.valueOf(record.floor));
			stepsView.setText(String.valueOf(record.step));
			// Every listener gets the fragment, and the detail button also gets its record, so
			// each page opens the detail for its own day.
			prevView.setOnClickListener(new PreviousPageClickListener(fragment));
			nextView.setOnClickListener(new NextPageClickListener(fragment));
			dayView.setOnClickListener(new LastPageClickListener(fragment));
			dateView.setOnClickListener(new LatestPageClickListener(fragment));
			titleView.setOnClickListener(new NoOpClickListener(fragment));
			detailView.setOnClickListener(new PedometerItemClickListener(fragment, record));
			// The calorie band sets both the calorie text and the icon for this page.
			iconView.setImageResource(fragment.updateCalorieView(record.kcal, icons, calorieTextView));
			pages.add(page);
		}
		return pages;
	}

	/**
	 * 
	 * 功能描述：加载计步数据
	 */
	final void loadData() {
		if (stepDataManager == null)
			stepDataManager = PedometerDao.getInstance(context);
		if (decimalFormat == null)
			decimalFormat = new DecimalFormat("0.00");
		// The record list is loaded by LoadPedometerListRunnable on the executor instead of in
		// this call.
		ExecutorServiceUtil.getInstance().execute(new LoadPedometerListRunnable(this));
	}

	/**
	 * 把未保存的步数加到今天的页面上
	 */
	static void applyPendingSteps(PedometerFragment fragment) {
		// Does nothing until there are pending steps and buildPages has captured today's widgets;
		// iconView and calorieTextView are assigned in that same block.
		if (fragment.pendingSteps != 0 && fragment.stepsView != null && fragment.caloriesView != null
				&& fragment.sleepView != null) {
			TypedArray typedArray = fragment.getResources().obtainTypedArray(R.array.calorie_icons);
			int[] icons = DayFormatter.getResourceIds(typedArray);
			typedArray.recycle();
			// Totals are the tag base plus the pending count, and the tags are not updated here,
			// so each call shows the base plus only the latest pendingSteps; for example, a base
			// of 5000 with 120 pending shows 5120.
			int steps = Integer.parseInt(fragment.stepsView.getTag().toString()) + fragment.pendingSteps;
			float calories = Float.parseFloat(fragment.caloriesView.getTag().toString())
					+ fragment.pendingSteps * 0.063F;
			int sleep = Integer.parseInt(fragment.sleepView.getTag().toString());
			fragment.stepsView.setText(String.valueOf(steps));
			// The sleep count has no pending part, so this just shows the tag value again.
			fragment.sleepView.setText(String.valueOf(sleep));
			fragment.iconView.setImageResource(fragment.updateCalorieView(calories, icons, fragment.calorieTextView));
			fragment.pendingSteps = 0;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elmevel.pedometer.ACTION_SYNC");
		filter.addAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
		filter.addAction("com.elmevel.pedometer.ACTION_EXTRA_STEP");
		// Registered on the host activity, and onDestroy unregisters through getActivity(), so the
		// fragment must still be attached at that point.
		getActivity().registerReceiver(syncReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_pedometer, container,
				false);
		pager = (ViewPager) contentView.findViewById(R.id.pager);
		// Page margin and padding are raw pixel values, not dp.
		pager.setPageMargin(20);
		pager.setPadding(20, 20, 20, 20);
		// Each time the view is created, the pages are reloaded from the database.
		loadData();
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(syncReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
