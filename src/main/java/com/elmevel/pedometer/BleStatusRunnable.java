/*
 * Runnable that, when run, calls the given fragment's runSyncNow and keeps no other state.
 */
package com.elmevel.pedometer;

final class BleStatusRunnable
    implements Runnable
{

    final BLESamsung200Fragment fragment;

    BleStatusRunnable(BLESamsung200Fragment blesamsung200fragment)
    {
        fragment = blesamsung200fragment;
    }

    public final void run()
    {
    	fragment.runSyncNow();
    }
}
