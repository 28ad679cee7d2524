/*
 * Click handler that moves the sleep pager one page forward, and does nothing on the last page.
 */
package com.elmevel.pedometer;

import android.view.View;

final class SleepNextPageClickListener implements android.view.View.OnClickListener {
    final SleepFragment fragment;

    SleepNextPageClickListener(SleepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = 1 + fragment.viewPager.getCurrentItem();
        // On the last page nothing happens: with 5 items, page 4 gives i = 5, which is not below
        // 5.
        if (i < fragment.sleepItems.size())
            fragment.viewPager.setCurrentItem(i);
    }
}
