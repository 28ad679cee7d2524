/*
 * Posted 50 ms after the first pick is confirmed; it opens the date popup again for the second
 * time.
 */
package com.elmevel.pedometer;

/**
 * 弹出起床时间选择
 *
 */
final class TimeRangeDelayTask implements Runnable {
    final TimeRangeClickListener listener;

    TimeRangeDelayTask(TimeRangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showDatePopup("起床");
    }
}
