/*
 * Builds the settings screen from two resource arrays: titles in R.array.settings, split into
 * groups by "|" entries, and icons in R.array.settingsIcons, read at the same index. onCreate
 * gives each group its own CornerListView, looked up by the names cornerListView1, cornerListView2
 * and so on. Each list gets a CornerListAdapter that calls back onBindView for every row, and
 * onItemClick picks the action by comparing the clicked row's text with string resources. Rows
 * with a switch show and change the remote-sync setting in StepPreferences, which onCreate loads
 * before any adapter exists. recordResume and recordPause report to the analytics agent.
 */
package com.elmevel.pedometer;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elmevel.pedometer.ui.CornerListAdapter;
import com.elmevel.pedometer.ui.CornerListView;
import com.elmevel.pedometer.ui.ViewBinderListener;
import com.elmevel.pedometer.util.AccountHelper;
import com.elmevel.pedometer.util.CornerListStyler;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * 设置界面-加入计划、给软件评分等
 * 
 */
public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ViewBinderListener {

    /**
     * Loaded in onCreate before the adapters are created, since onBindView reads it for every
     * switch row.
     */
    StepPreferences settingsStore;

    @Override
    public final void recordResume() {
        // Reports the screen's resume and pause to the analytics agent.
        com.umeng.analytics.MobclickAgent.onResume(this);
    };

    @Override
    public final void recordPause() {
        com.umeng.analytics.MobclickAgent.onPause(this);
    };

    /**
     * 类描述：finish时设置退出动画
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.pull_left_show, R.anim.push_out);
    }

    /**
     * 类描述：绑定列表项中开关的状态
     */
    @Override
    public final void onBindView(View view) {
        // Rows without the switch id are left as they are; for a switch row, the checked state is
        // read from settingsStore each time the row is bound, and a SettingCheckedListener tied to
        // this activity handles toggles.
        if (view.findViewById(R.id.switchBtn)!=null) {
            Switch switchOpt = (Switch) view.findViewById(R.id.switchBtn);
            switchOpt.setChecked(settingsStore.isRemoteSync());
            switchOpt.setOnCheckedChangeListener(new SettingCheckedListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button is handled; it closes the screen.
        switch (v.getId()) {
        case R.id.header_left_button:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置titleBar参数
        setTitleText(R.string.title_settings);
        setHeaderButtons(getString(R.string.back), null,
                getResources().getDrawable(com.elmevel.pedometer.R.drawable.back), null, null);
        setHeaderClickListener(this);
        setContentView(R.layout.activity_settings);
        settingsStore = StepPreferences.getInstance(this);

        String[] itemTitles = getResources().getStringArray(R.array.settings);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.settingsIcons);
        // The icon ids are indexed by position in the title array, separator positions included.
        int[] iconids = DayFormatter.getResourceIds(typedArray);
        typedArray.recycle();

        // "|"把设置项分成多组，每组对应一个CornerListView
        List<List<Map<String, String>>> groupItemTitles = new ArrayList<List<Map<String, String>>>();
        List<List<Integer>> groupIconids = new ArrayList<List<Integer>>();
        List<Map<String, String>> itemTitleGroup = null;
        List<Integer> iconidGroup = null;
        for (int i = 0, length = itemTitles.length; i < length; i++) {
            String title = itemTitles[i];
            // A separator commits the open group; a leading or repeated separator commits nothing
            // because the group is still null, so no empty group is made.
            if ("|".equals(title)) {
                if (itemTitleGroup != null)
                    groupItemTitles.add(itemTitleGroup);
                if (iconidGroup != null)
                    groupIconids.add(iconidGroup);
                itemTitleGroup = null;
                iconidGroup = null;
            } else {
                // A new group starts lazily on the first title after a separator.
                if (itemTitleGroup == null)
                    itemTitleGroup = new ArrayList<Map<String, String>>();
                if (iconidGroup == null)
                    iconidGroup = new ArrayList<Integer>();
                Map<String, String> item = new HashMap<String, String>();
                item.put("item", itemTitles[i]);
                itemTitleGroup.add(item);
                // The icon comes from the title's own index i, so the icon array must be at least
                // as long as the title array.
                iconidGroup.add(iconids[i]);
            }
        }
        // Only groups followed by a "|" were added, so titles after the last separator are not
        // shown; for example, A,B,|,C,| gives [A,B] and [C], while A,|,B gives only [A].
        int count = groupItemTitles.size();
        for (int i = 0; i < count; i++) {
            int subCount = groupIconids.get(i).size();
            // Copies the boxed icon list into the int array that CornerListAdapter takes.
            int[] itemIconids = new int[subCount];
            for (int j = 0; j < subCount; j++)
                itemIconids[j] = groupIconids.get(i).get(j);
            // Group i goes to the view named cornerListView(i+1), found by name at runtime; if a
            // layout lacks one of these ids, onCreate fails with a RuntimeException.
            String viewName = "cornerListView" + (i + 1);
            int viewId = getResources().getIdentifier(viewName, "id", getPackageName());
            if (viewId == 0)
                throw new RuntimeException("R.id." + viewName + " is not found.");
            CornerListView listView = (CornerListView) findViewById(viewId);
            // Binds each map's "item" value into the R.id.item text view of its row.
            CornerListAdapter adapter = new CornerListAdapter(SettingActivity.this,
                    groupItemTitles.get(i), itemIconids, new String[] {
                        "item"
                    }, new int[] {
                        R.id.item
                    });
            adapter.setViewBinderListener(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            CornerListStyler.apply(listView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branch is chosen by the visible row text, so each title in the settings array must
        // match its string resource exactly; a title that matches nothing does nothing.
        String title = ((TextView) view.findViewById(R.id.item)).getText().toString();
        Intent intent = null;
        if (getString(R.string.settings_data_sync).equals(title)) {
            // Starts the account-based data sync flow directly, leaving intent null.
            AccountHelper.init();
            AccountHelper.start(activityContext);
        } else if (getString(R.string.settings_weixin).equals(title)) {
            // Both chat-sharing rows only show the same toast.
            Toast.makeText(activityContext, R.string.toast_enable_wechat, Toast.LENGTH_SHORT)
                    .show();
        } else if (getString(R.string.settings_weixin_moments).equals(title)) {
            Toast.makeText(activityContext, R.string.toast_enable_wechat, Toast.LENGTH_SHORT)
                    .show();
        } else if (getString(R.string.settings_presale).equals(title)) {
            // The web-page rows each open WebViewActivity with title and url extras, and the url
            // is built by formatting the page key into the address.
            intent = new Intent(activityContext, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.settings_presale));
            intent.putExtra("url", String.format(Locale.getDefault(), "http://www.vendor.example/bloc/page.do?p=%1s", "buy"));
        } else if (getString(R.string.settings_join).equals(title)) {
            intent = new Intent(activityContext, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.settings_join));
            intent.putExtra("url", String.format(Locale.getDefault(), "http://www.vendor.example/bloc/page.do?p=%1s", "join"));
        } else if (getString(R.string.settings_rate_app).equals(title)) {
            // The rating row asks for a market URI that names this package.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        } else if (getString(R.string.settings_feedback).equals(title)) {
            // Feedback opens its own screen, so no intent is built here.
            new com.umeng.fb.FeedbackAgent(this).startFeedbackActivity();
        } else if (getString(R.string.settings_about_us).equals(title)) {
            intent = new Intent(activityContext, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.settings_about_us));
            intent.putExtra("url", String.format(Locale.getDefault(), "http://www.vendor.example/bloc/page.do?p=%1s", "about"));
        } else if (getString(R.string.settings_other_apps).equals(title)) {
            intent = new Intent(activityContext, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.settings_other_apps));
            intent.putExtra("url", String.format(Locale.getDefault(), "http://www.vendor.example/bloc/page.do?p=%1s", "apps"));
        }
        // Only branches that built an intent start an activity.
        if (intent != null) {
            try {
                startActivity(intent);
                // The transition is applied only after a successful start.
                overridePendingTransition(R.anim.push_left_in2, R.anim.hold);
            } catch (Exception e) {
                // Any failure to start, such as no app able to handle the market URI, is logged
                // and the click is ignored.
                Log.e("SettingActivity", "no market found" + " " + e.getMessage());
            }
        }
    }

}
