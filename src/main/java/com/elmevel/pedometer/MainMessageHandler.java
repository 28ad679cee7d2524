/*
 * Central message switch for MainActivity, run on the thread that owns the handler. Messages 1 and
 * 7 announce new step values through ordered broadcasts limited to holders of the package's
 * RECV_BEIT permission. Message 2 reloads local data, 3 drives an upload loop one record at a
 * time, 5 uploads the day and week maxima, and 6 downloads server records from a given time. Other
 * what values are ignored.
 */
package com.elmevel.pedometer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elmevel.login_sdk.LoginManager;
import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.util.Logger;
import com.elmevel.pedometer.util.CustomViewBuilder;

/**
 * Handler消息处理
 *
 */
final class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Receiver permission name, shared by both broadcasts sent in this case.
                String action = new StringBuilder(activity.activityContext.getPackageName()).append(".RECV_BEIT").toString();

                Intent recvIntent = new Intent();
                recvIntent.setAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
                activity.sendOrderedBroadcast(recvIntent,
                        action);
                // Rebuilds the login SDK's custom view before telling receivers of the package's
                // .update action, with serviceFlag 5, to update.
                LoginManager.getInstance().setCustomView(CustomViewBuilder.getInstance(activity.activityContext).build());
                Intent updateIntent = new Intent();
                String action1 = new StringBuilder(activity.activityContext.getPackageName()).append(".update").toString();
                updateIntent.setAction(action1);
                updateIntent.putExtra("serviceFlag", 5);
                activity.sendOrderedBroadcast(updateIntent, action);
                break;
            case 2:
                activity.loadLocalData();
                break;
            case 3:
                // Each message uploads only the current activity.unuploadedRecord. It goes as
                // JSON, with flag 5, to the package's .synchro action, limited to RECV_LOGIN
                // holders. A null record means nothing is left, and the loop ends in syncData.
                if (activity.unuploadedRecord != null) {
                    Logger.i("MainActivity",
                            "上传一个计步数据" + activity.unuploadedRecord.toString());
                    // Zero-step records are still sent; the extra log line only marks records that
                    // have steps.
                    if (activity.unuploadedRecord.step != 0) {
                        Logger.i("MainActivity",
                                "步数非0的的计步数据" + activity.unuploadedRecord.toString());
                    }
                    String pedometerJsonString = JSON.toJSONString(activity.unuploadedRecord);
                    Intent intentUpdate = new Intent();
                    action1 = new StringBuilder(activity.activityContext.getPackageName()).append(".synchro").toString();
                    intentUpdate.putExtra("flag", 5);
                    intentUpdate.putExtra("pedometerJson", pedometerJsonString);
                    intentUpdate.setAction(action1);
                    activity.sendOrderedBroadcast(intentUpdate, new StringBuilder(activity.activityContext.getPackageName()).append(".RECV_LOGIN").toString());
                } else {
                    Logger.i("MainActivity",
                            "全部UploadId为null的行,已经上传完毕,结束迭代广播.");
                    // 结束广播
                    activity.syncData();
                }

                break;
            case 5:
                // Positional argument list for the summary upload. It holds device id, user id and
                // check key; then the day and week maxima for steps, floors and kcal; then the
                // beginTime of those six records in the same order. All six max records must be
                // non-null here.
                String[] params = {
                        LoginPreferences.getInstance(activity.activityContext).getDeviceId(),
                        LoginPreferences.getInstance(activity.activityContext).getUserId(),
                        LoginPreferences.getInstance(activity.activityContext).getCheckKey(),
                        activity.dayMaxStepRecord.step + "",
                        activity.weekMaxStepRecord.step + "",
                        activity.dayMaxFloorRecord.floor + "",
                        activity.weekMaxFloorRecord.floor + "",
                        activity.dayMaxKcalRecord.kcal + "",
                        activity.weekMaxKcalRecord.kcal + "",
                        activity.dayMaxStepRecord.beginTime + "",
                        activity.weekMaxStepRecord.beginTime + "",
                        activity.dayMaxFloorRecord.beginTime + "",
                        activity.weekMaxFloorRecord.beginTime + "",
                        activity.dayMaxKcalRecord.beginTime + "",
                        activity.weekMaxKcalRecord.beginTime + ""
                };

                // The upload runs as an AsyncTask, so the handler returns at once and the result
                // is only logged.
                SummaryUploadTask uploadTask = new SummaryUploadTask(this, params);
                uploadTask.execute();
                break;
            case 6:
                // msg.obj must hold a Long, the start time for the download; null or another type
                // throws here.
                long proDate = (Long) msg.obj;
                activity.downloadPedometers(proDate);
                break;
            case 7:
                // Same as case 1's broadcast but with upload=true, which makes MainSyncReceiver
                // load local data for upload when a user is logged in.
                Intent recvIntent2 = new Intent();
                recvIntent2.setAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
                recvIntent2.putExtra("upload", true);
                String recvAction2 = new StringBuilder(activity.activityContext.getPackageName()).append(".RECV_BEIT").toString();
                activity.sendOrderedBroadcast(recvIntent2, recvAction2);
                break;
        }
    }

}
