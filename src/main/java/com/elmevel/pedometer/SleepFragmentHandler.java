/*
 * On any message it rebuilds the sleep pages from fragment.cards, installs a new SleepPagerAdapter
 * and shows the last page; the message content is ignored.
 */
package com.elmevel.pedometer;

import android.os.Handler;
import android.os.Message;

final class SleepFragmentHandler extends Handler {
    final SleepFragment fragment;

    SleepFragmentHandler(SleepFragment sleepfragment) {
        fragment = sleepfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            fragment.sleepItems = SleepFragment.buildPages(fragment,
                    fragment.cards);
            fragment.pagerAdapter = new SleepPagerAdapter(fragment);
            // Old page views are removed before the new adapter is set, so views from the previous
            // list are not left attached.
            fragment.viewPager.removeAllViews();
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.viewPager.setCurrentItem(-1 + fragment.sleepItems.size());
        } catch (Exception exception) {
            // Any failure is printed and swallowed, and the pager stays as far as the steps before
            // it got.
            exception.printStackTrace();
        }
    }
}
