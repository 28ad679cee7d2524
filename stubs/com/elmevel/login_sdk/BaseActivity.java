// Replacement for the maker's login SDK: the base activity with the header bar (left button,
// title, right button; ids R.id.header, header_left_button, header_title, header_right_button).
// Content set with setContentView goes below the header. Its onCreate also installs the SDK's
// receivers (LoginManager.install).
package com.elmevel.login_sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.login_sdk.util.NetUtil;

import java.lang.ref.WeakReference;

public class BaseActivity extends FragmentActivity {
    private RelativeLayout header;
    private TextView leftButton;
    private TextView titleView;
    private TextView rightButton;
    private FrameLayout contentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().install(getApplicationContext());
        int padding = dp(10);
        header = new RelativeLayout(this);
        header.setId(R.id.header);
        header.setBackgroundColor(0xff2ba8e0);
        leftButton = headerButton(R.id.header_left_button, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        header.addView(leftButton, params);
        titleView = new TextView(this);
        titleView.setId(R.id.header_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleView, params);
        rightButton = headerButton(R.id.header_right_button, padding);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        header.addView(rightButton, params);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        contentFrame = new FrameLayout(this);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    private TextView headerButton(int id, int padding) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(padding, 0, padding, 0);
        button.setCompoundDrawablePadding(dp(4));
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setContentView(int layoutResID) {
        contentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, params);
    }

    public void setHeaderBackground(int colorRes) {
        header.setBackgroundResource(colorRes);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The left button shows leftText with leftBackIcon (or else leftIcon) before it; the right one
     * rightText with rightIcon after it. A button with no text and no drawable is hidden.
     */
    public void setHeaderButtons(CharSequence leftText, Drawable leftIcon, Drawable leftBackIcon,
            CharSequence rightText, Drawable rightIcon) {
        Drawable left = leftBackIcon != null ? leftBackIcon : leftIcon;
        leftButton.setText(leftText);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        leftButton.setVisibility(TextUtils.isEmpty(leftText) && left == null ? View.GONE : View.VISIBLE);
        rightButton.setText(rightText);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        rightButton.setVisibility(TextUtils.isEmpty(rightText) && rightIcon == null ? View.GONE : View.VISIBLE);
    }

    /** Clicks of both header buttons go to the listener, told apart by the view id. */
    public void setHeaderClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    /**
     * An AsyncTask that holds its activity and target weakly and runs its hooks only while the
     * activity is alive. The hooks get the target (the Context given to the constructor).
     */
    public static abstract class WeakAsyncTask extends AsyncTask<Object, Object, Object> {
        private final WeakReference<BaseActivity> activityRef;
        private final WeakReference<Context> targetRef;

        public WeakAsyncTask(BaseActivity activity, Context context) {
            activityRef = new WeakReference<BaseActivity>(activity);
            targetRef = new WeakReference<Context>(context);
        }

        /** Runs the task when the network is up; otherwise does nothing and returns null. */
        public final AsyncTask<Object, Object, Object> executeProxy(Object... params) {
            BaseActivity activity = activityRef.get();
            if (activity != null && NetUtil.checkNetWork(activity)) {
                return execute(params);
            }
            return null;
        }

        private Object target() {
            return activityRef.get() != null ? targetRef.get() : null;
        }

        protected void onTaskStart(Object target) {
        }

        protected abstract Object runInBackground(Object target);

        protected void onTaskResult(Object target, Object result) {
        }

        @Override
        protected final void onPreExecute() {
            Object target = target();
            if (target != null) {
                onTaskStart(target);
            }
        }

        @Override
        protected final Object doInBackground(Object... params) {
            Object target = target();
            return target != null ? runInBackground(target) : null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            Object target = target();
            if (target != null) {
                onTaskResult(target, result);
            }
        }
    }
}
