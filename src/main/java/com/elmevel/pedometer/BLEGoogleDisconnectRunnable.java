/*
 * Runnable that acts only while the fragment's syncing flag is set; it then stops the sync before
 * disconnecting.
 */
package com.elmevel.pedometer;

final class BLEGoogleDisconnectRunnable implements Runnable {
    final BLEGoogleFragment fragment;

    BLEGoogleDisconnectRunnable(BLEGoogleFragment blegooglefragment) {
        fragment = blegooglefragment;
    }

    @Override
    public final void run() {
        if (fragment.syncing) {
            fragment.stopSync();
            fragment.disconnect();
        }
    }
}
