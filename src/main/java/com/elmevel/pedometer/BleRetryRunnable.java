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
    	BLESamsung200Fragment.access$2400(fragment);
    }
}
