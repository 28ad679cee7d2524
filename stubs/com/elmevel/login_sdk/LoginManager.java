// Replacement for the maker's login SDK: holds the app's custom view for the account screen and
// installs the SDK's receivers (once per application):
//   <pkg>.synchro (flag 5, pedometerJson): uploads the record, answers <pkg>.updatePedometer with
//     pedometerJsonUpload (the record with its new uploadId);
//   <pkg>.update (serviceFlag 5): shows the current custom view on the open account screen.
package com.elmevel.login_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmevel.login_sdk.api.PedometerUpload;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.login_sdk.util.Logger;

import org.json.JSONException;

import java.lang.ref.WeakReference;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static LoginManager instance;
    private Context installedContext;
    private View customView;
    private WeakReference<ViewGroup> host = new WeakReference<ViewGroup>(null);

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setCustomView(View view) {
        customView = view;
        showCustomView();
    }

    /** The account screen's container for the custom view. */
    public void attach(ViewGroup container) {
        host = new WeakReference<ViewGroup>(container);
        showCustomView();
    }

    void showCustomView() {
        ViewGroup container = host.get();
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            container.addView(customView);
        }
    }

    synchronized void install(Context appContext) {
        if (installedContext == appContext) {
            return;
        }
        installedContext = appContext;
        String pkg = appContext.getPackageName();
        appContext.registerReceiver(new SynchroReceiver(), new IntentFilter(pkg + ".synchro"));
        appContext.registerReceiver(new UpdateReceiver(), new IntentFilter(pkg + ".update"));
    }

    static final class SynchroReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getIntExtra("flag", 0) != 5) {
                return;
            }
            final String pedometerJson = intent.getStringExtra("pedometerJson");
            ExecutorServiceUtil.getInstance().execute(new Runnable() {
                public void run() {
                    upload(context, pedometerJson);
                }
            });
        }

        private static void upload(Context context, String pedometerJson) {
            LoginPreferences prefs = LoginPreferences.getInstance(context);
            String[] params = {prefs.getDeviceId(), prefs.getUserId(), prefs.getCheckKey()};
            PedometerUpload result = null;
            try {
                result = LoginPost2ApiImpl.getInstance(context).getPedometerUpload(params, pedometerJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result == null || result.getCode() != 0) {
                Logger.i(TAG, "upload failed: " + result);
                return;
            }
            JSONObject record = JSON.parseObject(pedometerJson);
            record.put("uploadId", result.getUploadId());
            Intent answer = new Intent(context.getPackageName() + ".updatePedometer");
            answer.putExtra("pedometerJsonUpload", record.toJSONString());
            context.sendOrderedBroadcast(answer, context.getPackageName() + ".RECV_LOGIN");
        }
    }

    static final class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("serviceFlag", 0) == 5) {
                getInstance().showCustomView();
            }
        }
    }
}
