package com.elmevel.pedometer;

import android.view.View;

final class PreviousPageClickListener2 implements android.view.View.OnClickListener {
    final SleepFragment fragment;

    PreviousPageClickListener2(SleepFragment sleepfragment) {
        fragment = sleepfragment;
    }

    @Override
    public final void onClick(View view) {
        int i = fragment.viewPager.getCurrentItem() - 1;
        if (i >= 0)
            fragment.viewPager.setCurrentItem(i);
    }
}
