/*
 * Opens the detail activity for the day of the record captured at construction, passing its
 * beginTime, and plays a slide-in transition.
 */
package com.elmevel.pedometer;

import android.content.Intent;
import android.view.View;

import com.elmevel.pedometer.model.PedometerRecord;

final class PedometerItemClickListener implements android.view.View.OnClickListener {

	PedometerItemClickListener(PedometerFragment fragment,
			PedometerRecord record) {
		this.fragment = fragment;
		item = record;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(fragment.context,
				PedometerDetailActivity.class);
		intent.putExtra("beginTime", item.beginTime);
		fragment.startActivity(intent);
		// The override is called right after startActivity, which is when the enter and exit
		// animations take effect.
		fragment.getActivity().overridePendingTransition(R.anim.right_to_center,
				R.anim.remain);
	}

	final PedometerFragment fragment;
	private final PedometerRecord item;
}
