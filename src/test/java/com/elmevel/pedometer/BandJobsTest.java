/*
 * Robolectric tests drive MainActivity with SimulatedBand as the band and a loopback HTTPS server
 * for version.xml and the firmware file. setUp starts that server and a proxy thread that tunnels
 * every HTTPS CONNECT to it. It also points the JVM's HTTPS proxy properties and default socket
 * factory at them, and collects uncaught exceptions from every thread. tearDown undoes all of
 * this. Scenarios move time forward by idling the paused main looper, poll with waitUntil, and
 * read the DAO through onThread. versionRequests and the hold latch let a test count, or stall,
 * version.xml responses.
 */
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
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.elmevel.ble.sdk.BLEFragment;
import com.elmevel.ble.sdk.SimulatedBand;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Jobs 10-13: sync from the band (per BLE flavour), live steps, firmware update, fill missing slots.
 * The band is SimulatedBand; version.xml and the firmware file come from a loopback HTTPS server
 * reached through the JVM's proxy setting, with a certificate for the firmware hosts. The JVM's own
 * TLS serves the app's HTTPS here: with Conscrypt among the providers its start-up fails.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BandJobsTest {
    /**
     * setUp fills these 3000 bytes with i mod 256. They are served as the firmware file and
     * compared with what the band received.
     */
    private static final byte[] IMAGE = new byte[3000];
    /**
     * The same tag BLESamsung100OtaAlertRunnable shows its dialog under, so finding a fragment
     * with it means an offer was made.
     */
    private static final String TAG = "OtaAlertDialogFragment";

    /**
     * Written by server threads and read by the test thread, hence the copy-on-write list.
     */
    private final List<String> versionRequests = new CopyOnWriteArrayList<String>();
    /**
     * Filled by the default uncaught handler, so a background check that crashes after its screen
     * is gone fails the assertions.
     */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
    /**
     * Built once by tls() and reused by every test and by the server.
     */
    private static SSLContext tls;
    private Thread.UncaughtExceptionHandler oldHandler;
    private SSLSocketFactory oldFactory;
    private HttpsServer server;
    private ServerSocket proxy;
    /**
     * Count 0 lets version.xml answers through at once. A test that installs a latch of 1 stalls
     * every version.xml response until it counts down. The field is volatile because server
     * threads read it.
     */
    private volatile CountDownLatch hold = new CountDownLatch(0);
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The singletons are cleared so each test starts with a fresh DAO and fresh preferences.
        reset(PedometerDao.class);
        reset(StepPreferences.class);
        SimulatedBand.reset();
        for (int i = 0; i < IMAGE.length; i++) {
            // The byte cast wraps, so index 300 holds 44.
            IMAGE[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port. The proxy reads the chosen port back from
        // server.getAddress().
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            byte[] body = null;
            // Every version.xml request is recorded before it waits on hold, so a test can see
            // that a request arrived while its answer is still stalled.
            if (uri.endsWith("/version.xml")) {
                versionRequests.add(uri);
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // Only the maker/p1 model has files. Every other path gets 404, which the app reads as
            // no update. The lowercase paths match because the app lowercases its URLs, including
            // the "P1_12.bin" file name.
            if (uri.endsWith("/ota/maker/p1/version.xml")) {
                body = ("<firmware><versionCode>12</versionCode><versionName>1.2</versionName>"
                        + "<releaseDate>2014-06-01</releaseDate><description>Counts stairs</description>"
                        + "<fileName>P1_12.bin</fileName></firmware>").getBytes("UTF-8");
            } else if (uri.endsWith("/ota/maker/p1/p1_12.bin")) {
                body = IMAGE;
            }
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Loopback only, on a free port, with a backlog of 50.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread tunnels = new Thread(this::tunnel);
        // Daemon, so a thread blocked in accept never keeps the JVM alive.
        tunnels.setDaemon(true);
        tunnels.start();
        // With these properties set, HttpURLConnection sends each HTTPS request as a CONNECT
        // through the proxy, so the app's real host names reach the local server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The new default trusts the test certificate. The old factory is kept so tearDown can put
        // it back.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void tearDown() throws IOException {
        // Closing the proxy makes accept throw, which ends the tunnel thread.
        server.stop(0);
        proxy.close();
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        // The flavour property is cleared so the next test starts without it.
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
        // The property is set before the activity is built, and the fragment class asserted below
        // shows which BLE fragment it produced.
        System.setProperty("beit.sdk", flavour);
        LocalDate today = LocalDate.now();
        // Slot 32 of yesterday begins 32 × 15 minutes, or 8 hours, after midnight.
        SimulatedBand.putSteps(today.minusDays(1), 32, 120);
        SimulatedBand.putSteps(today, 4, 300);
        // Firmware "3" is below the server's versionCode 12, so the first sync should bring an
        // offer.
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
        // Robolectric's clock moves only when the looper is idled, so deadlines below are counted
        // from this looper time.
        long firstSync = SystemClock.uptimeMillis();
        main.findViewById(R.id.header_right_button).performClick();
        waitSyncEnd(ble);
        assertSlot(today.minusDays(1), 32, 120);
        assertSlot(today, 4, 300);
        // The home page shows today's steps after the reload, 300 from slot 4.
        waitUntil(() -> "300".equals(todaySteps()));

        // Job 12: device info names the model's version.xml; its newer version is offered.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        assertEquals(1, versionRequests.size());
        assertTrue(versionRequests.get(0), versionRequests.get(0).endsWith("/bloc//ota/maker/p1/version.xml"));
        Dialog offer = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(TAG)).getDialog();
        // The positive button starts the download. The finished progress dialog reads 100 and the
        // band holds IMAGE byte for byte.
        offer.findViewById(R.id.button_positive).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertArrayEquals(IMAGE, SimulatedBand.getFirmwareImage());

        // Connected, the button syncs again; an empty firmware string gets no offer. This sync starts
        // just before the first one's 60 s guard runs out, and that guard doesn't end it.
        SimulatedBand.putSteps(today, 5, 40);
        SimulatedBand.setDeviceInfo("P1", "SN1", "", "Maker");
        // This idles up to 58.5 s after the first sync. For example, if 4000 ms have passed, it
        // idles 54500 ms.
        idle(Duration.ofMillis(firstSync + 58500 - SystemClock.uptimeMillis()));
        main.findViewById(R.id.header_right_button).performClick();
        waitSyncEnd(ble);
        assertSlot(today, 5, 40);
        assertNoOffer(2);

        // The sync every 30 minutes, counted from the first; an equal firmware version gets no offer.
        SimulatedBand.putSteps(today, 6, 70);
        SimulatedBand.setDeviceInfo("P1", "SN1", "12", "Maker");
        // The 30-minute repost is counted from the first sync, so the clock idles up to exactly
        // that point.
        idle(Duration.ofMillis(firstSync + 1800000 - SystemClock.uptimeMillis()));
        waitSyncEnd(ble);
        assertSlot(today, 6, 70);
        assertNoOffer(3);
        // Today's slots now hold 300 + 40 + 70 = 410 steps.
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

    /** Job 12, for each BLE flavour: the user leaves the screen while version.xml is on its way; nothing is offered. */
    @Test
    public void leavingDuringTheVersionCheckOffersNothing() throws Exception {
        // Each flavour runs through a full activity life, with a stalled version.xml answer.
        for (String flavour : new String[] {"google", "samsung100", "samsung200"}) {
            System.setProperty("beit.sdk", flavour);
            SimulatedBand.reset();
            SimulatedBand.setDeviceInfo("P1", "SN1", "3", "Maker");
            SimulatedBand.setOtaService(true);
            // Set before the click, so the version.xml answer waits until the activity has been
            // destroyed.
            hold = new CountDownLatch(1);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            StartTest.awaitStartupFill();
            SimulatedBand.setPresent(true);
            controller.get().findViewById(R.id.header_right_button).performClick();
            // The count is taken before idling, so the wait below sees this flavour's own request
            // arrive.
            int asked = versionRequests.size();
            // 3500 ms covers the delayed steps between connecting and reading the device info.
            idle(Duration.ofMillis(3500));
            waitUntil(() -> versionRequests.size() > asked);
            controller.pause().stop().destroy();
            hold.countDown();
            // Once the check threads have ended and the looper has run, no thread may have thrown.
            joinVersionChecks();
            idle(Duration.ofMillis(10));
            assertTrue(flavour + crashes, crashes.isEmpty());
        }
    }

    /** Job 13: at start and at resume the empty slots of today are created under the sync dialog. */
    @Test
    public void fillsEmptySlotsAtStartAndResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        StartTest.awaitStartupFill();
        // null as previous accepts the first dialog shown.
        ProgressDialog first = waitSyncDialogDone(null);
        assertTodayFilled();

        // The DAO is used off the main thread. Deleting every row makes the resume fill start from
        // nothing again.
        onThread(() -> {
            PedometerDao.getInstance(main).deleteAllPedometers();
            return null;
        });
        controller.pause().resume();
        StartTest.awaitStartupFill();
        // Passing the first dialog makes the wait hold out for a new one.
        waitSyncDialogDone(first);
        assertTodayFilled();
    }

    private ProgressDialog waitSyncDialogDone(Dialog previous) {
        // Waits until a dialog other than previous is the latest and has been dismissed.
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
        // 96 slots of 900000 ms cover 24 hours. The last one begins at 23:45.
        assertEquals(96, slots.size());
        assertEquals(start + 95 * 900000L, slots.get(95).beginTime);
    }

    /** The version.xml was fetched again (the device info was read) and no update is offered. */
    private void assertNoOffer(int requests) throws Exception {
        // The request count first proves that the device info was read. The join and the idle then
        // let any offer reach the fragment manager before it is checked.
        waitUntil(() -> versionRequests.size() == requests);
        joinVersionChecks();
        idle(Duration.ofMillis(10));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(TAG));
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    private static void joinVersionChecks() throws InterruptedException {
        // Takes a snapshot of the live threads and waits up to 5 s for each version check thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof OtaVersionCheckThread || thread instanceof BLESamsung100VersionCheckThread
                    || thread instanceof FirmwareCheckThread) {
                thread.join(5000);
            }
        }
    }

    private void assertSlot(LocalDate day, int slot, int steps) throws Exception {
        // Slot 5 begins at the day's start plus 4500000 ms.
        long begin = dayStart(day) + slot * 900000L;
        List<PedometerRecord> records = onThread(() -> PedometerDao.getInstance(main)
                .getAllPedometerListByDay(null, begin, 0));
        PedometerRecord found = null;
        // Only the record with this exact beginTime counts. If several match, the last one wins.
        for (PedometerRecord record : records) {
            if (record.beginTime == begin) {
                found = record;
            }
        }
        assertNotNull(day + " slot " + slot, found);
        assertEquals(steps, found.step);
        // kcal is expected to be 0.063 per step, within 0.001. For example, 300 steps give 18.9.
        assertEquals(0.063f * steps, found.kcal, 0.001f);
    }

    private String todaySteps() {
        PedometerFragment home = (PedometerFragment) main.pedometerFragment;
        // null until the home fragment has created its views.
        return home.stepsView == null ? null : home.stepsView.getText().toString();
    }

    /** The app's 60 s guard counts looper time: the 1-3 s steps in one go, then small ones. */
    private void waitSyncEnd(Fragment ble) throws Exception {
        // The state check comes after the delayed steps have run. isSyncing is looked up by
        // reflection because BLEFragment, the declared type, doesn't declare it.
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
        // The deadline is 10 s of wall time. Each round idles the looper 5 ms and sleeps 5 ms, so
        // both posted work and background threads can progress.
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
        // Runs every main-looper task due within the duration and moves the clock forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static long dayStart(LocalDate day) {
        // Local midnight as epoch milliseconds, the base the slot begin times are counted from.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The DAO refuses the main thread. */
    private static <T> T onThread(Callable<T> call) throws Exception {
        // The one-element arrays carry the result and the error out of the lambda. join() makes
        // their writes visible to this thread.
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
            // A checked exception from the call is rethrown on the test thread. An Error or
            // RuntimeException ends the worker thread through the crash-collecting handler, and
            // then null is returned.
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** A key and a certificate for the three firmware hosts, made once with the JDK's keytool. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            // The temporary file is deleted at once, so keytool creates the keystore instead of
            // opening an empty file.
            File store = File.createTempFile("firmware", ".p12");
            store.delete();
            store.deleteOnExit();
            // keytool comes from the running JDK. The subject alternative names cover the firmware
            // hosts, so hostname checks pass through the tunnel.
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=firmware",
                    "-ext", "SAN=dns:update.example,dns:updates.example,dns:www.firmware.example").inheritIO().start();
            // A non-zero exit from keytool fails the test here.
            assertEquals(0, keytool.waitFor());
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "secret".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, "secret".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            // Trusting the same store makes the self-made certificate valid for the server and for
            // the app's connections.
            trustManagers.init(keys);
            // The SunJSSE provider is named, so this context never comes from Conscrypt.
            tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    /** The proxy: each CONNECT, whatever host it names, becomes a tunnel to the HTTPS server. */
    private void tunnel() {
        try {
            while (true) {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                // Reading stops at the blank line or at the end of the stream.
                for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
                    head.append((char) c);
                }
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
                pipe(in, target.getOutputStream());
                pipe(target.getInputStream(), client.getOutputStream());
            }
        } catch (IOException e) {
            // the test is over and the proxy is closed
        }
    }

    private static void pipe(InputStream from, OutputStream to) {
        // Copies until end of stream, then closes the destination. Each direction gets its own
        // daemon thread.
        Thread thread = new Thread(() -> {
            try {
                from.transferTo(to);
                to.close();
            } catch (IOException e) {
                // the other end is closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void reset(Class<?> singleton) throws Exception {
        // The class must declare a static field named instance, otherwise NoSuchFieldException
        // fails setUp.
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
