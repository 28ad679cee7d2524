package com.elmevel.pedometer;

/**
 * Runs access$2600 on the fragment given at construction when posted.
 */
final class BleFragmentRunnableTwo implements Runnable {
    final BLESamsung100Fragment fragment;

    BleFragmentRunnableTwo(BLESamsung100Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BLESamsung100Fragment.access$2600(this.fragment);
    }
}
