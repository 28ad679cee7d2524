/*
 * Shows one web page in a WebView built in code, taking its title and address from the intent's
 * title and url extras. The header's left button closes the screen, and resume and pause are
 * reported to the analytics agent.
 */
package com.elmevel.pedometer;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 内置html5数据加载界面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener
{
	@Override
    public final void recordResume()
    {
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

	@Override
    public final void recordPause()
    {
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * Every close, including the one from the header button, plays the stay and push-right-out
     * animations.
     */
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_right_out);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.header_left_button:
            finish();
            return;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        setTitleText(title);
        setHeaderButtons(getString(R.string.AC_BACK), null, getResources().getDrawable(R.drawable.back), null, null);
        setHeaderClickListener(this);
        WebView webview = new WebView(this);
        WebSettings websettings = webview.getSettings();
        websettings.setJavaScriptEnabled(true);
        // The version code stays 1 when the package cannot be found.
        int versionCode = 1;
        try
        {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        // The user agent is replaced rather than extended, with the package name, a colon and the
        // version code, e.g. a version 12 build sends its package name followed by :12.
        websettings.setUserAgentString((new StringBuilder(String.valueOf(getPackageName()))).append(":").append(versionCode).toString());
        webview.setWebViewClient(new WebViewUrlClient(this));
        webview.setOnKeyListener(new WebViewKeyListener(this, webview));
        webview.loadUrl(url);
        webview.requestFocus();
        setContentView(webview);
    }

}
