/*
 * Pager adapter over page views that are already built in fragment.sleepItems. Pages are added and
 * removed as they scroll, and each page's view is also its key.
 */
package com.elmevel.pedometer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class SleepPagerAdapter extends PagerAdapter {
    final SleepFragment fragment;

    SleepPagerAdapter(SleepFragment sleepfragment) {
        fragment = sleepfragment;
    }

    @Override
    public final void destroyItem(View view, int i, Object obj) {
        // If sleepItems was replaced with a shorter list, i may be out of range; the exception is
        // printed and ignored.
        try {
            ((ViewPager) view).removeView((View) fragment.sleepItems.get(i));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final int getCount() {
        return fragment.sleepItems.size();
    }

    @Override
    public final Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View) fragment.sleepItems.get(i));
        // Returning the view itself as the key is what lets isViewFromObject match by identity.
        return fragment.sleepItems.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
