/*
 * Runnable that, when run, asks the given fragment to write the date and keeps no other state.
 */
package com.elmevel.pedometer;

final class BleRetryRunnable
    implements Runnable
{

    final BLESamsung200Fragment fragment;

    BleRetryRunnable(BLESamsung200Fragment blesamsung200fragment)
    {
        fragment = blesamsung200fragment;
    }

    public final void run()
    {
    	fragment.writeDate();
    }
}
