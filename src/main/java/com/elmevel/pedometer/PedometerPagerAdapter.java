/*
 * Serves prebuilt page views from fragment.dataList to a ViewPager. Each page object is the view
 * itself, so instantiateItem adds the view and returns it as the key.
 */
package com.elmevel.pedometer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PedometerPagerAdapter extends PagerAdapter {

	PedometerPagerAdapter(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void destroyItem(View view, int i, Object obj) {
		// Removes the view at that index from the pager, and prints any exception instead of
		// throwing it.
		try {
			((ViewPager) view).removeView((View) fragment.dataList.get(i));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final int getCount() {
		return fragment.dataList.size();
	}

	public final Object instantiateItem(View view, int i) {
		((ViewPager) view).addView((View) fragment.dataList
				.get(i));
		return fragment.dataList.get(i);
	}

	public final boolean isViewFromObject(View view, Object obj) {
		// Identity comparison works because instantiateItem returns the same view object it added.
		return view == obj;
	}

	final PedometerFragment fragment;
}
