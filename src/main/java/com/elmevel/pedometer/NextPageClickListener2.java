package com.elmevel.pedometer;

import android.view.View;

final class NextPageClickListener2 implements android.view.View.OnClickListener {
    final SleepFragment fragment;

    NextPageClickListener2(SleepFragment sleepfragment) {
        fragment = sleepfragment;
    }

    @Override
    public final void onClick(View view) {
        int i = 1 + fragment.viewPager.getCurrentItem();
        if (i < fragment.sleepItems.size())
            fragment.viewPager.setCurrentItem(i);
    }
}
