/*
 * List view that lays out all its rows at once, so it reports its full content height even when
 * placed inside a scrolling parent.
 */
package com.elmevel.pedometer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list for one group of settings rows. It measures to the height of all its rows, so several
 * groups can stand one under another in a scrolling page.
 */
public class CornerListView extends ListView {
	public CornerListView(Context context) {
		super(context);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large limit lets ListView measure every row and report their total
		// height. Integer.MAX_VALUE >> 2 stays within the size bits of a MeasureSpec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
