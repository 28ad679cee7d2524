/*
 * Key listener that uses the Back key for the WebView's own history.
 */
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
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only a Back key-down with history is consumed, by going back one page. Key-up events,
        // other keys and Back with no history return false, so default handling runs, such as
        // closing the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
            webView.goBack();
        else
            handled = false;
        return handled;
    }
}
