/*
 * Shows the web page whose URL arrives in the intent's "data" extra, with JavaScript on, and
 * closes itself once a loaded page's URL carries a card-link or payment result marker. The list
 * screen re-queries cards in its onStart, so closing here refreshes that list.
 */
package com.zenrarix.userappv3.general.CardLinkPage;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LogUtility;

public class CardLinkAddActivity extends BaseActivity {

    WebView mContentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_link_add);
        showActionBar("");

        Intent intent = getIntent();
        // Set by CardLinkListActivity.jumpToAddNewCardLinkPage from the link the server returned.
        String urlString = intent.getStringExtra("data");
        mContentWebView = (WebView) findViewById(R.id.content_web_view);

        WebSettings webSettings = mContentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Setting a client keeps navigation inside this WebView, so redirects to the result URLs
        // reach onPageFinished.
        mContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtility.vd("web load success : " + url.toString());
                // Any of these markers in the loaded URL ends the page; any other URL keeps it open, and
                // a failed load only falls through to the default handler.
                if(url.toString().contains("cardLinkResult/true")) {
                    finish();
                } else if(url.toString().contains("payResult/false")) {
                    finish();
                } else if(url.toString().contains("cardLinkResult/false")) {
                    finish();
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // Loading starts only after the client is set, so the first page's finish is also checked.
        mContentWebView.loadUrl(urlString);
    }

}
