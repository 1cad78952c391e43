/*
 * Reads a coupon or promo code, either from the camera through a ZXing scanner view or typed into
 * a text field, and hands it to a presenter chosen by the scan type extra. The presenter's
 * callbacks drive the view back: setProcessTextHidden toggles the progress text and mask,
 * couponAcquireCompletely shows a dialog whose confirm button closes the screen, and
 * promoAcquireCompletely closes it at once. Both success paths set RESULT_OK with the launching
 * intent so the caller can react. The camera runs only between onResume and onPause, and camera
 * permission is checked from onStart once per instance.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ScanCode;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.HideUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanCodeActivity extends BaseActivity implements ScanCodeShowInterface, ZXingScannerView.ResultHandler
{
    private ZXingScannerView mScannerView;
    boolean mCameraInit = false;
    /**
     * Read from the SCAN_TYPE extra; null or any value other than SCAN_TYPE_PROMO gives coupon
     * behavior.
     */
    String mScanType;
    TextView mProcessText;
    ImageView mMaskView;

    /**
     * Intent extra key for the scan type; only SCAN_TYPE_PROMO is tested here, so SCAN_TYPE_COUPON
     * acts like any other non-promo value.
     */
    public static String SCAN_TYPE = "scan_type";
    public static String SCAN_TYPE_PROMO = "type_promo";
    public static String SCAN_TYPE_COUPON = "type_coupon";

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, but cameraInit returns early after its first call, so the
        // permission prompt can appear at most once per activity instance.
        cameraInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);


        String title = getIntent().getStringExtra("title");
        mScanType = getIntent().getStringExtra(SCAN_TYPE);

        showActionBar(title);

        mMaskView = findViewById(R.id.mask_background);
        // Alpha ranges from 0 to 255, so 100 leaves the mask roughly 40 percent opaque over the
        // camera preview.
        mMaskView.getBackground().setAlpha(100);

        TextView hintTextView = findViewById(R.id.hint);
        TextView inputTitleTextView = findViewById(R.id.input_title);
        mProcessText = findViewById(R.id.process_text);

        // Coupon texts are set first as defaults; the promo branch below overwrites two of them.
        hintTextView.setText(LanguageService.shareInstance().getScanMessage());
        mProcessText.setText(LanguageService.shareInstance().getCouponAcquireLockPage());
        inputTitleTextView.setText(LanguageService.shareInstance().getInputCouponNumber());

        // The presenter must be chosen before attachView; the promo presenter subclasses this one,
        // so the casts in handleResult and couponButtonOnClick work for both and overriding sends
        // the promo request.
        mPresenter = new ScanCodePresenter(getApplicationContext());
        if(SCAN_TYPE_PROMO.equals(mScanType))
        {
            hintTextView.setText(LanguageService.shareInstance().getPromoCodeScanPlaceholder());
            inputTitleTextView.setText(LanguageService.shareInstance().getPromoCodeAcquirePlaceholder());
            mPresenter = new ScanPromoCodePresenter(getApplicationContext());
        }


        mPresenter.attachView(this);

        Button couponButton = findViewById(R.id.coupon_button);
        couponButton.setText(LanguageService.shareInstance().getConfirm());

        ViewGroup cameraLayout= (ViewGroup) findViewById(R.id.content_frame);

        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        cameraLayout.addView(mScannerView);   // Add the scanner view to the content frame

        HideUtility.init(this,((ViewGroup) findViewById(R.id.background)));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult)
    {
        // The scanned text goes straight to the presenter; with the promo presenter the overridden
        // queryCouponOrderAcquire sends it as a promo code instead.
        String couponPublicCode = rawResult.getText();

        ((ScanCodePresenter)mPresenter).queryCouponOrderAcquire(couponPublicCode);

        // The progress text and mask are shown only for coupons; promo success closes the screen
        // instead of hiding them.
        if(!SCAN_TYPE_PROMO.equals(mScanType))
            setProcessTextHidden(false);

        // After one result the scanner stops reporting until resumeCameraPreview; it resumes after
        // 2000 ms, so a code still in view can be sent again every two seconds until the screen
        // closes.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resume scanning after a short delay
                mScannerView.resumeCameraPreview(ScanCodeActivity.this);
            }
        }, 2000);
    }


    @Override
    public void couponAcquireCompletely()
    {
        showAlertDialog(0, "", 0, LanguageService.shareInstance().getCouponAcquireSuccessfully(), false, LanguageService.shareInstance().getConfirm(), "");
        // The result is set while the dialog is up; the screen closes only when its confirm button
        // reaches doDialogPositiveAction.
        setResult(RESULT_OK, getIntent());
    }

    @Override
    protected void doDialogPositiveAction(int dialogType)
    {
        // The dialog type is ignored, so any positive button routed here closes the screen.
        finish();
    }

    @Override
    public void setProcessTextHidden(boolean hidden)
    {
        // GONE rather than INVISIBLE, so the hidden text and mask take no layout space.
        if(hidden)
        {
            mProcessText.setVisibility(View.GONE);
            mMaskView.setVisibility(View.GONE);
        }
        else
        {
            mProcessText.setVisibility(View.VISIBLE);
            mMaskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void promoAcquireCompletely()
    {
        showToast(LanguageService.shareInstance().getCreateSuccess(), Toast.LENGTH_SHORT);
        setResult(RESULT_OK, getIntent());
        // Unlike coupons, promo success closes at once with a toast rather than waiting on a
        // dialog.
        finish();
    }

    public void couponButtonOnClick(View view)
    {
        EditText couponNumberTextView = findViewById(R.id.input_coupon_number);
        String couponPublicCode = couponNumberTextView.getText().toString();

        // getText().toString() does not return null, so the empty-string test is what rejects a
        // blank entry.
        if(couponPublicCode == null || couponPublicCode.equals(""))
        {
            showToast(LanguageService.shareInstance().getInputCouponNumber(), Toast.LENGTH_SHORT);
            return;
        }

        // The progress view is shown before the request goes out, so the presenter's hide in
        // showResult or showError comes after it.
        if(!SCAN_TYPE_PROMO.equals(mScanType))
            setProcessTextHidden(false);

        ((ScanCodePresenter)mPresenter).queryCouponOrderAcquire(couponPublicCode);

    }

    private void cameraInit()
    {
        // Stops a second permission request when onStart runs again, such as on return from the
        // background.
        if(mCameraInit)
            return;
        mCameraInit = true;

        if (ActivityCompat.checkSelfPermission(ScanCodeActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            // Request code 1 identifies this camera request in any permission result callback.
            ActivityCompat.requestPermissions(ScanCodeActivity.this,new String[]{android.Manifest.permission.CAMERA},1);
        }
    }
}
