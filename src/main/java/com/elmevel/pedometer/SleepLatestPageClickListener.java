/*
 * Click handler that moves the sleep pager to the last item. With 7 sleep items it selects index
 * 6.
 */
package com.elmevel.pedometer;

import android.view.View;

final class SleepLatestPageClickListener implements android.view.View.OnClickListener {
    final SleepFragment fragment;

    SleepLatestPageClickListener(SleepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.viewPager.setCurrentItem(-1 + fragment.sleepItems.size());
    }
}
