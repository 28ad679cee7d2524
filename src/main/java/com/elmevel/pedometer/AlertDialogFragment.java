/*
 * Shows a modal alert with a title, a message and up to two buttons, and passes button clicks to
 * an optional listener before closing. The texts and listener are fixed at construction,
 * onCreateDialog binds them to the inflated layout, and onClick forwards the clicked button view
 * and dismisses the dialog.
 */
package com.elmevel.pedometer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class AlertDialogFragment extends DialogFragment implements
		View.OnClickListener {
	private String message;
	private OnViewClickListener listener;
	private String negativeText;
	private String positiveText;
	private String title;

	/**
	 * A null button text hides that button. The listener may be null, and then a click only closes
	 * the dialog.
	 */
	public AlertDialogFragment(String title, String message,
			String positiveText, String negativeText,
			OnViewClickListener listener) {
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.listener = listener;
	}

	@Override
	public void onClick(View paramView) {
		// Both buttons take the same path. The negative case falls out of the switch into the
		// shared code below, and any other id is ignored. The listener receives the clicked View,
		// so it tells the buttons apart by getId().
		switch (paramView.getId()) {
		default:
			return;
		case R.id.button_positive:
			if (listener != null)
				listener.onViewClick(paramView);
			dismiss();
			return;
		case R.id.button_negative:
		}
		if (listener != null)
			listener.onViewClick(paramView);
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle paramBundle) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				getActivity());
		View localView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_alert, null);
		localBuilder.setView(localView);
		AlertDialog localAlertDialog = localBuilder.create();
		TextView localTextView1 = (TextView) localView
				.findViewById(R.id.textview_title);
		TextView localTextView2 = (TextView) localView
				.findViewById(R.id.textview_message);
		Button localButton1 = (Button) localView
				.findViewById(R.id.button_positive);
		Button localButton2 = (Button) localView
				.findViewById(R.id.button_negative);
		localTextView1.setText(this.title);
		localTextView2.setText(this.message);
		// A button gets onClick only when it has text, so a hidden button can never fire.
		if (this.positiveText != null) {
			localButton1.setText(this.positiveText);
			localButton1.setOnClickListener(this);
		} else {
			localButton1.setVisibility(View.GONE);
		}
		if (this.negativeText != null) {
			localButton2.setText(this.negativeText);
			localButton2.setOnClickListener(this);
		} else {
			localButton2.setVisibility(View.GONE);
		}
		return localAlertDialog;
	}
}
