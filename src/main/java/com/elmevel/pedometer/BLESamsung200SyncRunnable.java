/*
 * The Samsung 200 flavour's repeating sync. Each run syncs the fragment, then posts
 * fragment.syncTimeout on the fragment's handler again. If sync throws, the repost is never
 * reached.
 */
package com.elmevel.pedometer;

final class BLESamsung200SyncRunnable
    implements Runnable
{

    final BLESamsung200Fragment fragment;

    BLESamsung200SyncRunnable(BLESamsung200Fragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
    	fragment.sync();
        // 0x1b7740 is 1800000 ms, or 30 minutes, the same period as the Google flavour.
        fragment.handler.postDelayed(fragment.syncTimeout, 0x1b7740L);
    }
}
