/*
 * Drives a two-step time range pick from the date popup. The first OK stores the start time and
 * reopens the popup after 50 ms for the end time. The second OK stores the end time, checks the
 * range and hands a valid one to TimeRangeMarkTask on a worker thread. backPressCount counts
 * confirmed picks, and cancel resets it along with both times.
 */
package com.elmevel.pedometer;

import android.view.View;

import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.login_sdk.util.Logger;
import com.elmevel.login_sdk.util.PromptManager;

final class TimeRangeClickListener implements View.OnClickListener {
    final MainActivity activity;

    TimeRangeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                // Resetting all three fields makes the next OK start again from the first pick.
                activity.backPressCount = 0;
                activity.fromTime = 0;
                activity.toTime = 0;
                if (activity.popupWindow != null
                        && activity.popupWindow.isShowing()) {
                    activity.popupWindow.cancelPopupWindow();
                }
                break;
            case R.id.dialog_ok:
                activity.backPressCount++;
                if (1 == activity.backPressCount) {
                    // 确定了第一个时间
                    String str = activity.datePopup.getValue();
                    activity.fromTime = activity.parseTime(str, "yyyy-MM-dd HH:mm");
                    Logger.i("MainActivity", "begin  = " + str);
                    if (activity.popupWindow != null
                            && activity.popupWindow.isShowing()) {
                        activity.popupWindow.cancelPopupWindow();
                    }
                    // 延迟50毫秒,再弹出起床时间选择
                    activity.handler.postDelayed(new TimeRangeDelayTask(this), 50);
                }

                // Checked after the first block, which only counts up, so a single click never
                // handles both picks.
                if (2 == activity.backPressCount) {
                    // 确定了第二个时间
                    String str2 = activity.datePopup.getValue();
                    Logger.i("MainActivity", "end = " + str2);
                    activity.toTime = activity.parseTime(str2, "yyyy-MM-dd HH:mm");
                    if (activity.popupWindow != null
                            && activity.popupWindow.isShowing()) {
                        activity.popupWindow.cancelPopupWindow();
                    }
                    Logger.i("MainActivity", "beginTime = " + activity.fromTime
                            + " endTime = " + activity.toTime);
                    // Equal times also count as invalid; for example, start 22:30 and end 22:30
                    // shows the toast and marks nothing.
                    if (activity.toTime <= activity.fromTime) {
                        // 上床时间必须小于起床时间
                        PromptManager.showToast(activity.activityContext,
                                "上床时间,必须小于起床时间");
                    } else {
                        ExecutorServiceUtil.getInstance().execute(new TimeRangeMarkTask(this, activity.fromTime, activity.toTime));
                    }

                    // The reset runs for valid and invalid ranges alike, so every range starts
                    // with a fresh first pick.
                    activity.fromTime = 0;
                    activity.toTime = 0;
                    activity.backPressCount = 0;
                }
                break;
        }
    }

}
