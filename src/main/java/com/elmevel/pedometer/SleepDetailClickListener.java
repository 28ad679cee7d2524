/*
 * On a click, it opens SleepDetailActivity for one stored record and plays a custom slide-in
 * animation.
 */
package com.elmevel.pedometer;

import android.content.Intent;
import android.view.View;

import com.elmevel.pedometer.model.PedometerRecord;

final class SleepDetailClickListener implements android.view.View.OnClickListener {
    final SleepFragment fragment;
    private final PedometerRecord record;

    SleepDetailClickListener(SleepFragment sleepfragment, PedometerRecord pedometerrecord) {
        fragment = sleepfragment;
        record = pedometerrecord;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.context, SleepDetailActivity.class);
        // The detail screen gets only the record's beginTime, as the "beginTime" extra.
        intent.putExtra("beginTime", record.beginTime);
        fragment.startActivity(intent);
        // This must run right after startActivity so that it replaces the default transition.
        fragment.getActivity().overridePendingTransition(R.anim.right_to_center, R.anim.remain);
    }
}
