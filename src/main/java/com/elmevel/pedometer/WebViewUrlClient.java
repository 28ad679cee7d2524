/*
 * WebView client that loads every requested URL in the same WebView and returns true, so no URL is
 * passed to other apps.
 */
package com.elmevel.pedometer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
