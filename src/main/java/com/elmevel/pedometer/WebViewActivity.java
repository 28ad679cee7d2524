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
        com.umeng.a.a_2.b(this);
    }

	@Override
    public final void recordPause()
    {
        com.umeng.a.a_2.a(this);
    }

    public void finish()
    {
        super.finish();
        overridePendingTransition(0x7f040011, 0x7f04000c);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case 2131099748:
            finish();
            return;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        String s = getIntent().getStringExtra("title");
        String s1 = getIntent().getStringExtra("url");
        setTitleText(s);
        setHeaderButtons(getString(0x7f07003d), null, getResources().getDrawable(0x7f02001d), null, null);
        setHeaderClickListener(this);
        WebView webview = new WebView(this);
        WebSettings websettings = webview.getSettings();
        websettings.setJavaScriptEnabled(true);
        int i = 1;
        try
        {
            int j = getPackageManager().getPackageInfo(getPackageName(), 16384).versionCode;
            i = j;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        websettings.setUserAgentString((new StringBuilder(String.valueOf(getPackageName()))).append(":").append(i).toString());
        webview.setWebViewClient(new WebViewUrlClient(this));
        webview.setOnKeyListener(new WebViewKeyListener(this, webview));
        webview.loadUrl(s1);
        webview.requestFocus();
        setContentView(webview);
    }

}
