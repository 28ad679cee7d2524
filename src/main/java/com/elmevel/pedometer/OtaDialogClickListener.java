/*
 * Handles the update dialog's buttons: only the positive button starts the update on the fragment
 * with the stored file URL, and any other button does nothing.
 */
package com.elmevel.pedometer;

import android.view.View;

final class OtaDialogClickListener
    implements OnViewClickListener
{

    final OtaDialogRunnable dialogRunner;
    private final String apkUrl;

    OtaDialogClickListener(OtaDialogRunnable otadialogrunnable, String s)
    {
        dialogRunner = otadialogrunnable;
        apkUrl = s;
    }

    public final void onViewClick(View view)
    {
        switch (view.getId())
        {
        case R.id.button_positive: 
            dialogRunner.firmwareThread.fragment.startOtaUpdate(apkUrl);
            return;
        }
    }
}
