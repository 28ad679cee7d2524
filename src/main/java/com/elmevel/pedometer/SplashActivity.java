/*
 * Splash screen that shows its layout and, one second later, runs a SplashLaunchRunnable that
 * carries an intent for MainActivity.
 */
package com.elmevel.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity
{

    private Handler navHandler;
    /**
     * Package-visible flag that is false from onCreate on and true once onDestroy has run.
     */
    boolean destroyed;

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        destroyed = false;
        setContentView(R.layout.activity_splash);
        navHandler = new Handler();
        Intent intent = new Intent(this, MainActivity.class);
        navHandler.postDelayed(new SplashLaunchRunnable(this, intent), 1000L);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
    }
}
