// Replacement for the SlidingMenu library: a layer put around the activity's window content,
// with a menu view (four fifths of the screen wide, on the left or right) that shows over the
// content or is gone. The menu opens and closes from code only.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;

    private final FrameLayout menu;
    private int mode;
    private int touchMode;

    public SlidingMenu(Context context) {
        super(context);
        menu = new FrameLayout(context);
        menu.setVisibility(View.GONE);
        menu.setClickable(true);
    }

    /** Side of the menu: LEFT or RIGHT. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Touch mode of the content; the menu opens from code only, whatever is set. */
    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    /** Look setting; the fixed default look is used. */
    public void j() {
    }

    /** Puts this layer into the activity's decor view, around the window content. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // The slideStyle argument is ignored, so this always wraps the decor view's first child;
        // the library does that only for SLIDING_WINDOW and wraps just the content view for
        // SLIDING_CONTENT.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        addView(menu, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout. */
    public void setMenu(int layoutRes) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, menu, true);
    }

    /** Opens the menu when it is closed, closes it when it is open. */
    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            // The menu appears at once over the content, while the library animates the content
            // sliding aside to uncover the menu.
            menu.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the content: closes the menu. */
    public void showContent() {
        menu.setVisibility(View.GONE);
    }

    /** Whether the menu shows. */
    public boolean isMenuShowing() {
        return menu.getVisibility() == View.VISIBLE;
    }
}
