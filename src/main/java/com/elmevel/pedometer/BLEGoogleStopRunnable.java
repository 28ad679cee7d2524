/*
 * Runnable that calls BLEGoogleFragment.writeDate on its bound fragment when run, so the write can
 * be scheduled.
 */
package com.elmevel.pedometer;

final class BLEGoogleStopRunnable implements Runnable {
    final BLEGoogleFragment fragment;

    BLEGoogleStopRunnable(BLEGoogleFragment blegooglefragment) {
        fragment = blegooglefragment;
    }

    @Override
    public final void run() {
        BLEGoogleFragment.writeDate(fragment);
    }
}
