// Replacement for the maker's login SDK: one progress dialog at a time, and toasts.
package com.elmevel.login_sdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class PromptManager {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastTest(Context context, String msg) {
        showToast(context, msg);
    }
}
