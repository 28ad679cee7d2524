/*
 * Keeps MainActivity's refresh indicator and Bluetooth screen in step with sync broadcasts. A sync
 * start spins the refresh icon on the pedometer screen. A value change, a connection state change
 * or an adapter state change stops the spin and clears syncing. Turning the adapter on or off also
 * adds or removes the BLE fragment, and a value change flagged upload loads local data for a
 * logged-in user.
 */
package com.elmevel.pedometer;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.util.Logger;

/**
 * 同步广播接收器
 *
 */
final class MainSyncReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainSyncReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.d("MainActivity", "action = " + action);
        if ("com.elmevel.pedometer.ACTION_SYNC".equals(action)) {
            // The spin and the syncing flag are set only while the pedometer fragment is current;
            // on other screens a sync start leaves both unchanged.
            if (activity.currentFragment == activity.pedometerFragment) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_refresh);
                anim.setRepeatCount(Animation.INFINITE);
                activity.refreshView.startAnimation(anim);
                activity.syncing = true;
            }
        } else if ("com.elmevel.pedometer.ACTION_VALUE_CHANGE".equals(action) ||
                "com.elmevel.ble.sdk.gatt.action.connection_state".equals(action) ||
                BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            activity.refreshView.clearAnimation();
            activity.syncing = false;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state reads as -1. Intermediate states such as turning on match no
                // case, so only the final on and off states change the fragments.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                    case BluetoothAdapter.STATE_OFF:
                        activity.removeBleFragment();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        activity.initBleFragment();
                        break;
                }
            }
        }
        if ("com.elmevel.pedometer.ACTION_VALUE_CHANGE".equals(action) && intent.getBooleanExtra("upload", false)) {
            if (!TextUtils.isEmpty(LoginPreferences.getInstance(activity.activityContext).getUserId())) {
                Logger.i("MainActivity", "同步完成,用户已经登录过,开始上传计步数据");
                activity.loadLocalData();
            } else {
                Logger.i("MainActivity", "同步完成,用户还没登录,不上传计步数据");
            }
        }
    }
}
