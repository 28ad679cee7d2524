package com.elmevel.pedometer;

import com.elmevel.pedometer.model.FirmwareInfo;

final class OtaAlertRunnable implements Runnable {

	OtaAlertRunnable(OtaVersionCheckThread otaversioncheckthread,
			FirmwareInfo firmwareinfo, String s) {
		host = otaversioncheckthread;
		info = firmwareinfo;
		updateUrl = s;
	}

	/**
	 * Fills version, release date and description into the update message. The click listener receives the
	 * update URL, and the tag identifies the dialog in the fragment manager.
	 */
	public final void run() {
		new AlertDialogFragment(
				host.fragment.getString(R.string.updateDialogTitle), String.format(
						host.fragment.getString(R.string.updateDialogMessage), new Object[] {
								info.versionName, info.releaseDate, info.description }), host.fragment
						.getString(R.string.positiveDialogButtonUpdate), host.fragment
						.getString(R.string.negativeDialogButtonUpdate),
				new BLEGoogleOtaClickListener(this, updateUrl))
				.show(host.fragment.getFragmentManager(),
						"OtaAlertDialogFragment");
	}

	private final FirmwareInfo info;
	final OtaVersionCheckThread host;
	private final String updateUrl;
}
