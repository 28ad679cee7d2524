package com.elmevel.pedometer;

/**
 * Runs the fragment's sync task at once when posted.
 */
final class BleFragmentRunnableTwo implements Runnable {
    final BLESamsung100Fragment fragment;

    BleFragmentRunnableTwo(BLESamsung100Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BLESamsung100Fragment.runTimeoutTaskNow(this.fragment);
    }
}
