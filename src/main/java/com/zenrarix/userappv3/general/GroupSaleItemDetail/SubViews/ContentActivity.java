/*
 * Shows content passed in the launching intent, either as HTML in a WebView or as plain text in a
 * scrolling TextView. The isHtmlContent extra decides which one, and only that view is made
 * visible. For HTML, JavaScript is enabled, and zoom is turned on only when the type extra is an
 * empty string.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;

public class ContentActivity extends BaseActivity {

    private WebView mWebViewContent;
    private TextView mTextContent;
    private ScrollView mTextScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String contentString = intent.getStringExtra("data");
        String productName = intent.getStringExtra("type");
        // Defaults to false, so an intent without this extra takes the plain-text path.
        boolean isHtmlContent = intent.getBooleanExtra("isHtmlContent", false);
        showActionBar(title);

        initView();
        updateContent(contentString, productName, isHtmlContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mWebViewContent = (WebView) findViewById(R.id.html_content);
        mTextContent = (TextView) findViewById(R.id.text_content);
        mTextScroll = (ScrollView) findViewById(R.id.text_scroll);
    }

    private void updateContent(String contentString, String productName, boolean isHtmlContent) {
        if (isHtmlContent) {
            mWebViewContent.getSettings().setJavaScriptEnabled(true);

            // Empty type enables zooming of the HTML content
            if ("".equals(productName)) {
                // Starts the page at 90 percent scale.
                mWebViewContent.setInitialScale(90);
                mWebViewContent.getSettings().setBuiltInZoomControls(true);
                mWebViewContent.getSettings().setSupportZoom(true);
                // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                mWebViewContent.getSettings().setDisplayZoomControls(false);
            }

            // Loads the string directly as UTF-8 HTML with an empty base URL and history URL,
            // rather than fetching it.
            mWebViewContent.loadDataWithBaseURL("", contentString, "text/html", "UTF-8", "");
            mWebViewContent.setVisibility(View.VISIBLE);
        } else {
            mTextContent.setText(contentString);
            mTextScroll.setVisibility(View.VISIBLE);
        }
    }

}
