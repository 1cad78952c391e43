/*
 * Shows the payment page in a WebView and turns the URLs it navigates to into result dialogs.
 * onPageStarted records the payment type from the query string, and shouldOverrideUrlLoading
 * matches success, failure and external-app URLs. A broadcast receiver sends URLs from outside the
 * page through that same client. Result dialogs share one builder field. A plain success sets
 * waitPay to false, so showMakeSureDialog asks the presenter for the shopping cart first, and
 * setAlertButton finishes the dialog when the count comes back. The back key is disabled, so the
 * only ways out are the toolbar and the dialog buttons.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderDetail.PaymentOrderDetailActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

public class PurchaseWebViewActivity extends BaseActivity implements PurchaseWebViewInterface {
    private PurchaseResultReceiver mPurchaseResultReceiver;
    AlertDialog.Builder builder;
    /**
     * Citizen travel card state is set from the redirect URL and read when the dialog's confirm
     * button is pressed.
     */
    private boolean mIsCitizenTravel = false;
    private String mCitizenTravelQueryId = "";
    private String mCitizenTravelStatus = "";
    /**
     * Limits the citizen travel dialog to one showing per activity, even if the redirect URL
     * arrives again.
     */
    private boolean mHasCitizenTravelAlertShown = false;
    /**
     * These payment-type flags are set only in onPageStarted and nothing here clears them, so once
     * set they pick the message for any later success URL.
     */
    private boolean isPayOnSite = false;
    private boolean isVirtualAccount = false;
    private boolean isCVS = false;
    private boolean isBarCode = false;
    /**
     * Stays true except on a plain success; false makes showMakeSureDialog wait for the cart count
     * before showing anything.
     */
    private boolean waitPay = true;
    private WebViewClient mWebViewClient;

    @Override
    protected void toolbarBackButtonClicked() {
        // The shared ParametersContainer flag is set before MainActivity starts, and CLEAR_TOP
        // drops the activities above an existing MainActivity.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ParametersContainer.mShowMainActivityFromPurchaseWebViewResult = true;
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_webview);

        showActionBar(" ");

        Intent intent = getIntent();
        // purchaseURL is relative: it is appended to the payment_page_domain resource when the
        // page is loaded.
        String url = intent.getStringExtra("purchaseURL");
        WebView webView = (WebView) findViewById(R.id.purchase_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is kept in mWebViewClient so the broadcast receiver can run URLs through the
        // same routing.
        webView.setWebViewClient(mWebViewClient = new WebViewClient() {
            DotProgressBar progressBar = null;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Only the first matching payType sets a flag for each page start. Pay-on-site
                // also shows the progress dots, which onPageFinished hides again.
                if (url.contains("payType=PAY_ON_SITE")) {
                    isPayOnSite = true;
                    progressBar = (DotProgressBar) findViewById(R.id.purchase_progress);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (url.contains("payType=VIRTUAL_ACCOUNT")) {
                    isVirtualAccount = true;
                } else if (url.contains("payType=CVS")) {
                    isCVS = true;
                } else if (url.contains("payType=BARCODE")) {
                    isBarCode = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtility.vd("web shouldOverrideUrlLoading : " + url);

                // Success and failure are recognised either by the payment page's payResult paths
                // or by the app-scheme URLs built here.
                String success_url = "zenrarix-ntbus://" + "purchase/success";

                String fail_url = "zenrarix-ntbus://" + "purchase/fail";

                // The success message depends on the payment type flagged earlier. Only a plain
                // success clears waitPay, which routes the dialog through the cart query.
                // Returning true keeps the WebView from loading the result URL.
                if (url.contains("payResult/true") || url.contains(success_url)) {
                    if (isPayOnSite) {
                        showMakeSureDialog("", LanguageService.shareInstance().getPayOnSiteSuccess());
                    } else if (isVirtualAccount) {
                        showMakeSureDialog("", LanguageService.shareInstance().getPurchaseTransferBankAccount());
                    } else if (isCVS) {
                        showMakeSureDialog("", LanguageService.shareInstance().getPurchasePrintCode());
                    } else if (isBarCode) {
                        showMakeSureDialog("", LanguageService.shareInstance().getPurchaseBarCode());
                    } else {
                        waitPay=false;
                        showMakeSureDialog(LanguageService.shareInstance().getPurchaseSuccess(),LanguageService.shareInstance().getDefaultMessagePurchaseSuccessCartAlert());
                    }
                    return true;
                } else if (url.contains("payType=CITIZEN_TRAVEL_CARD_MANUAL")) {
                    mIsCitizenTravel = true;
                    Uri uri = Uri.parse(url);
                    LogUtility.vd("paymentId : " + uri.getQueryParameter("id"));
                    LogUtility.vd("paymentStatus : " + uri.getQueryParameter("status"));
                    mCitizenTravelQueryId = uri.getQueryParameter("id");
                    mCitizenTravelStatus = uri.getQueryParameter("status");

                    if (!mHasCitizenTravelAlertShown) {
                        mHasCitizenTravelAlertShown = true;
                        showMakeSureDialog(LanguageService.shareInstance().getCitizenTravelPurchaseTitle(), LanguageService.shareInstance().getCitizenTravelPurchaseContent());
                    }

                    return true;
                } else if (url.contains("render.alipay.com") || url.contains("t.alipayobjects.com")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtility.vd("alipay ActivityNotFoundException: " + e.getMessage());
                    }
                } else if (url.contains("payType=CASH")) {
                    showMakeSureDialog("", LanguageService.shareInstance().getPaymentMethodNoteCashReceipt());
                } else if (url.contains("payResult/false") || url.contains("paymentReturn?success=false") || url.contains(fail_url)) {
                    if (!isPayOnSite) {
                        showMakeSureDialog("", LanguageService.shareInstance().getPurchaseFail());
                    } else {
                        showMakeSureDialog("", LanguageService.shareInstance().getPayOnSiteFail());
                    }

                    return true;
                } else if (url.contains("line://") || url.contains("intent://")) {
                    try {
                        PackageInfo linePackageInfo = getPackageManager().getPackageInfo("jp.naver.line.android", 0);
                        if (linePackageInfo != null) {
                            String replaceUrl = url.replace("intent", "line");
                            Uri uri = Uri.parse(replaceUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            confirmLineInstall();
                        }
                    } catch (Exception e) {
                        LogUtility.ed(e, "");
                        confirmLineInstall();
                    }

                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        webView.loadUrl(getString(R.string.payment_page_domain) + url);


        // Receives URLs broadcast under this action. From API 33 on, it is registered as not
        // exported, so broadcasts from other apps are not delivered to it.
        IntentFilter intentFilter = new IntentFilter("com.zenrarix-ntbus.purchase.result");
        mPurchaseResultReceiver = new PurchaseResultReceiver();
        mPurchaseResultReceiver.loadWebView(webView, mWebViewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPurchaseResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPurchaseResultReceiver, intentFilter);
        }


        // showMakeSureDialog casts mPresenter to this presenter to run the cart query.
        mPresenter = new PurchaseWebViewPresenter(getApplicationContext());
        mPresenter.attachView(this);
    }

    /**
     * Offers the store page for the missing app from a non-cancelable dialog posted to the UI
     * thread; cancel just closes it.
     */
    private void confirmLineInstall() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(PurchaseWebViewActivity.this)
                        .setTitle("Line Pay")
                        .setMessage("Supported by Android/iPhone LINE versions 4.8.0 or higher.")
                        .setCancelable(false)
                        .setPositiveButton("Get it now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("market://details?id=jp.naver.line.android");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, releasing the receiver that holds the WebView
        // and client.
        unregisterReceiver(mPurchaseResultReceiver);
    }

    /**
     * Being static, it keeps no reference to the activity itself. loadWebView must run before any
     * broadcast arrives, or onReceive has no client to call.
     */
    private static class PurchaseResultReceiver extends BroadcastReceiver {

        private WebView mWebView = null;
        private WebViewClient mWebViewClient = null;

        void loadWebView(WebView webView, WebViewClient webViewClient) {
            mWebView = webView;
            mWebViewClient = webViewClient;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String fromReceiver = intent.getStringExtra("data");
            LogUtility.vd("Receive purchase data : " + fromReceiver);

            // The broadcast's data URL goes through the same routing as in-page navigation; only
            // URLs the client does not handle are loaded into the page.
            if (!mWebViewClient.shouldOverrideUrlLoading(mWebView, fromReceiver)) {
                mWebView.loadUrl(intent.getStringExtra("data"));
            }
        }
    }

    @Override
    public void onBackPressed(){
        //disable back
    }

    /**
     * Each call replaces builder with a fresh non-cancelable one. When waitPay is false, the texts
     * go to the presenter and setAlertButton finishes the dialog; otherwise it is shown at once.
     */
    public void showMakeSureDialog(final String title, final String message) {
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        if(!waitPay) {
            ((PurchaseWebViewPresenter) mPresenter).queryShoppingCartList(title,message);
        }else{
            builder.setTitle(title);
            builder.setMessage(message);
            showAlert();
        }
    }

    /**
     * Confirm opens the payment order detail after a citizen travel payment and clears that flag.
     * Otherwise it returns to MainActivity with the shared result flag set.
     */
    private void showAlert(){
        builder.setPositiveButton(LanguageService.shareInstance().getConfirm(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                if (mIsCitizenTravel) {
                    mIsCitizenTravel = false;
                    // The detail page gets a non-repayable order built from the stored id and
                    // status.
                    Intent intent = new Intent(PurchaseWebViewActivity.this, PaymentOrderDetailActivity.class);
                    PaymentOrderUnit paymentOrderUnit = new PaymentOrderUnit();
                    paymentOrderUnit.paymentId = mCitizenTravelQueryId;
                    paymentOrderUnit.repayable = false;
                    paymentOrderUnit.paymentStatus = mCitizenTravelStatus;
                    paymentOrderUnit.paymentPayType = "CITIZEN_TRAVEL_CARD_MANUAL";
                    intent.putExtra("data", paymentOrderUnit);
                    intent.putExtra("isFromCitizenTravel", true);
                    nextPage(intent);
                } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ParametersContainer.mShowMainActivityFromPurchaseWebViewResult = true;

                        startActivity(intent);

                        dialog.dismiss();
                    }
                }

        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void setAlertButton(int cartListCount,String title,String message){
        if(cartListCount>0) {
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNegativeButton(LanguageService.shareInstance().getGoToShoppingCar(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ParametersContainer.mShowMainActivityGoToShoppingCar = true;
                    startActivity(intent);

                    dialog.dismiss();
                }
            });
        }else{
            builder.setMessage(title);
        }
        showAlert();
    }
}
