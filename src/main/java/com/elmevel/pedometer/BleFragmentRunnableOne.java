package com.elmevel.pedometer;

/**
 * Runs access$2500 on the fragment given at construction when posted.
 */
final class BleFragmentRunnableOne implements Runnable {
    final BLESamsung100Fragment fragment;

    BleFragmentRunnableOne(BLESamsung100Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BLESamsung100Fragment.access$2500(this.fragment);
    }
}
