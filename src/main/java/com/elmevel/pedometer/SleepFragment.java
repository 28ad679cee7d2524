/*
 * Shows recent records as pages of a ViewPager, one page per record. loadSleepData hands loading
 * to a SleepFragmentLoader on the shared executor, and buildPages turns records into page views.
 * The page for today also stores its labels in this fragment's fields, with the step and kcal
 * values as tags. A SleepFragmentHandler and a SleepFragmentReceiver are made in the constructor,
 * and the receiver listens for the sync and value-change broadcasts from onActivityCreated until
 * onDestroy.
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
import android.widget.RelativeLayout;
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
 * 睡眠记录
 */
public class SleepFragment extends BaseFragment
{

    @SuppressWarnings("rawtypes")
    List cards;
    /**
     * These today-page views stay null until buildPages meets a record dated today, so code that
     * reads them must allow for null.
     */
    TextView dateView;
    TextView durationView;
    TextView scoreView;
    Handler uiHandler;
    ImageView sleepIcon;
    ViewPager viewPager;
    @SuppressWarnings("rawtypes")
    SleepPagerAdapter pagerAdapter;
    @SuppressWarnings("rawtypes")
    List sleepItems;
    PedometerDao dataManager;
    private DecimalFormat durationFormat;
    private BroadcastReceiver syncReceiver;

    public SleepFragment()
    {
        uiHandler = new SleepFragmentHandler(this);
        syncReceiver = new SleepFragmentReceiver(this);
    }

    // Builds one page view per record; the page for today also keeps its views in the fragment
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List buildPages(SleepFragment fragment, List records)
    {
        TypedArray typedArray = fragment.getResources().obtainTypedArray(R.array.sleep_icons);
        DayFormatter.getResourceIds(typedArray);
        typedArray.recycle();
        List pages = new ArrayList();
        for (Object item : records)
        {
            PedometerRecord record = (PedometerRecord)item;
            View page = View.inflate(fragment.context, R.layout.sleep_viewpager_item, null);
            View previousButton = page.findViewById(R.id.btn_prev);
            View nextButton = page.findViewById(R.id.btn_next);
            TextView dayLabel = (TextView)page.findViewById(R.id.day_label);
            TextView dateLabel = (TextView)page.findViewById(R.id.detail_date);
            TextView valueLabel = (TextView)page.findViewById(R.id.today_steps);
            TextView hoursLabel = (TextView)page.findViewById(R.id.time);
            RelativeLayout detailLayout = (RelativeLayout)page.findViewById(R.id.sleepRelativeLayout);
            TextView titleLabel = (TextView)page.findViewById(R.id.kcal);
            TextView extraLabel = (TextView)page.findViewById(R.id.calorie_text);
            TextView moreLabel = (TextView)page.findViewById(R.id.day_title);
            ImageView iconView = (ImageView)page.findViewById(R.id.calorie_icon);
            Date date = new Date(record.beginTime);
            String weekday = String.format(Locale.getDefault(), "%ta", date);
            String month = String.format(Locale.getDefault(), "%tm", date);
            String day = String.format(Locale.getDefault(), "%te", date);
            Date now = new Date(System.currentTimeMillis());
            int currentYear = Integer.parseInt(String.format("%tY", now));
            int currentDayOfYear = Integer.parseInt(String.format("%tj", now));
            boolean showWeekday = true;
            // Relative labels compare year and day of year, so they apply only within the current
            // year: when today is 1 January, a record from 31 December of the year before gets its
            // weekday.
            if (currentYear == Integer.parseInt(String.format("%tY", date)))
            {
                int dayOfYear = Integer.parseInt(String.format("%tj", date));
                // Only today's page keeps its views in the fragment; a later record also dated
                // today would replace them.
                if (currentDayOfYear == dayOfYear)
                {
                    dayLabel.setText("\u4eca\u5929");
                    fragment.scoreView = valueLabel;
                    fragment.scoreView.setTag(Integer.valueOf(record.step));
                    fragment.durationView = titleLabel;
                    fragment.durationView.setTag(Float.valueOf(record.kcal));
                    fragment.dateView = extraLabel;
                    fragment.sleepIcon = iconView;
                    showWeekday = false;
                } else if (currentDayOfYear == dayOfYear + 1)
                {
                    // A record one day of year earlier, or two days earlier below, gets a fixed
                    // label in place of its weekday; e.g. day 45 when today is day 47 takes the
                    // two-day label.
                    dayLabel.setText("\u6628\u5929");
                    showWeekday = false;
                } else if (currentDayOfYear == dayOfYear + 2)
                {
                    dayLabel.setText("\u524d\u5929");
                    showWeekday = false;
                }
            }
            if (showWeekday)
                dayLabel.setText(weekday);
            // The date label joins the month number, DayFormatter's form of the day and two fixed
            // suffixes.
            dateLabel.setText(String.valueOf(month) + "\u6708" + DayFormatter.formatDay(day) + "\u65e5");
            valueLabel.setText(String.valueOf(record.step));
            // Duration is in milliseconds and is shown as whole hours padded to two digits:
            // 27,000,000 ms is 27,000 s, which gives 7 and shows as 07.
            int seconds = (int)(record.duration / 1000L);
            int hours = seconds / 3600;
            hoursLabel.setText(hours < 10 ? "0" + hours : "" + hours);
            // Each page's detail listener is bound to its own record, while the navigation
            // listeners hold only the fragment.
            detailLayout.setOnClickListener(new SleepDetailClickListener(fragment, record));
            previousButton.setOnClickListener(new SleepPreviousPageClickListener(fragment));
            nextButton.setOnClickListener(new SleepNextPageClickListener(fragment));
            dayLabel.setOnClickListener(new SleepLatestPageClickListener(fragment));
            dateLabel.setOnClickListener(new LatestPageScrollClickListener(fragment));
            moreLabel.setOnClickListener(new EmptyClickListener(fragment));
            pages.add(page);
        }
        return pages;
    }

    /**
     * Creates the DAO and number format only on first use, then queues a load, so every call
     * starts a new load.
     */
    final void loadSleepData()
    {
        if (dataManager == null)
            dataManager = PedometerDao.getInstance(context);
        if (durationFormat == null)
            durationFormat = new DecimalFormat("0.00");
        ExecutorServiceUtil.getInstance().execute(new SleepFragmentLoader(this));
    }

    /**
     * Registering on the activity here is paired with unregistering in onDestroy, and both use the
     * one receiver made in the constructor.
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
     * Every new view starts a fresh load; page margin and padding are 20 raw pixels, not dp.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView = layoutinflater.inflate(R.layout.fragment_sleep, viewgroup, false);
        viewPager = (ViewPager)contentView.findViewById(R.id.pager);
        viewPager.setPageMargin(20);
        viewPager.setPadding(20, 20, 20, 20);
        loadSleepData();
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
