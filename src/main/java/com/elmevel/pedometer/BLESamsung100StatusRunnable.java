/*
 * A Runnable that can be posted on a handler so that the status request runs later, through the
 * fragment's static requestStatus.
 */
package com.elmevel.pedometer;

/**
 * Sends the status request of the fragment given at construction when posted.
 */
final class BLESamsung100StatusRunnable implements Runnable {
    final BLESamsung100Fragment fragment;

    BLESamsung100StatusRunnable(BLESamsung100Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BLESamsung100Fragment.requestStatus(this.fragment);
    }
}
