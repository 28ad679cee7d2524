/*
 * Styles a CornerListView with a one-pixel light gray divider between rows.
 */
package com.elmevel.pedometer.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.elmevel.pedometer.ui.CornerListView;

/**
 * Gives a settings group its look: a thin light divider between rows.
 */
public final class CornerListStyler {
	private CornerListStyler() {
	}

	public static void apply(CornerListView listView) {
		listView.setDivider(new ColorDrawable(Color.LTGRAY));
		listView.setDividerHeight(1);
	}
}
