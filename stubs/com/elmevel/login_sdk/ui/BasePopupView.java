// Replacement for the maker's login SDK: a view shown in a BottomPopupWindow that yields a value.
package com.elmevel.login_sdk.ui;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BasePopupView extends LinearLayout {
    public BasePopupView(Context context) {
        super(context);
    }

    /** The chosen value, "yyyy-MM-dd HH:mm" for a date popup. */
    public abstract String getValue();
}
