/*
 * On click, moves the pager back one page unless it is already on the first page.
 */
package com.elmevel.pedometer;

import android.view.View;

final class PreviousPageClickListener implements android.view.View.OnClickListener {

	PreviousPageClickListener(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		int i = fragment.pager.getCurrentItem() - 1;
		// At index 0, i becomes -1 and nothing changes.
		if (i >= 0)
			fragment.pager.setCurrentItem(i);
	}

	final PedometerFragment fragment;
}
