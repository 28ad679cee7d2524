/*
 * Click listener whose onClick does nothing; it holds the fragment reference but never reads it.
 */
package com.elmevel.pedometer;

import android.view.View;

final class NoOpClickListener implements android.view.View.OnClickListener {

	NoOpClickListener(PedometerFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
	}

	final PedometerFragment fragment;
}
