/*
 * Reads the day records in ascending beginTime into fragment.records, then messages the handler,
 * which redraws the chart from them.
 */
package com.elmevel.pedometer;

final class HistoryLoader implements Runnable {
    final HistoryFragment fragment;

    HistoryLoader(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.records = fragment.dataManager.getPedometerDayList("beginTime ASC", 0);
        fragment.handler.sendEmptyMessage(0);
    }
}
