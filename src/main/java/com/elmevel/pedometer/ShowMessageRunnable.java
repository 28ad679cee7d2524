/*
 * Passes one failure message to the fragment's showMessage when the progress listener runs it on
 * the UI thread.
 */
package com.elmevel.pedometer;

final class ShowMessageRunnable
    implements Runnable
{

    final OtaProgressListener listener;
    private final String message;

    ShowMessageRunnable(OtaProgressListener otaprogresslistener, String s)
    {
        listener = otaprogresslistener;
        message = s;
    }

    public final void run()
    {
        listener.fragment.showMessage(message);
    }
}
