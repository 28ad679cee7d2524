/*
 * Runnable that ends a sync in progress: if the fragment's syncing flag is set it resets the sync
 * and then disconnects, otherwise it does nothing.
 */
package com.elmevel.pedometer;

final class DisconnectRunnable
    implements Runnable
{

    final BLESamsung200Fragment fragment;

    DisconnectRunnable(BLESamsung200Fragment blesamsung200fragment)
    {
        fragment = blesamsung200fragment;
    }

    public final void run()
    {
        if (fragment.syncing)
        {
        	fragment.resetSync();
        	fragment.disconnect();
            return;
        } else
        {
            return;
        }
    }
}
