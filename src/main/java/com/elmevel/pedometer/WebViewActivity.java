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
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        setTitleText(title);
        setHeaderButtons(getString(R.string.AC_BACK), null, getResources().getDrawable(R.drawable.back), null, null);
        setHeaderClickListener(this);
        WebView webview = new WebView(this);
        WebSettings websettings = webview.getSettings();
        websettings.setJavaScriptEnabled(true);
        int versionCode = 1;
        try
        {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        websettings.setUserAgentString((new StringBuilder(String.valueOf(getPackageName()))).append(":").append(versionCode).toString());
        webview.setWebViewClient(new WebViewUrlClient(this));
        webview.setOnKeyListener(new WebViewKeyListener(this, webview));
        webview.loadUrl(url);
        webview.requestFocus();
        setContentView(webview);
    }

}
