/*
 * Runnable that calls BLESamsung100Fragment.writeDate on its bound fragment when run, so the write
 * can be scheduled.
 */
package com.elmevel.pedometer;

final class BLESamsung100StopRunnable implements Runnable {
    final BLESamsung100Fragment fragment;

    BLESamsung100StopRunnable(BLESamsung100Fragment blesamsung100fragment) {
        fragment = blesamsung100fragment;
    }

    @Override
    public final void run() {
        BLESamsung100Fragment.writeDate(fragment);
    }
}
