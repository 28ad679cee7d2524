/*
 * Loads all day records sorted by beginTime ascending into fragment.cards, then signals uiHandler
 * to rebuild the pages.
 */
package com.elmevel.pedometer;

final class SleepFragmentLoader implements Runnable {
    final SleepFragment fragment;

    SleepFragmentLoader(SleepFragment sleepfragment) {
        fragment = sleepfragment;
    }

    @Override
    public final void run() {
        fragment.cards = fragment.dataManager.getPedometerDayList("beginTime ASC", 1);
        fragment.uiHandler.sendEmptyMessage(0);
    }
}
