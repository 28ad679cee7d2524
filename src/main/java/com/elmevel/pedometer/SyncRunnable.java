package com.elmevel.pedometer;

final class SyncRunnable
    implements Runnable
{

    final BLESamsung200Fragment fragment;

    SyncRunnable(BLESamsung200Fragment blesamsung200fragment)
    {
        fragment = blesamsung200fragment;
    }

    public final void run()
    {
    	fragment.sync();
        fragment.handler.postDelayed(fragment.syncTimeout, 0x1b7740L);
    }
}
