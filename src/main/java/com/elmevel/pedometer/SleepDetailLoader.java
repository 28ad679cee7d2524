/*
 * Loads one day's data for the detail screen, then signals the activity's handler with message 0.
 */
package com.elmevel.pedometer;

final class SleepDetailLoader implements Runnable {
    final SleepDetailActivity activity;

    SleepDetailLoader(SleepDetailActivity sleepdetailactivity) {
        activity = sleepdetailactivity;
    }

    @Override
    public final void run() {
        // Both queries sort by beginTime ascending for the day of activity.beginTime; records
        // takes the hour list and hourRecords the all list, as named.
        activity.records = activity.dataManager.getPedometerHourListByDay(
                "beginTime ASC", activity.beginTime,
                1);
        activity.hourRecords = activity.dataManager.getAllPedometerListByDay(
                "beginTime ASC", activity.beginTime,
                1);
        // The message is sent only after both fields are set, so the handler sees both results.
        activity.handler.sendEmptyMessage(0);
    }
}
