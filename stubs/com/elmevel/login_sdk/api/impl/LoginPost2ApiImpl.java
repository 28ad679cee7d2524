// Replacement for the maker's login SDK: the client of the (replacement) server, com.elmevel.server.
// Each call POSTs a JSON object to <login.server.url><path> (system property, default
// http://127.0.0.1:8089/) and parses the JSON answer with fastjson. The positional params are
// deviceId, userId, checkKey and then the call's own values. A failed connection gives null.
package com.elmevel.login_sdk.api.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.elmevel.login_sdk.api.FriendDelete;
import com.elmevel.login_sdk.api.FriendRequestAdd;
import com.elmevel.login_sdk.api.FriendRequestAgree;
import com.elmevel.login_sdk.api.FriendRequestClearAll;
import com.elmevel.login_sdk.api.FriendRequestRefuse;
import com.elmevel.login_sdk.api.FriendsRequestList;
import com.elmevel.login_sdk.api.LoginPost2Api;
import com.elmevel.login_sdk.api.PedometerDownload;
import com.elmevel.login_sdk.api.PedometerSummaryUpload;
import com.elmevel.login_sdk.api.PedometerUpload;
import com.elmevel.login_sdk.api.PedometerWeekRankings;
import com.elmevel.login_sdk.api.UserLogin;
import com.elmevel.login_sdk.api.UserLoginCheck;
import com.elmevel.login_sdk.api.UsersSelectList;
import com.elmevel.login_sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoginPost2ApiImpl implements LoginPost2Api {
    private static final String TAG = "LoginPost2ApiImpl";
    private static final String[] KEYS = {"deviceId", "userId", "checkKey"};
    private static final String[] SUMMARY = {"dayMaxStep", "weekMaxStep", "dayMaxFloor", "weekMaxFloor",
            "dayMaxKcal", "weekMaxKcal", "dayMaxStepDate", "weekMaxStepDate", "dayMaxFloorDate",
            "weekMaxFloorDate", "dayMaxKcalDate", "weekMaxKcalDate"};

    private LoginPost2ApiImpl() {
    }

    public static LoginPost2ApiImpl getInstance(Context context) {
        return new LoginPost2ApiImpl();
    }

    /** params: deviceId, userName, then optionally address, sex, bodyHeight, bodyWeight. */
    public UserLogin getUserLogin(String[] params) throws JSONException {
        return post("user/login", body(params, "deviceId", "userName", "address", "sex", "bodyHeight", "bodyWeight"),
                UserLogin.class);
    }

    public UserLoginCheck getUserLoginCheck(String[] params) throws JSONException {
        return post("user/check", body(params, KEYS), UserLoginCheck.class);
    }

    /** 4th param: the search keyword. */
    public UsersSelectList getUsersSelectList(String[] params) throws JSONException {
        return post("user/search", body(params, keys("keyword")), UsersSelectList.class);
    }

    /** 4th param: the user name to send the request to. */
    public FriendRequestAdd getFriendRequestAdd(String[] params) throws JSONException {
        return post("friend/request/add", body(params, keys("friendUserName")), FriendRequestAdd.class);
    }

    public FriendsRequestList getFriendsRequestList(String[] params) throws JSONException {
        return post("friend/request/list", body(params, KEYS), FriendsRequestList.class);
    }

    /** 4th param: the request id. */
    public FriendRequestAgree getFriendRequestAgree(String[] params) throws JSONException {
        return post("friend/request/agree", body(params, keys("requestId")), FriendRequestAgree.class);
    }

    /** 4th param: the request id. */
    public FriendRequestRefuse getFriendRequestRefuse(String[] params) throws JSONException {
        return post("friend/request/refuse", body(params, keys("requestId")), FriendRequestRefuse.class);
    }

    public FriendRequestClearAll getFriendRequestClearAll(String[] params) throws JSONException {
        return post("friend/request/clear", body(params, KEYS), FriendRequestClearAll.class);
    }

    /** 4th param: the friend's user name. */
    public FriendDelete getFriendDelete(String[] params) throws JSONException {
        return post("friend/delete", body(params, keys("friendUserName")), FriendDelete.class);
    }

    public PedometerWeekRankings getPedometerWeekRankings(String[] params) throws JSONException {
        return post("pedometer/rankings", body(params, KEYS), PedometerWeekRankings.class);
    }

    /** Uploads one record (JSON of the app's record); the answer carries its upload id. */
    public PedometerUpload getPedometerUpload(String[] params, String pedometerJson) throws JSONException {
        JSONObject body = body(params, KEYS);
        body.put("pedometer", new JSONObject(pedometerJson));
        return post("pedometer/upload", body, PedometerUpload.class);
    }

    /** 4th param: the begin time (ms); the server's records from then on come back. */
    public PedometerDownload getPedometerDownload(String[] params) throws JSONException {
        return post("pedometer/download", body(params, keys("beginTime")), PedometerDownload.class);
    }

    /** 4th-9th params: day/week best of steps, floors, kcal; 10th-15th: their times. */
    public PedometerSummaryUpload getPedometerSummaryUpload(String[] params) throws JSONException {
        return post("pedometer/summary", body(params, keys(SUMMARY)), PedometerSummaryUpload.class);
    }

    private static String[] keys(String... extra) {
        String[] names = new String[KEYS.length + extra.length];
        System.arraycopy(KEYS, 0, names, 0, KEYS.length);
        System.arraycopy(extra, 0, names, KEYS.length, extra.length);
        return names;
    }

    private static JSONObject body(String[] params, String... names) throws JSONException {
        JSONObject body = new JSONObject();
        for (int i = 0; i < names.length && i < params.length; i++) {
            body.put(names[i], params[i]);
        }
        return body;
    }

    private static <T> T post(String path, JSONObject body, Class<T> type) {
        String base = System.getProperty("login.server.url", "http://127.0.0.1:8089/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            String answer = bytes.toString("UTF-8");
            Logger.d(TAG, path + " -> " + answer);
            return JSON.parseObject(answer, type);
        } catch (IOException e) {
            Logger.e(TAG, path + " failed: " + e);
            return null;
        }
    }
}
