/*
 * Runnable that acts only while the fragment's syncing flag is set; it then stops the sync first
 * and disconnects after.
 */
package com.elmevel.pedometer;

final class BLESamsung100DisconnectRunnable implements Runnable {
    final BLESamsung100Fragment fragment;

    BLESamsung100DisconnectRunnable(BLESamsung100Fragment blesamsung100fragment) {
        fragment = blesamsung100fragment;
    }

    @Override
    public final void run() {
        if (fragment.syncing) {
            fragment.stopSync();
            fragment.disconnect();
        }
    }
}
