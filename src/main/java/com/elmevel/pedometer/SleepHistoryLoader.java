/*
 * Loads all day records sorted by beginTime ascending into fragment.records, then signals
 * uiHandler with message 0.
 */
package com.elmevel.pedometer;

final class SleepHistoryLoader implements Runnable {
    final SleepHistoryFragment fragment;

    SleepHistoryLoader(SleepHistoryFragment sleephistoryfragment) {
        fragment = sleephistoryfragment;
    }

    @Override
    public final void run() {
        fragment.records = fragment.dataManager.getPedometerDayList("beginTime ASC", 1);
        fragment.uiHandler.sendEmptyMessage(0);
    }
}
