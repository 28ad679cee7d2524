/*
 * Rebuilds the fragment's pager when a message arrives: it turns recordList into page views,
 * installs a fresh adapter and shows the last page. Exceptions are printed and swallowed.
 */
package com.elmevel.pedometer;

import android.os.Handler;
import android.os.Message;

final class PagerUpdateHandler extends Handler {

	PagerUpdateHandler(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void handleMessage(Message message) {
		try {
			fragment.dataList = PedometerFragment.buildPages(fragment,
					fragment.recordList);
			fragment.pagerAdapter = new PedometerPagerAdapter(fragment);
			// Existing child views are removed before the new adapter is attached, so pages from
			// the old list are not left in the pager.
			fragment.pager.removeAllViews();
			fragment.pager.setAdapter(fragment.pagerAdapter);
			fragment.pager.setCurrentItem(fragment.dataList.size() - 1);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final PedometerFragment fragment;
}
