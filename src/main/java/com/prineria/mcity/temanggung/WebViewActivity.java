/*
 * Builds the web view in code as the whole screen and loads the URL from the extra. Setting a
 * default WebViewClient before loading keeps later navigation inside the view. JavaScript stays at
 * the WebView default, which is off.
 */
package com.prineria.mcity.temanggung;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browser that the home's banners open: the page at the "url" extra,
 * whose links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
