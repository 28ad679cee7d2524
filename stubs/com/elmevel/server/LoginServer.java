// Replacement for the maker's login / friends / pedometer server, spoken to by the login SDK's
// replacement (LoginPost2ApiImpl). An HTTP server on the loopback address taking and answering
// JSON, all in memory: accounts (user id, device id, check key; a new sign-in replaces the key, so
// the old one answers 14; a valid key from another device answers 17), user search, friend requests,
// friends, this week's ranking, pedometer records with upload ids, download since a time, summary.
// Answers carry "code" (0 = success; the others as in login_sdk.util.VerifyUtil).
package com.elmevel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmevel.login_sdk.models.FriendsRequest;
import com.elmevel.login_sdk.models.Pedometer;
import com.elmevel.login_sdk.models.PedometerSummary;
import com.elmevel.login_sdk.models.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class LoginServer implements HttpHandler {
    private HttpServer server;
    private final Map<String, Account> accountsById = new HashMap<String, Account>();
    private final Map<String, Account> accountsByName = new LinkedHashMap<String, Account>();
    private final Map<String, Request> requests = new LinkedHashMap<String, Request>();
    private int nextId = 1;

    static final class Account {
        String userId;
        String deviceId;
        String checkKey;
        final User user = new User();
        final Set<Account> friends = new LinkedHashSet<Account>();
        final TreeMap<Long, Pedometer> pedometers = new TreeMap<Long, Pedometer>();
    }

    static final class Request {
        String requestId;
        Account sender;
        Account receiver;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port (see getPort). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        LoginServer loginServer = new LoginServer();
        loginServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("login server on http://127.0.0.1:" + loginServer.getPort() + "/");
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        JSONObject answer;
        try {
            JSONObject request = JSON.parseObject(body.toString("UTF-8"));
            answer = dispatch(exchange.getRequestURI().getPath(), request == null ? new JSONObject() : request);
        } catch (RuntimeException e) {
            answer = code(1);
        }
        byte[] bytes = (answer == null ? "{}" : answer.toJSONString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JSONObject code(int code) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        return answer;
    }

    private synchronized JSONObject dispatch(String path, JSONObject request) {
        if (path.equals("/user/login")) {
            return login(request);
        }
        Account me = accountsById.get(request.getString("userId"));
        String checkKey = request.getString("checkKey");
        if (me == null || checkKey == null || checkKey.length() == 0) {
            return code(10);
        }
        if (!checkKey.equals(me.checkKey)) {
            return code(14);
        }
        if (!me.deviceId.equals(request.getString("deviceId"))) {
            return code(17);
        }
        if (path.equals("/user/check")) {
            return code(0);
        } else if (path.equals("/user/search")) {
            return search(request.getString("keyword"));
        } else if (path.equals("/friend/request/add")) {
            return addRequest(me, accountsByName.get(request.getString("friendUserName")));
        } else if (path.equals("/friend/request/list")) {
            return listRequests(me);
        } else if (path.equals("/friend/request/agree") || path.equals("/friend/request/refuse")) {
            return answerRequest(me, requests.get(request.getString("requestId")), path.endsWith("agree"));
        } else if (path.equals("/friend/request/clear")) {
            for (Iterator<Request> it = requests.values().iterator(); it.hasNext(); ) {
                if (it.next().receiver == me) {
                    it.remove();
                }
            }
            return code(0);
        } else if (path.equals("/friend/delete")) {
            return deleteFriend(me, accountsByName.get(request.getString("friendUserName")));
        } else if (path.equals("/pedometer/rankings")) {
            return rankings(me);
        } else if (path.equals("/pedometer/upload")) {
            return upload(me, request.getJSONObject("pedometer"));
        } else if (path.equals("/pedometer/download")) {
            JSONObject answer = code(0);
            answer.put("pedometers", new ArrayList<Pedometer>(
                    me.pedometers.tailMap(request.getLongValue("beginTime"), true).values()));
            return answer;
        } else if (path.equals("/pedometer/summary")) {
            return summary(me, request);
        }
        return null;
    }

    /** Creates the account on its first sign-in; every sign-in issues a new check key. */
    private JSONObject login(JSONObject request) {
        String name = request.getString("userName");
        String deviceId = request.getString("deviceId");
        if (name == null || name.trim().length() == 0 || deviceId == null || deviceId.length() == 0) {
            return code(1);
        }
        name = name.trim();
        Account account = accountsByName.get(name);
        if (account == null) {
            account = new Account();
            account.userId = String.valueOf(nextId++);
            account.user.setUserName(name);
            account.user.setAvatar("");
            account.user.setPedometerSummary(new PedometerSummary());
            accountsByName.put(name, account);
            accountsById.put(account.userId, account);
        }
        if (request.containsKey("address")) {
            account.user.setAddress(request.getString("address"));
        }
        if (request.containsKey("sex")) {
            account.user.setSex(request.getIntValue("sex"));
        }
        if (request.containsKey("bodyHeight")) {
            account.user.setBodyHeight(request.getIntValue("bodyHeight"));
        }
        if (request.containsKey("bodyWeight")) {
            account.user.setBodyWeight(request.getIntValue("bodyWeight"));
        }
        account.deviceId = deviceId;
        account.checkKey = UUID.randomUUID().toString();
        JSONObject answer = code(0);
        answer.put("userId", account.userId);
        answer.put("checkKey", account.checkKey);
        answer.put("userName", name);
        return answer;
    }

    private JSONObject search(String keyword) {
        List<User> users = new ArrayList<User>();
        for (Account account : accountsByName.values()) {
            if (keyword == null || account.user.getUserName().contains(keyword)) {
                users.add(account.user);
            }
        }
        JSONObject answer = code(0);
        answer.put("users", users);
        return answer;
    }

    private JSONObject addRequest(Account me, Account friend) {
        if (friend == null) {
            return code(11);
        }
        if (friend == me) {
            return code(12);
        }
        if (me.friends.contains(friend)) {
            return code(13);
        }
        for (Request request : requests.values()) {
            if (request.sender == me && request.receiver == friend) {
                return code(15);
            }
        }
        Request request = new Request();
        request.requestId = "r" + nextId++;
        request.sender = me;
        request.receiver = friend;
        requests.put(request.requestId, request);
        return code(0);
    }

    private JSONObject listRequests(Account me) {
        List<FriendsRequest> list = new ArrayList<FriendsRequest>();
        for (Request request : requests.values()) {
            if (request.receiver == me) {
                FriendsRequest item = new FriendsRequest();
                item.setRequestId(request.requestId);
                item.setSender(request.sender.user);
                list.add(item);
            }
        }
        JSONObject answer = code(0);
        answer.put("friendsRequests", list);
        return answer;
    }

    private JSONObject answerRequest(Account me, Request request, boolean agree) {
        if (request == null || request.receiver != me) {
            return code(16);
        }
        requests.remove(request.requestId);
        if (agree) {
            me.friends.add(request.sender);
            request.sender.friends.add(me);
        }
        return code(0);
    }

    private JSONObject deleteFriend(Account me, Account friend) {
        if (friend == null) {
            return code(11);
        }
        if (!me.friends.remove(friend)) {
            return code(18);
        }
        friend.friends.remove(me);
        return code(0);
    }

    /** The user and the friends, by their steps (state 0 records) since this Monday 00:00. */
    private JSONObject rankings(Account me) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        long monday = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        long nextMonday = calendar.getTimeInMillis();
        List<Pedometer> list = new ArrayList<Pedometer>();
        List<Account> accounts = new ArrayList<Account>(me.friends);
        accounts.add(0, me);
        for (Account account : accounts) {
            Pedometer row = new Pedometer();
            for (Pedometer record : account.pedometers.subMap(monday, nextMonday).values()) {
                if (record.state == 0) {
                    row.step += record.step;
                }
            }
            row.setUser(account.user);
            list.add(row);
        }
        Collections.sort(list, new Comparator<Pedometer>() {
            public int compare(Pedometer a, Pedometer b) {
                return b.step - a.step;
            }
        });
        JSONObject answer = code(0);
        answer.put("pedometers", list);
        return answer;
    }

    /** Stores the record under its begin time; a new begin time gets a new upload id. */
    private JSONObject upload(Account me, JSONObject record) {
        if (record == null) {
            return code(1);
        }
        long beginTime = record.getLongValue("beginTime");
        Pedometer stored = me.pedometers.get(beginTime);
        if (stored == null) {
            stored = new Pedometer();
            stored.uploadId = "p" + nextId++;
            stored.beginTime = beginTime;
            me.pedometers.put(beginTime, stored);
        }
        stored.duration = record.getLongValue("duration");
        stored.distance = record.getIntValue("distance");
        stored.step = record.getIntValue("step");
        stored.kcal = record.getFloatValue("kcal");
        stored.state = record.getIntValue("state");
        JSONObject answer = code(0);
        answer.put("uploadId", stored.uploadId);
        return answer;
    }

    private JSONObject summary(Account me, JSONObject request) {
        PedometerSummary summary = me.user.getPedometerSummary();
        summary.dayMaxStep = request.getIntValue("dayMaxStep");
        summary.dayMaxStepDate = request.getLongValue("dayMaxStepDate");
        summary.weekMaxStep = request.getIntValue("weekMaxStep");
        summary.weekMaxStepDate = request.getLongValue("weekMaxStepDate");
        summary.dayMaxFloor = request.getIntValue("dayMaxFloor");
        summary.dayMaxFloorDate = request.getLongValue("dayMaxFloorDate");
        summary.weekMaxFloor = request.getIntValue("weekMaxFloor");
        summary.weekMaxFloorDate = request.getLongValue("weekMaxFloorDate");
        summary.dayMaxKcal = request.getFloatValue("dayMaxKcal");
        summary.dayMaxKcalDate = request.getLongValue("dayMaxKcalDate");
        summary.weekMaxKcal = request.getFloatValue("weekMaxKcal");
        summary.weekMaxKcalDate = request.getLongValue("weekMaxKcalDate");
        return code(0);
    }
}
