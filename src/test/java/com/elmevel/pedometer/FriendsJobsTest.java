/*
 * Drives the friends screens end to end under Robolectric against a local LoginServer on a random
 * port, and records every request path in calls so tests can count server hits. Each test first
 * sets up users, friendships, requests and step uploads directly on the server through the SDK's
 * API singleton. It then launches the activity or fragment and checks the lists, toasts and
 * started intents it shows. The screens load over the network off the main thread, so checks go
 * through waitFor, which runs the main looper until a condition holds or five seconds pass. setUp
 * resets the app's singletons and signs the default user in before every test, and tearDown stops
 * both servers and clears the system properties.
 */
package com.elmevel.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.api.UserLogin;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.models.FriendsRequest;
import com.elmevel.login_sdk.models.Pedometer;
import com.elmevel.login_sdk.util.VerifyUtil;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.server.LoginServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Jobs 17-20: friends' weekly ranking, search and request, incoming requests, a friend's page. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {
    /**
     * Request paths seen by the server. The handler threads append to it, hence the synchronized
     * list; job 18 counts the search entries in it.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private LoginServer server;
    private HttpServer avatarHost;
    /**
     * The default user as returned by signIn: device id, user id and check key. It is also saved
     * into LoginPreferences, so the app acts as this user.
     */
    private String[] ann;

    @Before
    public void setUp() throws Exception {
        // Clears each static instance field by reflection, so every test gets fresh DAO and
        // preferences singletons instead of the state an earlier test left in the same JVM.
        for (Class<?> type : new Class<?>[] {PedometerDao.class, StepPreferences.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The subclass only records the path before delegating, so the server's answers are
        // unchanged.
        server = new LoginServer() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                calls.add(exchange.getRequestURI().getPath());
                super.handle(exchange);
            }
        };
        // Port 0 lets the OS pick a free port. That port is then published through the
        // login.server.url property, which is where the SDK sends its requests.
        server.start(0);
        System.setProperty("login.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        // The avatar hosts named in the code are reached through a proxy on loopback that serves a 4x3 image.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is encoded once, and every request gets the same bytes. A decoded avatar
        // exactly 4 pixels wide therefore proves it came from this host.
        ImageIO.write(image, "png", png);
        avatarHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        avatarHost.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        avatarHost.start();
        // The plain-HTTP proxy properties route the app's http URL connections to the image host.
        // tearDown clears them so later tests are not affected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(avatarHost.getAddress().getPort()));
        LoginPreferences prefs = LoginPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Signs in with the device id the app itself reports, so the saved check key goes with the
        // device the app sends. The last test signs the same name in from another device and
        // expects an error toast on the app's next request.
        ann = signIn("ann", prefs.getDeviceId());
        prefs.saveLogin(ann[1], ann[2], "ann");
    }

    @After
    public void tearDown() throws Exception {
        // Each test starts new servers on new ports, so these must be stopped to free them.
        server.stop();
        avatarHost.stop(0);
        System.clearProperty("login.server.url");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void job17_friendsTabShowsWeekRankingWithMyRankAndOpensAddAndRequests() throws Exception {
        // Friendships are made through the server API rather than the UI, so only the ranking
        // screen itself is under test.
        String[] bob = signIn("bob", "dev-bob"), carl = signIn("carl", "dev-carl");
        befriend(bob);
        befriend(carl);
        // Distinct step totals of 5000, 3000 and 1000 fix the order, which puts the signed-in user
        // second.
        steps(bob, 5000);
        steps(ann, 3000);
        steps(carl, 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.awaitStartupFill();
        FriendRankFragment rank = openRanking(main, 3);
        assertEquals("1 bob 5000|2 ann 3000|3 carl 1000",
                rows(rank.rankList, R.id.rank, R.id.friend_name, R.id.friend_step));
        // titleView shows the signed-in user's own place: 2, between the friends with 5000 and
        // 1000 steps.
        assertEquals("2", rank.titleView.getText().toString());
        ImageView avatar = (ImageView) rank.rankList.getChildAt(0).findViewById(R.id.friend_avatar);
        // The avatar loads asynchronously through the proxy. A bitmap width of 4 matches the test
        // image, which tells it apart from any placeholder drawable.
        waitFor("avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 4);

        rank.contentView.findViewById(R.id.add_friend).performClick();
        assertEquals(FriendAddActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rank.contentView.findViewById(R.id.ask_add).performClick();
        assertEquals(FriendAskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job18_enterSearchesOnceAndTheRowButtonSendsARequest() throws Exception {
        String[] carl = signIn("carl", "dev-carl");
        signIn("dave", "dev-dave");
        FriendAddActivity add = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.search_input_field)).setText(" c a\trl");
        // Both the down and the up event of Enter are sent, as a real key press does. A handler
        // that searched on both would hit the server twice and fail the count at the end.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("results", () -> add.resultAdapter != null);
        // Only carl matches, not dave, and the row's status view offers to add him.
        assertEquals("carl 加为好友", rows(add.resultList, R.id.friend_name, R.id.friendStatus));

        TextView addButton = (TextView) add.resultList.getChildAt(0).findViewById(R.id.friendStatus);
        addButton.performClick();
        waitForToast("发送成功");
        // The server now holds exactly one request to carl, sent by the signed-in user.
        assertEquals("[ann]", senders(carl));
        // A second click on the same row repeats the request. The server answers with an error
        // code, and the toast must carry that code's message.
        addButton.performClick();
        waitForToast(VerifyUtil.getMsg(15));
        // One key press (down and up) is one search.
        assertEquals(1, Collections.frequency(calls, "/user/search"));
    }

    @Test
    public void job19_requestsAreListedAcceptedRefusedAndClearedWithReloads() throws Exception {
        String[] bob = signIn("bob", "dev-bob");
        for (String[] sender : new String[][] {bob, signIn("carl", "dev-carl"), signIn("dave", "dev-dave"),
                signIn("eve", "dev-eve")}) {
            // Each user sends a request to the default user. with() appends the receiver's name
            // after the sender's credentials.
            api().getFriendRequestAdd(with(sender, "ann"));
        }
        FriendAskActivity ask = Robolectric.buildActivity(FriendAskActivity.class).setup().get();
        // requestAdapter is set only once the list has loaded, so a non-null value means the rows
        // are ready.
        waitFor("requests", () -> ask.requestAdapter != null);
        assertEquals("bob|carl|dave|eve", rows(ask.requestList, R.id.friend_name));

        // Accepting the first row (bob) must reload the list from the server, which leaves three
        // rows.
        ask.requestList.getChildAt(0).findViewById(R.id.agreeTextView).performClick();
        waitForToast("同意");
        waitFor("reload", () -> ask.requestAdapter.getCount() == 3);
        // After the reload the rows are carl, dave and eve. Index 1 is dave, so ignoring it leaves
        // carl and eve.
        ask.requestList.getChildAt(1).findViewById(R.id.ignoreTextView).performClick();
        waitForToast("忽略");
        waitFor("reload", () -> ask.requestAdapter.getCount() == 2);
        assertEquals("carl|eve", rows(ask.requestList, R.id.friend_name));
        // Accepting made bob a friend, so his weekly ranking holds both users. rankingNames sorts
        // the names, so step order plays no part.
        assertEquals("[ann, bob]", rankingNames(bob));

        // The header's right button clears all pending requests. The friendship made by the
        // earlier accept must survive this.
        ask.findViewById(R.id.header_right_button).performClick();
        waitFor("cleared", () -> ask.requestAdapter.getCount() == 0);
        assertEquals("[]", senders(ann));
        assertEquals("[ann, bob]", rankingNames(ann));
    }

    @Test
    public void job20_rankingRowOpensFriendsPageWhoseHeaderPopupDeletesTheFriend() throws Exception {
        // The extras are address, sex, height and weight, in signIn's order. The friend page shows
        // them as the location line and the sex, height and weight line.
        String[] bob = signIn("bob", "dev-bob", "0,32,3205", "1", "165", "55");
        befriend(bob);
        steps(bob, 5000);
        // best day of steps Thu 2024-03-14, best week Wed 2024-03-13; floors Tue 2024-03-05, Sun 2024-03-03
        // (weeks run Monday to Sunday)
        api().getPedometerSummaryUpload(with(bob, "12000", "60000", "30", "120", "0", "0",
                time(2024, 3, 14), time(2024, 3, 13), time(2024, 3, 5), time(2024, 3, 3), "0", "0"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.awaitStartupFill();
        FriendRankFragment rank = openRanking(main, 2);
        // Clicking the friend's row starts the friend page for a result. Robolectric does not
        // launch it, so the captured intent is built into a real activity.
        shadowOf(rank.rankList).performItemClick(0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        FriendAccountActivity account = Robolectric.buildActivity(FriendAccountActivity.class, started.intent).setup().get();
        assertEquals("bob|江苏省 苏州市|女 身高 165 cm 体重 55 kg", texts(account, R.id.friend_name,
                R.id.friend_location, R.id.friend_detail));
        assertEquals("12000|2024-03-14|60000|2024-03-11|2024-03-17", texts(account, R.id.day_height_step,
                R.id.day_height_date, R.id.week_height_step, R.id.week_height_start, R.id.week_height_end));
        assertEquals("30|2024-03-05|120|2024-02-26|2024-03-03", texts(account, R.id.day_height_floor,
                R.id.day_height_floor_date, R.id.week_height_floor, R.id.week_height_floor_start,
                R.id.week_height_floor_end));

        account.findViewById(R.id.header_right_button).performClick();
        // The popup exists only after the header button is clicked. Its delete button removes the
        // friendship on the server.
        account.popupWindow.getContentView().findViewById(R.id.delete_button).performClick();
        // The page finishes only after the delete succeeds; the error test below shows it staying
        // open on failure.
        waitFor("deleted", account::isFinishing);
        assertEquals("[bob]", rankingNames(bob));
        // The result is not delivered back by the shadow, so the test hands it to the main
        // activity itself, which makes the ranking reload.
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        shadowOf(main).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        waitFor("ranking reload", () -> rank.adapter.getCount() == 1);
        // Only the signed-in user is left, with no steps uploaded, so the single row reads rank 1
        // with 0 steps.
        assertEquals("1 ann 0", rows(rank.rankList, R.id.rank, R.id.friend_name, R.id.friend_step));
    }

    /** The error codes of accept, refuse, delete and clear all are told with the server's message. */
    @Test
    public void serverErrorCodesAreToldWithToasts() throws Exception {
        String[] bob = signIn("bob", "dev-bob", "0,11,1101");
        api().getFriendRequestAdd(with(bob, "ann"));
        FriendAskActivity ask = Robolectric.buildActivity(FriendAskActivity.class).setup().get();
        waitFor("requests", () -> ask.requestAdapter != null);
        // The row view is kept so its buttons can still be clicked after the server state has
        // changed under it.
        View row = ask.requestList.getChildAt(0);
        // Clearing the requests on the server behind the screen makes the shown request stale.
        // Accept and refuse then both get the same error code.
        api().getFriendRequestClearAll(ann);
        row.findViewById(R.id.agreeTextView).performClick();
        waitForToast(VerifyUtil.getMsg(16));
        // Resetting stops the second wait from passing on the first toast, which has the same
        // text.
        ShadowToast.reset();
        row.findViewById(R.id.ignoreTextView).performClick();
        waitForToast(VerifyUtil.getMsg(16));

        Intent intent = new Intent(ask, FriendAccountActivity.class)
                .putExtra("pedometerJsonStr", JSON.toJSONString(api().getPedometerWeekRankings(bob).getPedometers().get(0)));
        FriendAccountActivity account = Robolectric.buildActivity(FriendAccountActivity.class, intent).setup().get();
        account.findViewById(R.id.header_right_button).performClick();
        account.popupWindow.getContentView().findViewById(R.id.delete_button).performClick();
        waitForToast(VerifyUtil.getMsg(18));
        // When the delete fails, the page stays open.
        assertFalse(account.isFinishing());

        // Signing the default user in from another device gives the server new credentials. The
        // app still holds the old check key, and clear all must then toast that code's message.
        signIn("ann", "another-phone");
        ask.findViewById(R.id.header_right_button).performClick();
        waitForToast(VerifyUtil.getMsg(14));
    }

    /**
     * All server setup goes through the same API singleton that the app uses.
     */
    private static LoginPost2ApiImpl api() {
        return LoginPost2ApiImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in at the server: {deviceId, userId, checkKey}; extra: address, sex, height, weight. */
    private static String[] signIn(String name, String deviceId, String... extra) throws Exception {
        // The parameters are deviceId, then name, then any extras. A non-zero code fails the test
        // at once.
        UserLogin login = api().getUserLogin(with(new String[] {deviceId, name}, extra));
        assertEquals(0, login.getCode());
        return new String[] {deviceId, login.getUserId(), login.getCheckKey()};
    }

    private void befriend(String[] friend) throws Exception {
        // The friend sends a request to the default user, who accepts it. Taking the first listed
        // request assumes no other request to the default user is pending.
        api().getFriendRequestAdd(with(friend, "ann"));
        api().getFriendRequestAgree(with(ann, api().getFriendsRequestList(ann).getFriendsRequests().get(0).getRequestId()));
    }

    private static void steps(String[] user, int steps) throws Exception {
        // Uploads one record that begins now, so the steps count toward the current week's
        // ranking.
        api().getPedometerUpload(user, "{\"beginTime\":" + System.currentTimeMillis() + ",\"step\":" + steps + "}");
    }

    /**
     * Concatenates in order; for example {dev, id, key} with "x" gives {dev, id, key, x}.
     */
    private static String[] with(String[] params, String... extra) {
        List<String> all = new ArrayList<String>(Arrays.asList(params));
        all.addAll(Arrays.asList(extra));
        return all.toArray(new String[0]);
    }

    /**
     * clear() drops the seconds and milliseconds that getInstance would carry over from the
     * current time. The month is given 1-based and converted to Calendar's 0-based month, and 9:00
     * keeps the instant well inside that day in the default time zone.
     */
    private static String time(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 9, 0);
        return String.valueOf(c.getTimeInMillis());
    }

    private static String senders(String[] user) throws Exception {
        List<String> names = new ArrayList<String>();
        for (FriendsRequest request : api().getFriendsRequestList(user).getFriendsRequests()) {
            names.add(request.getSender().getUserName());
        }
        return names.toString();
    }

    private static String rankingNames(String[] user) throws Exception {
        List<String> names = new ArrayList<String>();
        for (Pedometer row : api().getPedometerWeekRankings(user).getPedometers()) {
            names.add(row.getUser().getUserName());
        }
        // Sorting makes the result independent of the order in which the server ranks users.
        Collections.sort(names);
        return names.toString();
    }

    /** Opens the friends tab from the sliding menu and waits for the ranking's rows. */
    private static FriendRankFragment openRanking(MainActivity main, int rows) throws Exception {
        main.findViewById(R.id.nav_friends).performClick();
        // Runs the fragment transaction queued by the click before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        FriendRankFragment rank = (FriendRankFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_rank);
        assertTrue(rank.isVisible());
        // Waits for the exact row count, so a partly loaded adapter does not pass.
        waitFor("ranking", () -> rank.adapter != null && rank.adapter.getCount() == rows);
        return rank;
    }

    /** The shown rows of a list, each as the texts of the given views. */
    private static String rows(ListView list, int... ids) {
        // A ListView in Robolectric has no child views until it is laid out. populateItems builds
        // them from the adapter, so getChildAt returns rows.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<String>();
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
            // Ids rank, name and steps give one row such as "1 bob 5000", and rows are joined with
            // "|".
            rows.add(String.join(" ", texts));
        }
        return String.join("|", rows);
    }

    private static String texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<String>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    private static void waitForToast(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void waitFor(String what, BooleanSupplier done) throws Exception {
        // The deadline is five seconds. Each round runs queued main-thread work, then sleeps
        // briefly so background threads can post their results.
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("waiting for " + what, System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
