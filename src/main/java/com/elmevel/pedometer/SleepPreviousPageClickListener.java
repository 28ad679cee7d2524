/*
 * Click handler that moves the sleep pager one page back, and does nothing on the first page.
 */
package com.elmevel.pedometer;

import android.view.View;

final class SleepPreviousPageClickListener implements android.view.View.OnClickListener {
    final SleepFragment fragment;

    SleepPreviousPageClickListener(SleepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = fragment.viewPager.getCurrentItem() - 1;
        // On page 0, i is -1, so the pager stays where it is.
        if (i >= 0)
            fragment.viewPager.setCurrentItem(i);
    }
}
