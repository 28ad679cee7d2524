package com.elmevel.pedometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.elmevel.ble.sdk.BLEFragment;
import com.elmevel.ble.sdk.SimulatedBand;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Jobs 10-13: sync from the band (per BLE flavour), live steps, firmware update, fill missing slots.
 * The band is SimulatedBand; version.xml and the firmware file come from a loopback server reached
 * through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BandJobsTest {
    private static final byte[] IMAGE = new byte[3000];
    private static final String TAG = "OtaAlertDialogFragment";

    private final List<String> versionRequests = new CopyOnWriteArrayList<String>();
    private final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
    private Thread.UncaughtExceptionHandler oldHandler;
    private HttpServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        reset(PedometerDao.class);
        reset(StepPreferences.class);
        SimulatedBand.reset();
        for (int i = 0; i < IMAGE.length; i++) {
            IMAGE[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            byte[] body = null;
            if (uri.endsWith("/version.xml")) {
                versionRequests.add(uri);
            }
            if (uri.endsWith("/ota/maker/p1/version.xml")) {
                body = ("<firmware><versionCode>12</versionCode><versionName>1.2</versionName>"
                        + "<releaseDate>2014-06-01</releaseDate><description>Counts stairs</description>"
                        + "<fileName>P1_12.bin</fileName></firmware>").getBytes("UTF-8");
            } else if (uri.endsWith("/ota/maker/p1/p1_12.bin")) {
                body = IMAGE;
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("beit.sdk");
        Thread.setDefaultUncaughtExceptionHandler(oldHandler);
    }

    @Test
    public void googleBandSyncsAndUpdates() throws Exception {
        bandScenario("google", BLEGoogleFragment.class);
    }

    /** Also shows the mended slips: the 3 s step sends the status request, the 30 min sync reschedules. */
    @Test
    public void samsung100BandSyncsAndUpdates() throws Exception {
        bandScenario("samsung100", BLESamsung100Fragment.class);
    }

    @Test
    public void samsung200BandSyncsAndUpdates() throws Exception {
        bandScenario("samsung200", BLESamsung200Fragment.class);
    }

    /**
     * Jobs 10, 11 and 12 for one BLE flavour: the band comes into reach and the header sync button
     * connects (sync on connect), the button syncs again, and the 30-minute sync runs; each stores
     * the band's slots and reloads the home page. The first sync's device info leads to the
     * model's version.xml: a newer version is offered and "now" sends the file to the band; an
     * empty or an equal firmware string, or a model without version.xml, get no offer. Walking
     * adds to today's page.
     */
    private void bandScenario(String flavour, Class<?> fragmentClass) throws Exception {
        System.setProperty("beit.sdk", flavour);
        LocalDate today = LocalDate.now();
        SimulatedBand.putSteps(today.minusDays(1), 32, 120);
        SimulatedBand.putSteps(today, 4, 300);
        SimulatedBand.setDeviceInfo("P1", "SN1", "3", "Maker");
        SimulatedBand.setOtaService(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.awaitStartupFill();
        idle(Duration.ofSeconds(1));
        Fragment ble = main.getSupportFragmentManager().findFragmentById(R.id.ble_fragment_container);
        assertEquals(fragmentClass, ble.getClass());
        assertEquals(21, ((BLEFragment) ble).getState());

        // Job 10: the band comes into reach; the header button connects, which starts a sync.
        SimulatedBand.setPresent(true);
        main.findViewById(R.id.header_right_button).performClick();
        waitSyncEnd(ble);
        assertSlot(today.minusDays(1), 32, 120);
        assertSlot(today, 4, 300);
        waitUntil(() -> "300".equals(todaySteps()));

        // Job 12: device info names the model's version.xml; its newer version is offered.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        assertEquals(1, versionRequests.size());
        assertTrue(versionRequests.get(0), versionRequests.get(0).endsWith("/bloc//ota/maker/p1/version.xml"));
        Dialog offer = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(TAG)).getDialog();
        offer.findViewById(R.id.button_positive).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertArrayEquals(IMAGE, SimulatedBand.getFirmwareImage());

        // Connected, the button syncs again; an empty firmware string gets no offer.
        SimulatedBand.putSteps(today, 5, 40);
        SimulatedBand.setDeviceInfo("P1", "SN1", "", "Maker");
        main.findViewById(R.id.header_right_button).performClick();
        waitSyncEnd(ble);
        assertSlot(today, 5, 40);
        assertNoOffer(2);

        // The sync every 30 minutes; an equal firmware version gets no offer.
        SimulatedBand.putSteps(today, 6, 70);
        SimulatedBand.setDeviceInfo("P1", "SN1", "12", "Maker");
        idle(Duration.ofMinutes(30));
        waitSyncEnd(ble);
        assertSlot(today, 6, 70);
        assertNoOffer(3);
        waitUntil(() -> "410".equals(todaySteps()));  // reloaded: no reload pending now

        // Job 11: the first reading is the baseline (it counts 1), later ones add what was walked.
        SimulatedBand.walk(5);
        waitUntil(() -> "411".equals(todaySteps()));
        SimulatedBand.walk(20);
        waitUntil(() -> "431".equals(todaySteps()));

        // A model without version.xml on the server gets no offer.
        SimulatedBand.setDeviceInfo("P2", "SN2", "3", "Maker");
        main.findViewById(R.id.header_right_button).performClick();
        waitSyncEnd(ble);
        assertNoOffer(4);
    }

    /** Job 13: at start and at resume the empty slots of today are created under the sync dialog. */
    @Test
    public void fillsEmptySlotsAtStartAndResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        StartTest.awaitStartupFill();
        ProgressDialog first = waitSyncDialogDone(null);
        assertTodayFilled();

        onThread(() -> {
            PedometerDao.getInstance(main).deleteAllPedometers();
            return null;
        });
        controller.pause().resume();
        StartTest.awaitStartupFill();
        waitSyncDialogDone(first);
        assertTodayFilled();
    }

    private ProgressDialog waitSyncDialogDone(Dialog previous) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous
                && !ShadowDialog.getLatestDialog().isShowing());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertEquals(main.getString(R.string.sync_running), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void assertTodayFilled() throws Exception {
        long start = dayStart(LocalDate.now());
        List<PedometerRecord> slots = onThread(() -> PedometerDao.getInstance(main)
                .getAllPedometerListByDay("beginTime", start, 0));
        assertEquals(96, slots.size());
        assertEquals(start + 95 * 900000L, slots.get(95).beginTime);
    }

    /** The version.xml was fetched again (the device info was read) and no update is offered. */
    private void assertNoOffer(int requests) throws Exception {
        waitUntil(() -> versionRequests.size() == requests);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof OtaVersionCheckThread || thread instanceof OtaVersionCheckThread2
                    || thread instanceof FirmwareCheckThread) {
                thread.join(5000);
            }
        }
        idle(Duration.ofMillis(10));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(TAG));
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    private void assertSlot(LocalDate day, int slot, int steps) throws Exception {
        long begin = dayStart(day) + slot * 900000L;
        List<PedometerRecord> records = onThread(() -> PedometerDao.getInstance(main)
                .getAllPedometerListByDay(null, begin, 0));
        PedometerRecord found = null;
        for (PedometerRecord record : records) {
            if (record.beginTime == begin) {
                found = record;
            }
        }
        assertNotNull(day + " slot " + slot, found);
        assertEquals(steps, found.step);
        assertEquals(0.063f * steps, found.kcal, 0.001f);
    }

    private String todaySteps() {
        PedometerFragment home = (PedometerFragment) main.pedometerFragment;
        return home.stepsView == null ? null : home.stepsView.getText().toString();
    }

    /** The app's 60 s guard counts looper time: the 1-3 s steps in one go, then small ones. */
    private void waitSyncEnd(Fragment ble) throws Exception {
        idle(Duration.ofMillis(3500));
        assertEquals(10, ((BLEFragment) ble).getState());
        waitUntil(() -> {
            try {
                return !(Boolean) ble.getClass().getMethod("isSyncing").invoke(ble);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > deadline);
            idle(Duration.ofMillis(5));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The DAO refuses the main thread. */
    private static <T> T onThread(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    private static void reset(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
