/*
 * On click, moves the pager forward one page unless it is already on the last page.
 */
package com.elmevel.pedometer;

import android.view.View;

final class NextPageClickListener implements android.view.View.OnClickListener {

	NextPageClickListener(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		// Example: with 5 pages and the current index at 4, i is 5, which is not below 5, so the
		// pager stays.
		int i = fragment.pager.getCurrentItem() + 1;
		if (i < fragment.dataList.size())
			fragment.pager.setCurrentItem(i);
	}

	final PedometerFragment fragment;
}
