/*
 * Starts a sync on the fragment, then schedules its timeout task on the fragment's handler
 * 0x1b7740 ms (30 minutes) later.
 */
package com.elmevel.pedometer;

final class BLESamsung100SyncRunnable implements Runnable {
    final BLESamsung100Fragment fragment;

    BLESamsung100SyncRunnable(BLESamsung100Fragment blesamsung100fragment) {
        fragment = blesamsung100fragment;
    }

    @Override
    public final void run() {
        fragment.sync();
        fragment.handler.postDelayed(fragment.timeoutTask, 0x1b7740L);
    }
}
