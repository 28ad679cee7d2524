/*
 * Fragment base that stores its hosting activity as context in onCreate, so context is null before
 * then; it also carries the shared BLE constants.
 */
package com.elmevel.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements PedometerBleConstants {
	protected Context context;
	protected View contentView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
}
