package com.elmevel.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.pedometer.db.PedometerDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Job 1: the launcher activity hands over to MainActivity, which shows the header, the home tab and the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[] {PedometerDao.class, StepPreferences.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void splashOpensMainActivity() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) main.findViewById(R.id.header_title);
        assertEquals(main.getString(R.string.nav_home), title.getText().toString());
        assertTrue(main.findViewById(R.id.nav_home) != null);
        assertTrue(main.findViewById(2131099698).isShown());
        awaitStartupFill();
        System.out.println("MainActivity shows:");
        print(main.getWindow().getDecorView(), "  ");
    }

    /**
     * MainActivity's start and resume each fill today's empty slots on a worker and then send an ordered
     * value-change broadcast. Waits until the workers are done, delivering each broadcast as it comes:
     * Robolectric can't hold two ordered broadcasts of one action in flight at once.
     */
    static void awaitStartupFill() throws InterruptedException {
        ThreadPoolExecutor workers = (ThreadPoolExecutor) ExecutorServiceUtil.getInstance();
        long end = System.currentTimeMillis() + 10000;
        do {
            assertTrue("start-up fill", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        } while (workers.getActiveCount() > 0 || !workers.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
    }

    /** Prints the visible views with their ids and texts: what a user of the start command sees. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
