/*
 * Tests the sync between the app and a local LoginServer started on a free port for each test:
 * uploading records and the summary, downloading after sign-in and after a session check, and
 * signing out when the account signs in on another device. setUp resets the DAO, StepPreferences
 * and LoginManager singletons and SimulatedBand, then points the app at the server through the
 * login.server.url system property, and tearDown removes it again. Tests drive MainActivity and
 * LoginActivity under Robolectric and also call the server directly through api, either with the
 * app's own keys or as another device. DAO calls go through db, off the main thread. UI results
 * are waited for with await, which keeps running the main looper until its condition holds.
 */
package com.elmevel.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elmevel.ble.sdk.SimulatedBand;
import com.elmevel.login_sdk.LoginManager;
import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.api.PedometerDownload;
import com.elmevel.login_sdk.api.UserLogin;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.models.Pedometer;
import com.elmevel.login_sdk.models.PedometerSummary;
import com.elmevel.login_sdk.ui.LoginActivity;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.server.LoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Jobs 14-16: upload to and download from the login server, the session check; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncJobsTest {
    private LoginServer server;
    private Context app;
    /**
     * Key arrays passed to it always start with deviceId, userId and checkKey, in that order, as
     * built by signIn.
     */
    private final LoginPost2ApiImpl api = LoginPost2ApiImpl.getInstance(null);

    @Before
    public void setUp() throws Exception {
        for (Class<?> type : new Class<?>[] {PedometerDao.class, StepPreferences.class, LoginManager.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        SimulatedBand.reset();
        server = new LoginServer();
        server.start(0);
        // Set after start because the port is only known once the server is listening; it has to
        // be in place before the activity sends its first request.
        System.setProperty("login.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("login.server.url");
    }

    @Test
    public void job14_syncUploadsEachRecordThenTheSummary() throws Exception {
        long weekA = new GregorianCalendar(2024, Calendar.MARCH, 4, 10, 0).getTimeInMillis(); // a Monday
        // One week later, so weekB falls in the next calendar week: 86400000 ms is one day.
        long weekB = weekA + 7 * 86400000L;
        store(record(weekA, 400, 25.2f, 2), record(weekA + 86400000L, 400, 25.2f, 2), record(weekB, 500, 31.5f, 3),
                record(today(23, 45), 0, 0, 0)); // the last slot of today: nothing to fill
        MainActivity main = startMain();
        // The keys use the app's own device id, so the app's uploads count as this account's.
        String[] keys = signInApp("alice"); // after the start's session check, so no download runs alongside

        Intent synced = new Intent("com.elmevel.pedometer.ACTION_VALUE_CHANGE").putExtra("upload", true);
        // An ordered broadcast with upload set, sent under the app's receiver permission, starts
        // the upload.
        main.sendOrderedBroadcast(synced, main.getPackageName() + ".RECV_BEIT");
        // The summary is sent after the records, so a non-zero day maximum means the whole sync
        // has finished.
        await(() -> summary(keys).dayMaxStep != 0);

        List<Pedometer> onServer = download(keys, 0).getPedometers();
        assertEquals(4, onServer.size());
        for (Pedometer uploaded : onServer) {
            // Every server record came from a local slot, and the local slot now holds the upload
            // id the server gave it.
            PedometerRecord local = db(() -> dao().getAllPedometerListByDay(null, uploaded.beginTime, 0)).get(0);
            assertEquals(uploaded.uploadId, local.uploadId);
        }
        assertNull(db(() -> dao().getFirstUnuploadedPedometer()));
        PedometerSummary summary = summary(keys);
        assertEquals(500, summary.dayMaxStep);
        assertEquals(weekB, summary.dayMaxStepDate);
        // Week A sums 400 + 400 = 800, which beats week B's single 500; week kcal works the same
        // way, 25.2 + 25.2 = 50.4.
        assertEquals(800, summary.weekMaxStep);
        assertEquals(3, summary.dayMaxFloor);
        // 3, not 2 + 2 = 4: the week floor maximum is not a sum.
        assertEquals(3, summary.weekMaxFloor);
        assertEquals(31.5f, summary.dayMaxKcal, 0.01f);
        assertEquals(50.4f, summary.weekMaxKcal, 0.01f);
    }

    @Test
    public void job15_signInAndSessionCheckDownloadTheServersRecords() throws Exception {
        String[] before = signIn("bob", "old-phone");
        // Uploaded from another device before the app knows the account, so only a download can
        // bring it onto the phone.
        upload(before, today(9, 0), 1200);
        MainActivity main = startMain();

        // Sign-in: the friends tab sends a user without a name to the sign-in screen.
        main.findViewById(R.id.nav_friends).performClick();
        Intent signInIntent = shadowOf(main).getNextStartedActivity();
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, signInIntent).setup().get();
        ((EditText) signIn.findViewById(com.elmevel.login_sdk.R.id.login_user_name)).setText("bob");
        signIn.findViewById(com.elmevel.login_sdk.R.id.login_sign_in).performClick();
        PedometerFragment home = (PedometerFragment) main.pedometerFragment;
        // The home view only shows 1200 once the download after sign-in has been stored and the
        // screen reloaded.
        await(() -> home.stepsView != null && "1200".equals(home.stepsView.getText().toString()));
        assertEquals("1200", stepsAt(today(9, 0)));

        // Session check on a tab switch (code 0): records since the first one not uploaded come down.
        String[] keys = appKeys();
        upload(keys, today(10, 0), 300);
        // today(0, 0) minus 15 minutes is 23:45 yesterday, one slot before the filled slots of
        // today, none of which are uploaded.
        upload(keys, today(0, 0) - 15 * 60000L, 77); // before the download's begin time
        main.findViewById(R.id.nav_home).performClick();
        // 1200 + 300 = 1500 shows that the session check downloaded the 10:00 record.
        await(() -> "1500".equals(home.stepsView.getText().toString()));
        assertEquals("300", stepsAt(today(10, 0)));
        // The 23:45 record lies before the download begin time, the first unuploaded slot, so it
        // never comes down.
        assertEquals(null, stepsAt(today(0, 0) - 15 * 60000L));
    }

    @Test
    public void job16_signInOnAnotherDeviceSignsOutAndWipes() throws Exception {
        String[] keys = signInApp("carol");
        upload(keys, today(9, 0), 900);
        MainActivity main = startMain();
        PedometerFragment home = (PedometerFragment) main.pedometerFragment;
        await(() -> home.stepsView != null && "900".equals(home.stepsView.getText().toString()));
        upload(keys, today(10, 0), 100);
        main.findViewById(R.id.nav_friends).performClick(); // the session check downloads 10:00 too
        FriendRankFragment rank = (FriendRankFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_rank);
        // The rank list holds one entry, carol alone.
        await(() -> "1000".equals(home.stepsView.getText().toString())
                && rank.friendList != null && rank.friendList.size() == 1);

        // A new sign-in on another device replaces carol's keys on the server, so the app's keys
        // are stale.
        signIn("carol", "other-phone");
        main.findViewById(R.id.nav_home).performClick();
        await(() -> LoginPreferences.getInstance(app).getUserId().isEmpty());
        // The sign-out clears both the user id and the check key.
        assertEquals("", LoginPreferences.getInstance(app).getCheckKey());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录异常", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        await(() -> "0".equals(home.stepsView.getText().toString())); // wiped, refilled, reloaded
        assertEquals("0", stepsAt(today(9, 0)));
        assertEquals(0, (int) db(() -> dao().getTotalStep()));
        // After the wipe and refill, no slot is uploaded, and today's midnight slot is the first
        // unuploaded one.
        assertEquals(today(0, 0), (long) db(() -> dao().getPedometerDownLoadBeginTime())); // refilled from midnight
        assertEquals(0, rank.friendList.size());
        assertEquals(0, rank.rankList.getAdapter().getCount());
    }

    /** The server answers the app's keys, upload and download calls by the rules the jobs rest on. */
    @Test
    public void serverRules_keysUploadIdsAndDownloadSince() throws Exception {
        String[] first = signIn("dave", "phone-1");
        String id = api.getPedometerUpload(first, JSON.toJSONString(record(today(8, 0), 10, 0, 0))).getUploadId();
        String again = api.getPedometerUpload(first, JSON.toJSONString(record(today(8, 0), 20, 0, 0))).getUploadId();
        String other = api.getPedometerUpload(first, JSON.toJSONString(record(today(8, 15), 30, 0, 0))).getUploadId();
        assertTrue(id.length() > 0);
        // Uploading the same slot again returns the same upload id, so the server keeps one record
        // per slot.
        assertEquals("the same slot keeps its id", id, again);
        assertNotEquals(id, other);
        // Since is inclusive: asking from 8:15 returns the 8:15 record and leaves out 8:00.
        List<Pedometer> since = download(first, today(8, 15)).getPedometers();
        assertEquals(1, since.size());
        assertEquals(30, since.get(0).step);
        // Two records, not three: the second upload of 8:00 replaced the first.
        assertEquals(2, download(first, 0).getPedometers().size());

        String[] second = signIn("dave", "phone-2");
        // The first device's keys now answer 14.
        assertEquals(14, api.getUserLoginCheck(first).getCode());
        // The current user id and check key from a different device id answer 17.
        assertEquals(17, api.getUserLoginCheck(new String[] {"phone-1", second[1], second[2]}).getCode());
        assertEquals(0, api.getUserLoginCheck(second).getCode());
        // A download with stale keys also answers 14 and sends no list.
        assertEquals(14, download(first, 0).getCode());
    }

    /** Any other answer of the session check (10: no such account here) signs nobody out. */
    @Test
    public void sessionCheck_otherCodeChangesNothing() throws Exception {
        LoginPreferences.getInstance(app).saveLogin("99", "unknown-key", "eve");
        store(record(today(9, 0), 500, 0, 0));
        startMain();
        CountDownLatch checked = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after the
        // session check's request queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown); // after the session check's request
        assertTrue(checked.await(10, TimeUnit.SECONDS));
        // Lets the check's result reach the main thread before anything is asserted.
        ShadowLooper.idleMainLooper();
        assertEquals("99", LoginPreferences.getInstance(app).getUserId());
        assertEquals("500", stepsAt(today(9, 0)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The mended slip: a download answer without a list stores nothing and sends no reload. */
    @Test
    public void savePedometerRunnable_nullListIsSkipped() throws Exception {
        MainActivity main = startMain();
        ShadowLooper.idleMainLooper();
        // Drops any reload the startup has already queued, so the check below sees only what run
        // posts.
        main.handler.removeMessages(1);
        // A code with no list: getPedometers would be null.
        PedometerDownload empty = JSON.parseObject("{\"code\":0}", PedometerDownload.class);
        db(() -> {
            // Run through db because the runnable writes to the DAO, which refuses the main
            // thread.
            new SavePedometerRunnable(new PedometerDownloadTask(main, appKeys()), empty).run();
            return null;
        });
        assertFalse(main.handler.hasMessages(1));
    }

    /** Starts the main screen; today's empty slots exist already, as after an earlier start. */
    private MainActivity startMain() throws Exception {
        db(() -> {
            // Filling first means the activity's own fill at start finds nothing to add.
            dao().fillMissingPedometers();
            return null;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.awaitStartupFill();
        return main;
    }

    private String[] signIn(String name, String deviceId) throws Exception {
        UserLogin login = api.getUserLogin(new String[] {deviceId, name});
        return new String[] {deviceId, login.getUserId(), login.getCheckKey()};
    }

    private String[] signInApp(String name) throws Exception {
        // Signs in on the server with the app's device id and saves the keys, so the app acts as
        // this user.
        String[] keys = signIn(name, LoginPreferences.getInstance(app).getDeviceId());
        LoginPreferences.getInstance(app).saveLogin(keys[1], keys[2], name);
        return keys;
    }

    private String[] appKeys() {
        LoginPreferences prefs = LoginPreferences.getInstance(app);
        return new String[] {prefs.getDeviceId(), prefs.getUserId(), prefs.getCheckKey()};
    }

    private void upload(String[] keys, long beginTime, int step) throws Exception {
        // Every upload in these tests must answer code 0; the returned upload id is not needed
        // here.
        assertEquals(0, api.getPedometerUpload(keys, JSON.toJSONString(record(beginTime, step, 0, 0))).getCode());
    }

    private PedometerDownload download(String[] keys, long since) throws Exception {
        // The time since which records are wanted goes as the fourth string, after the three keys.
        return api.getPedometerDownload(new String[] {keys[0], keys[1], keys[2], String.valueOf(since)});
    }

    private PedometerSummary summary(String[] keys) throws Exception {
        String name = LoginPreferences.getInstance(app).getNick();
        // Looks up the user by the nick saved in the app and takes the first match's summary.
        return api.getUsersSelectList(new String[] {keys[0], keys[1], keys[2], name}).getUsers().get(0)
                .getPedometerSummary();
    }

    private static PedometerRecord record(long beginTime, int step, float kcal, int floor) {
        // Passes step as the distance too, unlike the 70-per-step distance in the DAO test.
        PedometerRecord record = new PedometerRecord(beginTime, "", step, step, kcal);
        record.floor = floor;
        return record;
    }

    private void store(PedometerRecord... records) throws Exception {
        db(() -> {
            for (PedometerRecord record : records) {
                // The band upsert leaves the upload id empty, so these records are queued for the
                // next upload.
                dao().insertOrUpdatePedometer(record);
            }
            return null;
        });
    }

    /** The local record's steps at that time, or null when there is none. */
    private String stepsAt(long beginTime) throws Exception {
        for (PedometerRecord record : db(() -> dao().getAllPedometerListByDay(null, beginTime, 0))) {
            // The day query returns every slot of that day, so an exact beginTime match is needed;
            // the result is a string to compare with the view's text.
            if (record.beginTime == beginTime) {
                return String.valueOf(record.step);
            }
        }
        return null;
    }

    private PedometerDao dao() {
        return PedometerDao.getInstance(app);
    }

    private static long today(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // Same day only: subtracting from today(0, 0) is how a test reaches yesterday.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Runs a DAO call off the main thread (the DAO refuses it there). */
    private static <T> T db(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        // The 10-second timeout turns a stuck DAO call into a TimeoutException instead of a hung
        // test.
        return task.get(10, TimeUnit.SECONDS);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (!done.call()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            // Each round runs the main looper, so posted UI updates and AsyncTask results are
            // delivered, then sleeps 10 ms so background threads can move on; the test fails once
            // 15 seconds have passed.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
