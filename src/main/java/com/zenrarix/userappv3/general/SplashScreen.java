/*
 * Runs the launch screen: it captures an optional "link" extra from the starting intent and runs a
 * store version check each time the activity starts. Depending on that check's result, it then
 * either shows an update dialog or asks the presenter to continue. Continuing ends in
 * enterMainActivity, which opens the main screen with the captured link and closes this one. The
 * activity is its own task listener, so the check reports back through onTaskSucceeded or
 * onTaskFailed, and a failed check is treated like an up-to-date app.
 */
package com.zenrarix.userappv3.general;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.UI.WaitingProgressDialog;
import com.zenrarix.userappv3.general.Utility.GoogleVersionCheckTask;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.OnTaskCompleteListener;
import com.zenrarix.userappv3.general.Utility.RequestResult;
import com.dorverel.eticket.query.module.ApiResponseObj;

public class SplashScreen extends AppCompatActivity implements OnTaskCompleteListener {

    SplashScreenPresenter mPresenter;
    private WaitingProgressDialog mProgressDialog = null;
    /**
     * Empty string unless the launch intent carries a "link" extra; it is forwarded unchanged to
     * the main screen.
     */
    private String mEventLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Each extra is read as a string, so extras of other types are logged as null.
                Log.d("Debug", key + ":" + getIntent().getStringExtra(key));
                if(key.equals("link")){
                    mEventLink = getIntent().getStringExtra(key);
                }
            }
        }

        // !!! 應該要移到AppName層
        mPresenter = new SplashScreenPresenter(SplashScreen.this);
        // The presenter needs the owning activity before any callback arrives, since it casts it
        // to SplashScreen to reach showLoading, hideLoading and enterMainActivity.
        mPresenter.setOwnerActivity(SplashScreen.this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate, so the check repeats each time the screen becomes
        // visible again, e.g. after returning from the store page.
        new GoogleVersionCheckTask(this).execute();
    }

    public void showLoading() {
        // A new dialog is built on each call, and only the latest one is kept for hideLoading.
        mProgressDialog = new WaitingProgressDialog(SplashScreen.this,
                R.style.WaitingProgressDialog);

        mProgressDialog.setContentView(R.layout.progressdialog_waiting);
        // Not cancelable, so the user cannot dismiss it with Back while a request is in flight.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideLoading() {
        // Must follow showLoading, because mProgressDialog is null until then.
        mProgressDialog.dismiss();
    }

    public void enterMainActivity(ApiResponseObj appIndexResult) {
        final SplashScreen self = this;
        // Posts to the main looper, so the method can be called from a callback thread and still
        // start the activity on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Code here will run in UI thread
                Intent mainIntent = new Intent(self, MainActivity.class);
                mainIntent.putExtra("event-link", mEventLink);
                startActivity(mainIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        });
    }

    @Override
    public void onTaskSucceeded(RequestResult result) {
        LogUtility.vd("---> Load Store App Version OK. : " + Integer.toString(result.mRequestCode, 16));

        // Forced update: the dialog offers only the store, and this branch never calls the
        // presenter, so the main screen is not opened from here.
        if(result.mRequestCode == GoogleVersionCheckTask.REQUEST_FORCE_UPDATE){//requestCode == 12289。必須強制用戶更新App。
            LogUtility.vd("   !!! Force update App !!!");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(SplashScreen.this)
                            .setTitle(LanguageService.shareInstance().getAppUpdateTitle())
                            .setMessage(LanguageService.shareInstance().getAppUpdateAndroidContent())
                            .setPositiveButton(LanguageService.shareInstance().getUpdateNow(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String appPackageName = getPackageName();
                                    try {
                                        // Tries the store app's market scheme first; when no app
                                        // handles it, ActivityNotFoundException leads to the web
                                        // store page instead.
                                        SplashScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        SplashScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            }).show();
                }
            });
        }else if(result.mRequestCode == GoogleVersionCheckTask.REQUEST_SUGGEST_UPDATE){//requestCode == 12290。App版本舊了，建議用戶更新App。

            LogUtility.vd("   !!! Suggest update App !!!");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(SplashScreen.this)
                            .setTitle(LanguageService.shareInstance().getAppUpdateTitle())
                            .setMessage(LanguageService.shareInstance().getAppUpdateAndroidContent())
                            .setPositiveButton(LanguageService.shareInstance().getUpdateNow(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String appPackageName = getPackageName();
                                    try {
                                        SplashScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        SplashScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            }).setNegativeButton(LanguageService.shareInstance().getUpdateLater(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Waits 300 ms after "later" before continuing; a Handler
                                    // created here uses the click's thread, which is the UI
                                    // thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPresenter.viewAppearEvent();
                                        }
                                    }, 300);
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                // Dismissing the dialog with Back or an outside touch continues at
                                // once, like choosing later but without the delay.
                                public void onCancel(DialogInterface dialog) {
                                    mPresenter.viewAppearEvent();
                                }
                            }).show();
                }
            });

        }else{//其他requestCode；App版本正常。
            // Any other result code means no update is needed, so startup continues directly.
            mPresenter.viewAppearEvent();
        }
    }

    @Override
    public void onTaskFailed(RequestResult result) {
        LogUtility.vd("---> Load Store App Version FAIL." + Integer.toString(result.mRequestCode, 16));

        // A failed check does not block launch; startup continues as if the app were current.
        mPresenter.viewAppearEvent();
    }
}
