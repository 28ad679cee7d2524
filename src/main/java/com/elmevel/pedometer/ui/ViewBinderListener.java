/*
 * Receives each row view after its icon and texts are bound.
 */
package com.elmevel.pedometer.ui;

import android.view.View;

/**
 * Called by CornerListAdapter for every row it binds.
 */
public interface ViewBinderListener {
	void onBindView(View view);
}
