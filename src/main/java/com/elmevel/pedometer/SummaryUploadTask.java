/*
 * AsyncTask that sends the argument array built in MainMessageHandler case 5 to the login SDK's
 * summary upload API off the main thread, then logs success or failure. Arguments passed to
 * execute are ignored; the array comes from the constructor.
 */
package com.elmevel.pedometer;

import android.os.AsyncTask;

import com.elmevel.login_sdk.api.PedometerSummaryUpload;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.Logger;

import org.json.JSONException;

final class SummaryUploadTask extends AsyncTask {
    private final String[] params;
    final MainMessageHandler handler;

    SummaryUploadTask(MainMessageHandler handler, String[] params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    protected final void onPreExecute() {
        Logger.i("MainActivity", "开始上传计步汇总资料..");
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return uploadSummary();
    }

    @Override
    protected final void onPostExecute(Object result) {
        PedometerSummaryUpload upload = (PedometerSummaryUpload) result;
        // Success means a non-null response with code 0. A JSONException yields null, which is
        // logged as a failure.
        if (upload != null && upload.getCode() == 0) {
            Logger.i("MainActivity", "上传汇总资料成功...");
        } else {
            Logger.i("MainActivity", "上传汇总资料失败...");
        }
    }

    private PedometerSummaryUpload uploadSummary() {
        try {
            LoginPost2ApiImpl pedometerUploadApi = LoginPost2ApiImpl.getInstance(this.handler.activity.getApplicationContext());
            return pedometerUploadApi.getPedometerSummaryUpload(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
