/*
 * Shows one web page in a full-screen WebView under an action bar. Both the title and the page
 * address come from the starting intent, and the page loads once, when the activity is created.
 */
package com.zenrarix.userappv3.general.HomeTabPages;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;

/**
 * Shows one web page inside the app: the title from the "webContentTitle" extra, the address from
 * "webContentURL".
 */
public class WebContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);

        showActionBar(getIntent().getStringExtra("webContentTitle"));

        WebView webView = (WebView) findViewById(R.id.web_content_view);
        // JavaScript is turned on before anything loads, so the first page can already run its
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page starts loading only after the client is set, so any redirect while it loads
        // also stays inside this view.
        webView.loadUrl(getIntent().getStringExtra("webContentURL"));
    }
}
