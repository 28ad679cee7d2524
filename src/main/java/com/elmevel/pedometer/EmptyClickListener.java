/*
 * Click listener whose onClick does nothing, so the view can be clicked but nothing happens.
 */
package com.elmevel.pedometer;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {
    final SleepFragment fragment;

    EmptyClickListener(SleepFragment sleepfragment) {
        fragment = sleepfragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
