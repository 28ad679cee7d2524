// Replacement for the maker's login SDK: a PopupWindow at the bottom of the screen holding a
// vertical list of views and buttons.
package com.elmevel.login_sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class BottomPopupWindow extends PopupWindow {
    private final Context context;
    private final LinearLayout container;

    public BottomPopupWindow(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addViewWithLayoutParams(View view, ViewGroup.LayoutParams params) {
        container.addView(view, params);
    }

    public Button addButton(int backgroundRes, String text) {
        Button button = new Button(context);
        button.setBackgroundResource(backgroundRes);
        button.setText(text);
        container.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return button;
    }

    /** A button that closes the popup. */
    public Button addCancelButton(int backgroundRes, String text) {
        Button button = addButton(backgroundRes, text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelPopupWindow();
            }
        });
        return button;
    }

    public void showPopupWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void cancelPopupWindow() {
        dismiss();
    }
}
