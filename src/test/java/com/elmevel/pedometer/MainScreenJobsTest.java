/*
 * Runs the main screen under Robolectric: it writes records straight into the pedometer database,
 * starts the app from its splash activity, and checks the sliding menu's tabs, the day pager, the
 * day detail screen and the history chart. start() is the shared entry path. It inserts the
 * records off the main thread, fills the missing slots, follows the splash's intent into
 * MainActivity, and waits until the pager has an adapter. The main field holds that activity, and
 * helpers such as click, title and background read from it, so start() or an explicit assignment
 * must come first. Each test begins with fresh DAO and preferences singletons and a reset
 * simulated band.
 */
package com.elmevel.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmevel.ble.sdk.SimulatedBand;
import com.elmevel.login_sdk.ui.LoginActivity;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.pedometer.util.DayFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Jobs 2-5: tabs from the sliding menu, today's steps pager, the step detail and the step history chart. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private MainActivity main;

    @Before
    public void freshSingletons() throws Exception {
        // Clears each singleton's static instance by reflection, so no database or preference
        // state carries over from an earlier test.
        for (Class<?> c : new Class<?>[] {PedometerDao.class, StepPreferences.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Clears the state the simulated band keeps between tests.
        SimulatedBand.reset();
    }

    /** A 15-minute slot at h:m of the day dayOffset days from today. */
    private static PedometerRecord rec(int dayOffset, int hour, int minute, int step, float kcal) {
        // The third argument is derived as step times 70, and the string argument is left empty.
        return new PedometerRecord(at(dayOffset, hour, minute), "", step * 70, step, kcal);
    }

    private static long at(int dayOffset, int hour, int minute) {
        // Starts from the current time and replaces only the time of day, so the date follows
        // dayOffset. Seconds and milliseconds are zeroed so that two calls for the same slot
        // compare equal.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Stores the records, fills the slots up to today's end, then starts the app from its launcher. */
    private PedometerFragment start(final PedometerRecord... records) throws Exception {
        final PedometerDao dao = PedometerDao.getInstance(RuntimeEnvironment.getApplication());
        FutureTask<Void> put = new FutureTask<Void>(() -> {  // the DAO refuses the main thread
            for (PedometerRecord r : records) {
                dao.insertOrUpdatePedometer(r);
            }
            dao.fillMissingPedometers();
        }, null);
        // put.get() blocks the test until the inserts finish, and it rethrows any failure raised
        // in them.
        new Thread(put).start();
        put.get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs up to one second of the splash's queued and delayed work, so it has started
        // MainActivity before the next intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // MainActivity is built from the splash's own started intent, so it receives whatever
        // extras the splash passed.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StartTest.awaitStartupFill();
        final PedometerFragment fragment = (PedometerFragment) main.pedometerFragment;
        waitFor(() -> fragment.pager.getAdapter() != null);
        return fragment;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle after the condition holds runs any work posted in the same step.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the view is wired.
        assertTrue(main.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.header_title)).getText().toString();
    }

    private static int icon(View page) {
        // Drawables are compared by the resource id they were created from, which Robolectric's
        // shadow records.
        return shadowOf(((ImageView) page.findViewById(R.id.calorie_icon)).getDrawable()).getCreatedFromResId();
    }

    private int background(int id) {
        Drawable d = main.findViewById(id).getBackground();
        // A view without a background yields 0.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private void pressBack() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void job2MenuSwitchesTabs() throws Exception {
        start();
        FragmentManager fm = main.getSupportFragmentManager();
        int[] containers = {R.id.pedometerFragment, R.id.fragment_container_history, R.id.fragment_container_rank,
                R.id.fragment_container_sleep, R.id.fragment_container_sleep_history};
        int[] navs = {R.id.nav_home, R.id.nav_history, R.id.nav_friends, R.id.nav_sleep, R.id.nav_sleep_history};
        int[] indicators = {R.id.indicator_home, R.id.indicator_history, R.id.indicator_friends,
                R.id.indicator_sleep, R.id.indicator_sleep_history};
        // nav item, its tab (index above), title, whether the header's right button shows
        Object[][] tabs = {{R.id.nav_history, 1, R.string.nav_history, false},
                {R.id.nav_sleep, 3, R.string.nav_sleep, true},
                {R.id.nav_sleep_history, 4, R.string.nav_sleep_history, false},
                {R.id.nav_home, 0, R.string.nav_home, true}};
        for (int i = 0; i < navs.length; i++) {  // on start the home item is the selected one
            assertEquals(i == 0 ? R.drawable.tab_item_selcetd_bg : R.drawable.tab_item_bg, background(navs[i]));
        }
        for (Object[] tab : tabs) {
            click(R.id.header_left_button);
            assertTrue(main.slidingMenu.isMenuShowing());
            assertTrue(main.findViewById((Integer) tab[0]).isShown());
            click((Integer) tab[0]);
            assertFalse(main.slidingMenu.isMenuShowing());
            for (int i = 0; i < containers.length; i++) {
                boolean chosen = i == (Integer) tab[1];
                // Exactly one tab fragment is shown. The others stay hidden but remain in their
                // containers.
                assertEquals(!chosen, fm.findFragmentById(containers[i]).isHidden());
                assertEquals(chosen ? View.VISIBLE : View.INVISIBLE, main.findViewById(indicators[i]).getVisibility());
                assertEquals(chosen ? R.drawable.tab_item_selcetd_bg : R.drawable.tab_item_bg, background(navs[i]));
            }
            assertEquals(main.getString((Integer) tab[2]), title());
            assertEquals(tab[3], main.findViewById(R.id.header_right_button).getVisibility() == View.VISIBLE);
        }

        // Friends without a login: a toast and the sign-in screen; the home tab stays.
        click(R.id.header_left_button);
        // Without a login, the friends item opens the sign-in screen instead of switching tabs.
        click(R.id.nav_friends);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fm.findFragmentById(R.id.fragment_container_rank).isHidden());
        assertEquals(main.getString(R.string.nav_home), title());
        // The menu is still showing at this point, so its settings item can be clicked.
        click(R.id.nav_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back closes the open menu; with the menu closed it asks for a second press to exit.
        assertTrue(main.slidingMenu.isMenuShowing());
        pressBack();
        assertFalse(main.slidingMenu.isMenuShowing());
        assertFalse(main.isFinishing());
        // With the menu closed, a single back press only shows a toast and must not finish the
        // activity.
        pressBack();
        assertEquals(main.getString(R.string.tap_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** Recreated, as on a rotation, the activity holds one fragment in each tab container and one BLE fragment. */
    @Test
    public void recreatedActivityHasOneFragmentPerContainer() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StartTest.awaitStartupFill();
        // recreate() destroys and rebuilds the activity as on a configuration change. A container
        // with two children would mean fragments were added again on top of the restored ones.
        main = controller.recreate().get();
        StartTest.awaitStartupFill();
        for (int id : new int[] {R.id.ble_fragment_container, R.id.pedometerFragment, R.id.fragment_container_history,
                R.id.fragment_container_rank, R.id.fragment_container_sleep, R.id.fragment_container_sleep_history}) {
            assertEquals(1, ((ViewGroup) main.findViewById(id)).getChildCount());
        }
    }

    @Test
    public void job3PagerShowsDaysPagesAndLiveSteps() throws Exception {
        PedometerRecord old = rec(-3, 8, 0, 2000, 126f);
        // There are three pages for records on days -3, -1 and 0, even though the fill also adds
        // empty slots on day -2. The pager opens on the last page, today.
        final PedometerFragment f = start(old, rec(-1, 8, 0, 5000, 315f), rec(0, 8, 0, 1500, 94.5f));
        assertEquals(3, f.dataList.size());
        assertEquals(2, f.pager.getCurrentItem());
        View first = (View) f.dataList.get(0);
        View today = (View) f.dataList.get(2);
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(old.beginTime)),
                text(first, R.id.detail_date));
        assertEquals("2000", text(first, R.id.today_steps));
        // A past day's 126 kcal shows one decimal with a cola comparison. Today's 94.5 shows two
        // decimals, no comparison and the low icon.
        assertEquals("运动消耗  126.0卡路里 ≈ 1杯可乐", text(first, R.id.calorie_text));
        assertEquals(R.drawable.calorie_cola, icon(first));
        assertEquals("5000", text((View) f.dataList.get(1), R.id.today_steps));
        assertEquals("今天", text(today, R.id.day_label));
        assertEquals("1500", text(today, R.id.today_steps));
        assertEquals("运动消耗 94.50 卡路里", text(today, R.id.calorie_text));
        assertEquals(R.drawable.calorie_low, icon(today));

        // previous / next stop at the ends; the day label and the date jump to the latest page
        int[][] moves = {{R.id.btn_next, 2}, {R.id.btn_prev, 1}, {R.id.btn_prev, 0}, {R.id.btn_prev, 0},
                {R.id.btn_next, 1}, {R.id.day_label, 2}, {R.id.btn_prev, 1}, {R.id.btn_prev, 0}, {R.id.detail_date, 2}};
        for (int[] move : moves) {
            ((View) f.dataList.get(f.pager.getCurrentItem())).findViewById(move[0]).performClick();
            assertEquals(move[1], f.pager.getCurrentItem());
        }

        // Live steps from the band are added to today's page.
        main.sendBroadcast(new Intent("com.elmevel.pedometer.ACTION_EXTRA_STEP").putExtra("step", 1000),
                main.getPackageName() + ".RECV_BEIT");
        ShadowLooper.idleMainLooper();
        assertEquals("2500", text(today, R.id.today_steps));
        assertTrue(text(today, R.id.calorie_text).endsWith("卡路里 ≈ 1杯可乐"));
        assertEquals(R.drawable.calorie_cola, icon(today));
        // Pages for other days are left untouched.
        assertEquals("5000", text((View) f.dataList.get(1), R.id.today_steps));
    }

    @Test
    public void job4DayPageOpensDetailWithChartAndTotals() throws Exception {
        // yesterday 08:00-09:15: walk, walk, idle x3, walk (stored out of order, as a download may)
        PedometerFragment f = start(rec(-1, 9, 15, 50, 3.25f), rec(-1, 8, 0, 100, 6.25f),
                rec(-1, 8, 15, 200, 12.5f), rec(-1, 8, 30, 0, 0f),
                rec(-1, 8, 45, 0, 0f), rec(-1, 9, 0, 0, 0f));
        ((View) f.dataList.get(0)).findViewById(R.id.btn_detail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PedometerDetailActivity.class.getName(), intent.getComponent().getClassName());
        long beginTime = intent.getLongExtra("beginTime", 0);
        assertTrue(beginTime >= at(-1, 0, 0) && beginTime < at(0, 0, 0));

        final PedometerDetailActivity detail = Robolectric.buildActivity(PedometerDetailActivity.class, intent)
                .setup().get();
        final LinearLayout chart = (LinearLayout) detail.findViewById(R.id.chart_container);
        View d = detail.getWindow().getDecorView();
        waitFor(() -> chart.getChildCount() == 1);
        assertTrue(chart.getChildAt(0) instanceof org.achartengine.GraphicalView);
        // Steps are summed per hour: 100 + 200 + 0 + 0 = 300 for the 8h slots, and 0 + 50 for
        // 09:00 and 09:15 in the 9h slot.
        assertEquals(300, ((PedometerRecord) detail.records.get(0)).step);  // the chart's hours: 8h, 9h, ...
        assertEquals(50, ((PedometerRecord) detail.records.get(1)).step);
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(beginTime)),
                text(d, R.id.detail_date));
        // Three walking slots of 15 minutes each (08:00, 08:15 and 09:15) give 45 minutes, split
        // into hours and minutes.
        assertEquals("00", text(d, R.id.steps));      // active time 00:45
        assertEquals("45", text(d, R.id.calories));
        // 08:00 and 08:15 are the only consecutive walking slots, which makes 30 minutes.
        assertEquals("30", text(d, R.id.distance));   // longest active run, minutes
        // The idle run from 09:30 to midnight, 14 hours 30 minutes, beats the 45-minute idle
        // stretch that starts at 08:30.
        assertEquals("14", text(d, R.id.speed));      // longest idle run 14:30, the filled slots from 09:30
        assertEquals("30", text(d, R.id.time));
        // Total energy is 6.25 + 12.5 + 3.25 = 22.0.
        assertEquals("22.0", text(d, R.id.kcal));

        detail.findViewById(R.id.header_left_button).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void job5HistoryBarTapShowsThatDay() throws Exception {
        start(rec(-2, 8, 0, 2000, 126f), rec(-1, 8, 0, 5000, 315f),
                rec(0, 8, 0, 1500, 94.5f));
        click(R.id.header_left_button);
        click(R.id.nav_history);
        final HistoryFragment history = (HistoryFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_history);
        // The tap position depends on the chart's width, so the test waits until the chart is laid
        // out.
        waitFor(() -> history.chartContainer.getChildCount() == 1 && history.chartContainer.getChildAt(0).getWidth() > 0);
        View chart = history.chartContainer.getChildAt(0);
        // Before any tap, caloriesText shows today's 1500 steps.
        assertEquals("1500", history.caloriesText.getText().toString());

        // Bar of yesterday (x = 1) in the chart's window 0.3..4 that starts after the left margin.
        float left = DayFormatter.dpToPx(main, 32);
        // The visible x range of 0.3 to 4 spans 3.7 units over the plot width after the margin,
        // and bar 1 lies 0.7 units in. For example, with a 402 px width and a 32 px margin, x = 32
        // + 0.7 * 370 / 3.7 = 102.
        float x = left + (1 - 0.3f) * (chart.getWidth() - left) / 3.7f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap at the vertical middle of
        // the view.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        // Index 1 of the history records is the tapped day, yesterday.
        long day = history.records.get(1).beginTime;
        assertTrue(day >= at(-1, 0, 0) && day < at(0, 0, 0));
        assertEquals(new SimpleDateFormat("yyyy EEEE", Locale.getDefault()).format(new Date(day)),
                history.stepsText.getText().toString());
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(day)),
                history.distanceText.getText().toString());
        // Yesterday's 5000 steps and 315.0 kcal now fill these fields.
        assertEquals("5000", history.caloriesText.getText().toString());
        assertEquals("315.0", history.durationText.getText().toString());
    }
}
