/*
 * Shared base activity that acts as the view for a MainPresenter: onCreate creates the presenter
 * and attaches this activity, and onDestroy detaches it. Presenter callbacks such as showResult
 * and showErrorMessage close the waiting dialog before reacting. At most one tracked alert dialog
 * is kept in mAlertDialog, and each helper dismisses the previous one before showing a new one.
 * Button, item and dismiss events go to overridable hooks, most of them keyed by an integer
 * action. The toolbar is looked up once in setContentView, so every toolbar helper depends on that
 * call finding R.id.toolbar. Page navigation with slide or fade transitions, image loading, screen
 * brightness, a timed keep-screen-on flag and a floating chat button are also provided here.
 */
package com.zenrarix.userappv3.general.Base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.AccountPages.AccountFastLogin.AccountLoginActivity;
import com.zenrarix.userappv3.general.Adapter.OptionListViewAdapter;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.WaitingProgressDialog;
import com.zenrarix.userappv3.general.Unit.OptionItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.Response;
import com.dorverel.eticket.query.utils.LogUtils;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity implements BaseViewInterface {
    /**
     * Uses the runtime class, so log lines from a subclass carry the subclass's simple name rather
     * than BaseActivity.
     */
    protected  final String TAG = getClass().getSimpleName();

    /**
     * Application context, not the activity; used for toasts, the presenter and image loading,
     * while dialogs are built on this activity because they need a window token.
     */
    protected Context mContext;

    /**
     * Created and attached in onCreate and detached in onDestroy, so it is linked to this view
     * only between those two calls.
     */
    protected MainPresenter mPresenter = null;
    private ImageLoader mImageLoader;
    /**
     * Brightness on the system 0–255 scale; starts at the midpoint 128 and is overwritten only
     * when setScreenBrightness reads a value.
     */
    protected int mScreenBrightness = 128;
    /**
     * mTimer, mTimerTask and handler are non-null only between keepScreenOnTimerStart and
     * keepScreenOnTimerStop.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler handler;
    /**
     * Created lazily by the first showProgressDialog and reused afterwards.
     */
    private WaitingProgressDialog mProgressDialog = null;
    /**
     * Most recent dialog created by showDialog or showTransparentAlertDialog; the show helpers
     * dismiss it before replacing it, and hideCustomAlertDialog and onDestroy close it.
     */
    private AlertDialog mAlertDialog = null;
    /**
     * Request code passed by showLoginActivity, so a subclass can recognise the login result in
     * onActivityResult.
     */
    protected static final int kActivity_Request_Login = 0;

    /*** Toolbar **/
    private Toolbar mToolbar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mContext = getApplicationContext();

        mPresenter = new MainPresenter(mContext);
        // This attach must happen in onCreate because onDestroy calls detachView on mPresenter
        // without checking.
        mPresenter.attachView(this);

        mImageLoader = ImageLoader.getInstance();

        // 取得手機長寬
        AppApplication floatApp = (AppApplication) getApplication();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenH = dm.heightPixels;                                                              // 螢幕高度（像素）
        int screenW = dm.widthPixels;                                                               // 螢幕寬度（像素）
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up after the layout is inflated; a layout without R.id.toolbar leaves mToolbar
        // null, which showActionBar reports with a toast and hideActionBar ignores, while
        // hideToolbarBackButton and showToolbarRightSideTextView require it.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        LogUtils.d(TAG,"setContentView mToolbar="+ (mToolbar != null));
    }

    public void hideToolbarBackButton(){
        mToolbar.findViewById(R.id.backButton).setVisibility(View.GONE);
    }

    /**
     * Sets the label and routes taps to toolbarRightSideTextViewOnClick; the toolbar must contain
     * R.id.toolbarRightSideTextView.
     */
    public void showToolbarRightSideTextView(String string){
        TextView toolbarRightSideTextView = (TextView) mToolbar.findViewById(R.id.toolbarRightSideTextView);
        toolbarRightSideTextView.setText(string);
        toolbarRightSideTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarRightSideTextViewOnClick();
            }
        });
    }
    /**
     * Empty hook; subclasses override it to react when the right-side text is tapped.
     */
    public void toolbarRightSideTextViewOnClick() {}



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void showResult(String action, Object result) {
        hideProgressDialog();
    }



    @Override
    public void showErrorMessage(String action, Response response,
                                 String... paramValue) {
        hideProgressDialog();
        showToast(response.getMsg(), Toast.LENGTH_SHORT);

        if (response.getErrorCode() == 106 ){
            //未登入
            // 回到首頁
           goBackToMainActivity();
        }
    }

    @Override
    public void showAlertDialog(int action, String title, int icon, String message, boolean needCancel, String positiveBtnText, String negativeBtnTest) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        AlertDialog.Builder builder = createAlertDialog(action, title, icon, message, needCancel, positiveBtnText, negativeBtnTest);
        showDialog(builder, needCancel);
    }

    @Override
    public void showAlertDialog(int action, int titleResID, int iconID,
                                int messageResID, boolean needCancel, int positiveBtnTextID,
                                int negativeBtnTextID) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        AlertDialog.Builder builder = createAlertDialog(action, titleResID, iconID, messageResID, needCancel, positiveBtnTextID, negativeBtnTextID);
        showDialog(builder, needCancel);
    }

    @Override
    public void showCustomAlertDialog(View v, boolean needCancel) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(needCancel);
        builder.setView(v);

        showDialog(builder, needCancel);
    }

    //透明背景dialog (回傳dialog供使用)
    public Dialog showTransparentAlertDialog(View v, boolean needCancel, boolean bgTransparent) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(needCancel);
        builder.setView(v);
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(needCancel);
        if (bgTransparent){
            // Replaces the window's default background so only the supplied view's own background
            // shows.
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mAlertDialog.show();
        return mAlertDialog;
    }

    @Override
    public void hideCustomAlertDialog(){
        if (mAlertDialog != null){
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void showCustomAlertDialog(final int action, int layoutID, int titleResID, int iconID,
                                      int messageResID, boolean needCancel, int positiveBtnTextID,
                                      int negativeBtnTextID) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        AlertDialog.Builder builder = createAlertDialog(action, titleResID, iconID,
                messageResID, needCancel, positiveBtnTextID, negativeBtnTextID);
        View content = getLayoutInflater().inflate(layoutID, null);
        builder.setView(content);

        showDialog(builder, needCancel);
    }


    @Override
    public void showListAlertDialog(final int action, final ListAdapter adapter, int titleResID, int iconID,
                                    int messageResID, boolean needCancel, int positiveBtnTextID,
                                    int negativeBtnTextID) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        AlertDialog.Builder builder = createAlertDialog(action, titleResID, iconID,
                messageResID, needCancel, positiveBtnTextID, negativeBtnTextID);
        // Tapping a row passes the adapter's item at that position, not its index, to
        // doDialogItemClicked; action is used only by the two buttons and the dismiss hook.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Object o = adapter.getItem(which);
                doDialogItemClicked(o);
            }
        });

        showDialog(builder, needCancel);
    }

    @Override
    public void showToast(int messageResID, int duration) {
        // Both toast overloads use mContext, which is set in onCreate, so they work only after
        // that call.
        Toast t = Toast.makeText(mContext, messageResID, duration);
        t.show();
    }

    @Override
    public void showToast(String message, int duration) {
        Toast t = Toast.makeText(mContext, message, duration);
        t.show();
    }

    @Override
    public void showProgressDialog() {

        // Created once with its own style and layout and made non-cancelable, so the back key does
        // not close it and only hideProgressDialog does.
        if (mProgressDialog == null) {
            mProgressDialog = new WaitingProgressDialog(this, R.style.WaitingProgressDialog);
            mProgressDialog.setContentView(R.layout.progressdialog_waiting);
            mProgressDialog.setCancelable(false);
        }

        if (mProgressDialog != null) {
            // Any exception from show is logged and swallowed, so the calling flow continues
            // without the dialog.
            try {
                mProgressDialog.show();
            } catch (Exception ex) {
                LogUtility.ed(ex, "");
            }

        }
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing before the first showProgressDialog; the dialog is kept for reuse rather
        // than released.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Pairs with attachView in onCreate; the tracked dialog is dismissed next so it is not
        // left attached to a destroyed window.
        mPresenter.detachView();

        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }


        LogUtility.vd(" " + getClass().toString() + " onDestroy()");
        super.onDestroy();
    }

    //-------------- page --------------
    @Override
    public void nextPage(Intent intent) {
        // Defaults to the slide transition.
        nextPage(intent, false);
    }

    public void nextPage(Intent intent, boolean slideFade) {
        // overridePendingTransition must follow startActivity to apply to this launch; the default
        // slides the new page in from the right while the old one leaves to the left, and
        // slideFade uses the platform fade pair instead.
        startActivity(intent);

        if (slideFade)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        else
            overridePendingTransition(
                    R.transition.slide_from_right, R.transition.slide_to_left);
    }

    @Override
    public void nextPage(Bundle bundle, Class targetClass) {
        nextPage(bundle, targetClass, false);
    }

    public void nextPage(Bundle bundle, Class targetClass, boolean slideFade) {
        Intent intent = new Intent();
        // A null bundle means the intent carries no extras.
        if (bundle != null)
            intent.putExtras(bundle);

        intent.setClass(this, targetClass);
        nextPage(intent, slideFade);
    }

    @Override
    public void nextPageForResult(Bundle bundle, Class targetClass, int code) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);

        intent.setClass(this, targetClass);
        nextPageForResult(intent, code, false);
    }

    public void nextPageForResult(Intent intent, int requestCode, boolean slideFade){
        startActivityForResult(intent, requestCode);

        if (slideFade)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        else
            overridePendingTransition(
                    R.transition.slide_from_right, R.transition.slide_to_left);
    }

    @Override
    public void nextPageForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void nextPage(Class targetClass) {
        // Opens targetClass with no extras and the slide transition.
        nextPage(null, targetClass);
    }

    /**
     * Dialog hooks: the base versions only log, and subclasses override them and tell dialogs
     * apart by the action given when each dialog was built.
     */
    protected void doDialogPositiveAction(int action) {
        LogUtils.d(TAG, "doDialogPositiveAction " + action);
    }

    protected void doDialogNegativeAction(int action) {
        LogUtils.d(TAG, "doDialogNegativeAction " + action);
    }

    protected void doDialogItemClicked(Object result){
        LogUtils.d(TAG, "doDialogItemClicked " + result);
    }

    /**
     * Called for every dismissal of a dialog built by createAlertDialog, including after a button
     * press, because each button handler dismisses the dialog.
     */
    protected void doDialogDismiss(int action) {
        LogUtils.d(TAG, "doDialogDismiss " + action);
    }

    /**
     * Empty hooks for the confirm and cancel buttons of showMakeSureOrNotDialog.
     */
    public void makeSureOrNotSureOnClick() {

    }

    public void makeSureOrNotNotSureOnClick() {

    }


    /**
     * All overloads end in the five-argument version; zero for rightIcon keeps the layout's
     * back-button image and zero for bgColor selects the theme colour.
     */
    protected void showActionBar(String title) {
        showActionBar(title, (List<Integer>) null, 0, 0);
    }

    protected void showActionBar(String title, List<Integer> buttonIds) {
        showActionBar(title, buttonIds, 0, 0);
    }

    /**
     * Passes no image-button IDs and rightIcon 0, so only the supplied views and colour are added.
     */
    protected void showActionBar(String title, int bgColor, List<View> buttonViews) {
        showActionBar(title, null, buttonViews, 0, bgColor);
    }

    protected void showActionBar(String title, List<Integer> buttonIds, int rightIcon) {
        showActionBar(title, buttonIds, rightIcon, 0);
    }

    protected void showActionBar(String title, List<Integer> buttonIds, int rightIcon, int bgColor) {
        showActionBar(title, buttonIds, null, rightIcon, bgColor);
    }

    /**
     * Requires setContentView to have found R.id.toolbar; otherwise a long toast is shown and
     * nothing else changes.
     */
    protected void showActionBar(String title, List<Integer> buttonIds, List<View> buttonViews, int rightIcon, int bgColor) {
        if (mToolbar != null) {

            // Setting the support action bar and clearing its navigation icon leaves the layout's
            // own backButton ImageView as the back control; its tap calls
            // toolbarBackButtonClicked.
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(null);

            ImageView iv = (ImageView) mToolbar.findViewById(R.id.backButton);
            // rightIcon is applied to backButton only when positive.
            if (rightIcon > 0)
                iv.setImageResource(rightIcon);
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    toolbarBackButtonClicked();
                }
            });

            // 0 means no color given; opaque colors are negative ints
            if (bgColor == 0)
                bgColor = getResources().getColor(R.color.theme_main_color);
            mToolbar.setBackgroundColor(bgColor);

            if (title != null && title.length() > 0) {
                TextView tv = (TextView) mToolbar.findViewById(R.id.title);
                tv.setText(title);
                // Titles longer than 10 characters drop to 14 sp: a 12-character title shows at 14
                // sp, a 10-character one keeps the layout size.
                if (title.length() > 10)
                    tv.setTextSize(14);
            }

            // Only the first two IDs are used, on button1 and button2; each button's tag is its
            // drawable ID, which doToolbarButtonClick can read to tell them apart.
            if (buttonIds != null && buttonIds.size() > 0) {
                ImageView btn = (ImageView) mToolbar.findViewById(R.id.button1);
                btn.setImageResource(buttonIds.get(0));
                btn.setTag(buttonIds.get(0));
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        doToolbarButtonClick(v);
                    }
                });

                if (buttonIds.size() > 1) {
                    btn = (ImageView) mToolbar.findViewById(R.id.button2);
                    btn.setImageResource(buttonIds.get(1));
                    btn.setTag(buttonIds.get(1));
                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            doToolbarButtonClick(v);
                        }
                    });
                }
            }

            // Each view is appended to buttonPanel on every call, so a view must not already have
            // a parent; its tag is whatever the caller set.
            if (buttonViews != null && buttonViews.size() > 0) {
                RelativeLayout panel = (RelativeLayout) mToolbar.findViewById(R.id.buttonPanel);
                for (int i = 0; i < buttonViews.size(); i++) {
                    buttonViews.get(i).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            doToolbarButtonClick(v);
                        }
                    });
                    panel.addView(buttonViews.get(i));
                }
            }
            // Also makes the toolbar visible again after hideActionBar.
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            showToast("no toolbar defined in layout", Toast.LENGTH_LONG);
        }
    }

    protected void hideActionBar() {
        // INVISIBLE rather than GONE, so the toolbar keeps its space in the layout.
        if (mToolbar != null)
            mToolbar.setVisibility(View.INVISIBLE);
    }

    /**
     * Base version only logs the tag; subclasses override it to handle toolbar buttons.
     */
    protected void doToolbarButtonClick(View v) {
        LogUtils.d(TAG, "doToolbarButtonClick " + v.getTag());
    }

    /**
     * Finishes the page with the reverse of nextPage's slide, so it moves out to the right.
     */
    protected void toolbarBackButtonClicked() {
        finish();
        overridePendingTransition(
                R.transition.slide_from_left, R.transition.slide_to_right);
    }


    /**
     * Both overloads delegate to the shared ImageLoader singleton with the application context.
     */
    protected void setImageSrc(ImageView imageView, String imgURL) {
        mImageLoader.displayImage(mContext, imageView, imgURL);
    }

    protected void setImageSrc(ImageView imageView, int resId) {
        mImageLoader.displayImage(mContext, imageView, resId);
    }

    protected AlertDialog.Builder createAlertDialog(final int action, String title, int icon,
                                        String message, boolean needCancel, String positiveBtnText,
                                        String negativeBtnTest) {

        // A null title or message and a non-positive icon are simply not set; both buttons are
        // always added, using the confirm and cancel strings when their text is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (title != null)
            builder.setTitle(title);

        if (icon > 0)
            builder.setIcon(icon);

        if (message != null)
            builder.setMessage(message);

        builder.setCancelable(needCancel);

        builder.setPositiveButton(
                positiveBtnText != null ? positiveBtnText : getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing before the hook also fires the dismiss listener, so
                        // doDialogDismiss follows every button press.
                        dialog.dismiss();
                        doDialogPositiveAction(action);
                    }
                }).setNegativeButton(
                negativeBtnTest != null ? negativeBtnTest : getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doDialogNegativeAction(action);
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                doDialogDismiss(action);
            }
        });

        return builder;
    }


    protected AlertDialog.Builder createAlertDialog(final int action, int titleResID, int iconID,
                                        int messageResID, boolean needCancel, int positiveBtnTextID,
                                        int negativeBtnTextID) {
        // Every ID is resolved with getString, so each must name an existing string; unlike the
        // String version, no part can be left out here.
        String title = getString(titleResID);
        String message = getString(messageResID);
        String positiveText = getString(positiveBtnTextID);
        String negativeText = getString(negativeBtnTextID);

        return createAlertDialog(action, title, iconID, message, needCancel, positiveText, negativeText);
    }


    protected void showOptionDialog(final int type, int layoutId, int iconId, String title, int textSize,
                                    final ArrayList<OptionItemUnit> items) {

        // A non-positive layoutId falls back to the default option layout; any layout used must
        // contain a RecyclerView with id itemListView.
        if (layoutId <= 0)
            layoutId = R.layout.view_option_dialog_listview;
        View content = getLayoutInflater().inflate(layoutId, null);

        RecyclerView optionListView = (RecyclerView) content.findViewById(R.id.itemListView);

        LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        optionListView.setLayoutManager(mLayoutManager);

        optionListView.setHasFixedSize(true);
        OptionListViewAdapter optionListViewAdapter = new OptionListViewAdapter(getApplicationContext(),
                textSize, items);

        // set adapter
        optionListViewAdapter.attachOnItemClickListener(new OptionListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped row's OptionItemUnit and the dialog's type are handed to
                // onOptionsItemClick.
                onOptionsItemClick(type, items.get(position));
            }
        }, "optiondialog");

        optionListView.setAdapter(optionListViewAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(content);
        builder.setTitle(title);
        if (iconId > 0)
            builder.setIcon(iconId);
        // Shown straight from the builder and not kept in mAlertDialog, so hideCustomAlertDialog
        // and onDestroy do not close it and an open tracked dialog is not dismissed first.
        builder.show();
    }

    /**
     * Empty hook for option-dialog rows.
     */
    protected void onOptionsItemClick(int action, OptionItemUnit item) {};

    /**
     * The created dialog replaces mAlertDialog; the callers dismiss the previous one before
     * calling this.
     */
    protected void showDialog(AlertDialog.Builder builder, boolean needCancel) {

        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(needCancel);

        // The animation style is set on the window attributes before show so it applies to the
        // opening.
        mAlertDialog.getWindow().getAttributes().windowAnimations =
                com.zenrarix.userappv3.general.R.style.AlertDialog_Animation;
        mAlertDialog.show();
    }

    @Override
    public void showMakeSureOrNotDialog(String title, String msg) {

        // Separate from mAlertDialog, so the other helpers neither dismiss it nor track it; its
        // button labels come from LanguageService rather than string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(LanguageService.shareInstance().getConfirm(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                makeSureOrNotSureOnClick();
            }
        });

        builder.setNegativeButton(LanguageService.shareInstance().getCancel(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                makeSureOrNotNotSureOnClick();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    protected void changeLocalBorderTextViewColor(int resourceID, int color){
        View backgroundTextView = findViewById(resourceID);
        // The view's background must be a GradientDrawable, as from a shape resource, or the cast
        // fails.
        GradientDrawable background = (GradientDrawable) backgroundTextView.getBackground();
        background.setColor(color);
    }

    protected void setScreenBrightness() {//获得当前的屏幕亮度

        // Reads the system brightness (0–255) into mScreenBrightness; if the setting is missing
        // the exception is ignored and the previous value, 128 at first, stays.
        try {
            int originBrightness = android.provider.Settings.System.getInt(getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            mScreenBrightness = originBrightness;

        } catch (Settings.SettingNotFoundException e) {

        }

    }

    protected void settingScreenBrightness(int screenBrightness) {//改变屏幕的亮度的函数

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Scales the 0–255 value to the window's 0–1 range, for example 128 × (1/255) ≈ 0.502;
        // this changes only this window, not the system setting.
        lp.screenBrightness = Float.valueOf(screenBrightness) * (1f/255f);
        getWindow().setAttributes(lp);
    }


    protected void keepScreenOnTimerStart(){
        // The Handler is bound to the calling thread's Looper, so the timer thread only posts a
        // message and the window flag is cleared back on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //處理UI
                keepScreenOnTimerStop();
            }
        };
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // 需要做的事:發送消息
                handler.sendEmptyMessage(1);

            }
        };

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // One-shot delay of 3 × 60000 ms = 180000 ms, three minutes, after which
        // keepScreenOnTimerStop runs through the handler.
        mTimer.schedule(mTimerTask, 3*60000);
    }
    protected void keepScreenOnTimerStop(){
        // The flag is cleared even when no timer is pending; cancel drops the scheduled task if it
        // has not run yet.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTask = null;
            handler = null;
            mTimer = null;
        }
    }

    @Override
    public void goBackToMainActivity(){
        Intent main = new Intent(BaseActivity.this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it, this
        // one included, are finished.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
    }

    @Override
    public void showLoginActivity() {
        Intent intent = new Intent(this, AccountLoginActivity.class);
        // The result returns to onActivityResult with request code 0.
        startActivityForResult(intent, kActivity_Request_Login);
    }


    /**
     * Sets up the chat SDK with a pre-chat form requiring name, email and phone plus an optional
     * editable department, then overlays a custom chat button whose tap opens the chat activity.
     */
    private void showChatButton() {

        PreChatForm preChatForm = new PreChatForm.Builder()
                .name(PreChatForm.Field.REQUIRED)
                .email(PreChatForm.Field.REQUIRED)
                .phoneNumber(PreChatForm.Field.REQUIRED)
                .department(PreChatForm.Field.OPTIONAL_EDITABLE)
                .build();
        ZopimChat.init("YOUR_ZOPIM_ACCOUNT_KEY").preChatForm(preChatForm) .department("test department");

        View button = getLayoutInflater().inflate(R.layout.zopim_chat_button, null);        //自定義Chat Button

        ImageView imageView = (ImageView) button.findViewById(R.id.chat_button);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ZopimChatActivity.class);
                startActivity(intent);
            }
        });
        //設置位置
        Resources r = mContext.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Sizes are dp converted to pixels with the display density: a 50 dp square placed 60 dp
        // from the bottom and 20 dp from the right; at density 2.0 that is 100 px, 120 px and 40
        // px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);
        int pxBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);
        int pxRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px, px);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = pxRight;
        layoutParams.bottomMargin = pxBottom;
        // addContentView layers the button over the existing content, and the BOTTOM|RIGHT gravity
        // pins it to that corner.
        addContentView(button, layoutParams);

    }

}
