/*
 * Dispatches command broadcasts for MainActivity by the integer extra "flag". Flag 1 rebuilds the
 * local step table on a worker thread. Flag 2, sent after a successful login, downloads server
 * records from time 0. Any other value, including a missing flag (which reads as 0), parses
 * "pedometerJsonUpload" into a PedometerRecord and stores it on a worker thread.
 */
package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.login_sdk.util.Logger;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;

final class MainCommandReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainCommandReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int updateFlag = intent.getIntExtra("flag", 0);
        if (updateFlag == 1) {
            PedometerDao manager = PedometerDao.getInstance(activity.activityContext);
            ExecutorServiceUtil.getInstance().execute(new StepDataSaveTask(this, manager));
        } else if (updateFlag == 2) {
            Logger.i("MainActivity",
                    "收到登录成功的Broadcast,开始下载服务器计步器数据");
            activity.downloadPedometers(0L);
        } else {
            String uploadJson = intent.getStringExtra("pedometerJsonUpload");
            PedometerRecord pedometer = JSON.parseObject(uploadJson, PedometerRecord.class);
            ExecutorServiceUtil.getInstance().execute(new StepDataUploadTask(this, pedometer));
        }
    }

}
