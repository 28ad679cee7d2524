/*
 * Saves the remote-sync setting each time the switch changes, passing the new checked state
 * straight through.
 */
package com.elmevel.pedometer;

import android.widget.CompoundButton;

final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

	SettingCheckedListener(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Runs on every change, including unchecking, so the stored value tracks the switch.
		activity.settingsStore.setRemoteSync(isChecked);
	}

	final SettingActivity activity;
}
