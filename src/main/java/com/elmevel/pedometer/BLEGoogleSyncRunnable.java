/*
 * Each run syncs the Google-flavour fragment, then posts fragment.timeoutTask on the fragment's
 * handler again after 30 minutes, so the sync repeats for as long as that task keeps being run.
 */
package com.elmevel.pedometer;

final class BLEGoogleSyncRunnable
    implements Runnable
{

    final BLEGoogleFragment fragment;

    BLEGoogleSyncRunnable(BLEGoogleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        // sync runs before the repost, so an exception thrown from sync ends the repeating
        // schedule.
        fragment.sync();
        // schedule the next run in 30 minutes
        fragment.handler.postDelayed(fragment.timeoutTask, 1800000L);
    }
}
