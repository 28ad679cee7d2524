package com.elmevel.pedometer;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebViewKeyListener implements android.view.View.OnKeyListener {
    final WebViewActivity activity;
    private final WebView webView;

    WebViewKeyListener(WebViewActivity webviewactivity, WebView webview) {
        activity = webviewactivity;
        webView = webview;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag = true;
        int j = keyevent.getAction();
        if (j == 0 && i == 4 && webView.canGoBack())
            webView.goBack();
        else
            flag = false;
        return flag;
    }
}
