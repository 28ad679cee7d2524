/*
 * Runnable that calls BLEGoogleFragment.runTimeoutTaskNow on its bound fragment, so the call can
 * be posted to a handler.
 */
package com.elmevel.pedometer;

final class BLEGoogleResetRunnable implements Runnable {
    final BLEGoogleFragment fragment;

    BLEGoogleResetRunnable(BLEGoogleFragment blegooglefragment) {
        fragment = blegooglefragment;
    }

    @Override
    public final void run() {
        BLEGoogleFragment.runTimeoutTaskNow(fragment);
    }
}
