/*
 * Wraps the fragment's static runTimeoutTaskNow in a Runnable, so the sync can be posted to a
 * handler instead of called directly.
 */
package com.elmevel.pedometer;

/**
 * Runs the fragment's sync task at once when posted.
 */
final class BLESamsung100SyncNowRunnable implements Runnable {
    final BLESamsung100Fragment fragment;

    BLESamsung100SyncNowRunnable(BLESamsung100Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BLESamsung100Fragment.runTimeoutTaskNow(this.fragment);
    }
}
