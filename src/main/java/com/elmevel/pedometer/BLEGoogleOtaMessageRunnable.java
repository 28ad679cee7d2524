/*
 * BLEGoogleOtaListener posts this to the UI thread; when run, it shows the carried OTA failure
 * message through that listener's fragment.
 */
package com.elmevel.pedometer;

final class BLEGoogleOtaMessageRunnable implements Runnable {
    final BLEGoogleOtaListener owner;
    private final String message;

    BLEGoogleOtaMessageRunnable(BLEGoogleOtaListener blegoogleotalistener,
            String s) {
        owner = blegoogleotalistener;
        message = s;
    }

    @Override
    public final void run() {
        owner.fragment.showMessage(message);
    }
}
