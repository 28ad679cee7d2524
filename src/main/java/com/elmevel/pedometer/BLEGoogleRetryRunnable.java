/*
 * Runnable that calls BLEGoogleFragment.requestStatus on its bound fragment, so the request can be
 * queued or delayed.
 */
package com.elmevel.pedometer;

final class BLEGoogleRetryRunnable implements Runnable {
    final BLEGoogleFragment fragment;

    BLEGoogleRetryRunnable(BLEGoogleFragment blegooglefragment) {
        fragment = blegooglefragment;
    }

    @Override
    public final void run() {
        BLEGoogleFragment.requestStatus(fragment);
    }
}
