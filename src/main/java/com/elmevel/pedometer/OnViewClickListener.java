/*
 * Single-method callback for a view click, which OtaDialogClickListener implements for dialog
 * buttons.
 */
package com.elmevel.pedometer;

import android.view.View;

public interface OnViewClickListener
{

    public abstract void onViewClick(View view);
}
