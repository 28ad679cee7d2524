/*
 * Runnable that calls BLEGoogleFragment.writeTime on its bound fragment when run, so the write can
 * be scheduled.
 */
package com.elmevel.pedometer;

final class BLEGoogleStartRunnable implements Runnable {
    final BLEGoogleFragment fragment;

    BLEGoogleStartRunnable(BLEGoogleFragment blegooglefragment) {
        fragment = blegooglefragment;
    }

    @Override
    public final void run() {
        BLEGoogleFragment.writeTime(fragment);
    }
}
