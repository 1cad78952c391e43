/*
 * Shows a piece of HTML in a WebView, titled in the action bar, with both values taken from the
 * starting Intent's "title" and "data" extras. onCreate must bind the WebView in initView before
 * updateContent loads into it.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponDetail;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;

public class CouponTicketDescriptionActivity extends BaseActivity {

    private WebView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_ticket_description);

        Intent receivedIntent = getIntent();

        String mTitle = receivedIntent.getStringExtra("title");
        // This local String named mContent hides the WebView field of the same name; the field is
        // only assigned in initView.
        String mContent = receivedIntent.getStringExtra("data");

        showActionBar(mTitle);
        initView();
        updateContent(mContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mContent = (WebView)findViewById(R.id.content);
    }

    private void updateContent(String content) {
        mContent.getSettings().setJavaScriptEnabled(true);
        // Every "max-width:300px" in the HTML becomes "width:100%", so content capped at 300px
        // stretches to the WebView's width.
        String newContent = content.replace("max-width:300px", "width:100%");
        mContent.loadDataWithBaseURL("", newContent, "text/html", "UTF-8", "");
    }

}
