/*
 * Displays one legal document in a WebView, loading a fixed base address plus the file name from
 * the launching intent, with JavaScript and DOM storage enabled and a progress dialog shown until
 * the first page finishes.
 */
package com.prineria.mcity.temanggung.jdihtemanggung;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prineria.mcity.temanggung.R;

public class JDIHActivityDetail extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdihdetail);
        WebView webView = (WebView) findViewById(R.id.webview_detail);
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "Tunggu sebentar");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }
        });
        // The extra is appended unchanged; if it is absent, string concatenation adds the word
        // null to the path.
        webView.loadUrl("http://docs.regency.example/asset/files/" + getIntent().getStringExtra("url"));
    }
}
