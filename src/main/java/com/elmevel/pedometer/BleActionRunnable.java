/*
 * Runnable that, when run, asks the given fragment to write the time and keeps no other state.
 */
package com.elmevel.pedometer;

final class BleActionRunnable
    implements Runnable
{

    final BLESamsung200Fragment fragment;

    BleActionRunnable(BLESamsung200Fragment blesamsung200fragment)
    {
        fragment = blesamsung200fragment;
    }

    public final void run()
    {
        fragment.writeTime();
    }
}
