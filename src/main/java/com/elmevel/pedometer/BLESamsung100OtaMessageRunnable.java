/*
 * Posted to the UI thread by BLESamsung100OtaListener, it shows the carried OTA failure message
 * through that listener's fragment when run.
 */
package com.elmevel.pedometer;

final class BLESamsung100OtaMessageRunnable implements Runnable {
    final BLESamsung100OtaListener owner;
    private final String message;

    BLESamsung100OtaMessageRunnable(
            BLESamsung100OtaListener blesamsung100otalistener, String s) {
        owner = blesamsung100otalistener;
        message = s;
    }

    @Override
    public final void run() {
        owner.fragment.showMessage(message);
    }
}
