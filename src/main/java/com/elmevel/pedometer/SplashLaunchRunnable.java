/*
 * Delayed launch step for the splash screen: it starts the target activity and closes the splash.
 */
package com.elmevel.pedometer;

import android.content.Intent;

final class SplashLaunchRunnable implements Runnable {
    final SplashActivity activity;
    private final Intent intent;

    SplashLaunchRunnable(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Nothing happens when there is no intent or when the splash was already destroyed, so a
        // late post cannot start a screen.
        if (intent != null && !activity.destroyed) {
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
