/*
 * Runnable that calls BLESamsung100Fragment.writeTime on its bound fragment when run, so the write
 * can be posted or delayed.
 */
package com.elmevel.pedometer;

final class BLESamsung100StartRunnable implements Runnable {
    final BLESamsung100Fragment fragment;

    BLESamsung100StartRunnable(BLESamsung100Fragment blesamsung100fragment) {
        fragment = blesamsung100fragment;
    }

    @Override
    public final void run() {
        BLESamsung100Fragment.writeTime(fragment);
    }
}
