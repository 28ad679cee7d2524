/*
 * On click, jumps the fragment's pager to its final page, using dataList size minus one as the
 * index.
 */
package com.elmevel.pedometer;

import android.view.View;

final class LastPageClickListener implements android.view.View.OnClickListener {

	LastPageClickListener(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.pager.setCurrentItem(fragment.dataList.size() - 1);
	}

	final PedometerFragment fragment;
}
