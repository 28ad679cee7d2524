package com.elmevel.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.elmevel.login_sdk.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Jobs 21-22: the settings screen and the web page it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static final String PAGE = "http://www.vendor.example/bloc/page.do?p=";

    @Before
    public void setUp() throws Exception {
        Field instance = StepPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void job21_groupedListsWithIconsAndTheRemoteSyncSwitchIsStored() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("数据同步 " + R.drawable.setting_sync + "|自动上传数据 " + R.drawable.setting_remote_sync,
                rows(settings, R.id.cornerListView1));
        assertEquals("分享到微信 " + R.drawable.setting_weixin + "|分享到朋友圈 " + R.drawable.setting_moments,
                rows(settings, R.id.cornerListView2));
        assertEquals("预购 " + R.drawable.setting_presale + "|加入我们 " + R.drawable.setting_join
                + "|给我们评分 " + R.drawable.setting_rate + "|意见反馈 " + R.drawable.setting_feedback
                + "|关于我们 " + R.drawable.setting_about + "|其他应用 " + R.drawable.setting_apps,
                rows(settings, R.id.cornerListView3));

        Switch remoteSync = (Switch) row(settings, R.id.cornerListView1, 1).findViewById(R.id.switchBtn);
        assertTrue(remoteSync.isChecked());
        remoteSync.performClick();
        assertFalse(settings.getSharedPreferences(settings.getPackageName(), 0).getBoolean("remoteSync", true));
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) row(settings, R.id.cornerListView1, 1).findViewById(R.id.switchBtn)).isChecked());
    }

    @Test
    public void job21_itemsOpenPagesStoreFeedbackAccountAndTellAboutWeChat() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String[][] pages = {{"预购", "buy"}, {"加入我们", "join"}, {"关于我们", "about"}, {"其他应用", "apps"}};
        for (String[] page : pages) {
            Intent web = click(settings, R.id.cornerListView3, page[0]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[0], web.getStringExtra("title"));
            assertEquals(PAGE + page[1], web.getStringExtra("url"));
        }
        Intent market = click(settings, R.id.cornerListView3, "给我们评分");
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.elmevel.pedometer", market.getDataString());
        assertEquals(null, click(settings, R.id.cornerListView3, "意见反馈"));
        assertTrue(ShadowToast.showedToast("Feedback is not available here"));
        assertEquals(LoginActivity.class.getName(),
                click(settings, R.id.cornerListView1, "数据同步").getComponent().getClassName());
        for (String share : new String[] {"分享到微信", "分享到朋友圈"}) {
            ShadowToast.reset();
            assertEquals(null, click(settings, R.id.cornerListView2, share));
            assertEquals("暂不支持微信分享", ShadowToast.getTextOfLatestToast());
        }
        // Without a store app the market link fails; the failure is logged and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(null, click(settings, R.id.cornerListView3, "给我们评分"));
        assertTrue(ShadowLog.getLogsForTag("SettingActivity").get(0).msg.startsWith("no market found"));

        settings.findViewById(R.id.header_left_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void job22_webPageLoadsWithAppUserAgentGoesBackInHistoryAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "关于我们").putExtra("url", PAGE + "about");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(PAGE + "about", web.getUrl());
        assertEquals("com.elmevel.pedometer:1", web.getSettings().getUserAgentString());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // A link followed in the page stays in the page. Robolectric's WebView has no engine: the test
        // keeps its history and hands the back key to the view's key listener, as the engine does.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "join"));
        assertEquals(PAGE + "join", web.getUrl());
        shadowOf(web).pushEntryToHistory(web.getUrl());
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(PAGE + "about", web.getUrl());
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));

        page.findViewById(R.id.header_left_button).performClick();
        assertTrue(page.isFinishing());
    }

    private static View row(SettingActivity settings, int listId, int position) {
        ListView list = (ListView) settings.findViewById(listId);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** Each row as its text and the resource id of its icon. */
    private static String rows(SettingActivity settings, int listId) {
        ListView list = (ListView) settings.findViewById(listId);
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.item)).getText() + " "
                    + shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
        return String.join("|", rows);
    }

    /** Taps the row with this text; returns the activity it started, if any. */
    private static Intent click(SettingActivity settings, int listId, String text) {
        ListView list = (ListView) settings.findViewById(listId);
        shadowOf(list).populateItems();
        assertTrue(text, shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText(text)));
        return shadowOf(settings).getNextStartedActivity();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
