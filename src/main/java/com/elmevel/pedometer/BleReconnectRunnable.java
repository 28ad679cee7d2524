/*
 * Runnable that, when run, asks the given fragment to write its query command and keeps no other
 * state.
 */
package com.elmevel.pedometer;

final class BleReconnectRunnable
    implements Runnable
{

    final BLESamsung200Fragment fragment;

    BleReconnectRunnable(BLESamsung200Fragment blesamsung200fragment)
    {
        fragment = blesamsung200fragment;
    }

    public final void run()
    {
    	fragment.writeQueryCommand();
    }
}
