/*
 * Base fragment that passes its UI requests (progress, alerts, toasts, navigation, results and
 * errors) to the host activity captured in onAttach, and shares that activity's presenter. It can
 * also fill the toolbar held in mToolbar. It can show its own alert dialog, whose buttons call
 * overridable hooks with an action id. It also handles screen brightness and a three-minute
 * keep-screen-on timer. Subclasses override doToolbarButtonClick, the two alert hooks and
 * toolbarRightSideTextViewOnClick to react to clicks; by default these only log or do nothing.
 */
package com.zenrarix.userappv3.general.Base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrarix.userappv3.general.R;
import com.dorverel.eticket.query.module.Response;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseFragment extends Fragment implements BaseViewInterface {

    // Debugging
    protected final String TAG = getClass().getSimpleName();
    /**
     * Host activity used as the view; it is set in onAttach and read by every forwarding method,
     * so those must not be called before the fragment is attached.
     */
    protected BaseViewInterface mCallback;
    /**
     * Taken from the host BaseActivity rather than created here, so the fragment and its activity
     * work through one presenter.
     */
    protected MainPresenter mPresenter;
    /**
     * Brightness on the system 0–255 scale; 128 stays in place if setScreenBrightness cannot read
     * the setting.
     */
    protected int mScreenBrightness = 128;
    /**
     * Not assigned in this class; a subclass must set it before the toolbar helpers below have
     * anything to work on.
     */
    protected Toolbar mToolbar;
    /**
     * The timer, task and handler exist only between keepScreenOnTimerStart and
     * keepScreenOnTimerStop, which sets them back to null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler handler;

    public BaseFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");

        FragmentActivity activity = getActivity();

        // The host must implement BaseViewInterface and extend BaseActivity, or these casts throw
        // ClassCastException during attach.
        mCallback = (BaseViewInterface) activity;

        mPresenter = ((BaseActivity) activity).mPresenter;
    }

    /**
     * Forwards to the host activity, as do the other BaseViewInterface methods below; the fragment
     * adds no behaviour of its own.
     */
    @Override
    public void showProgressDialog() {
        mCallback.showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        mCallback.hideProgressDialog();
    }

    @Override
    public void showResult(final String action, Object resultData) {
        mCallback.showResult(action, resultData);
    }

    @Override
    public void showErrorMessage(final String action, Response response, final String... data) {
        mCallback.showErrorMessage(action, response, data);
    }

    /**
     * Makes the back button INVISIBLE, so it keeps its space. Sets the title, then appends each
     * button to the panel with a listener that calls doToolbarButtonClick. Nothing happens while
     * mToolbar is null.
     */
    public void showActionBar(String title, List<View> buttons) {
        if (mToolbar != null) {
            ImageView backButton = (ImageView) mToolbar.findViewById(R.id.backButton);
            backButton.setVisibility(View.INVISIBLE);

            // A null or empty title leaves the toolbar's current title text unchanged.
            if (title != null) {
                if (title.length() > 0) {
                    TextView titleTextView = (TextView) mToolbar.findViewById(R.id.title);
                    titleTextView.setText(title);
                    // Titles longer than 10 characters drop to text size 14; for example, a
                    // 12-character title gets 14, while a 10-character one keeps the layout's
                    // size.
                    if (title.length() > 10)
                        titleTextView.setTextSize(14);
                }
            }

            if (buttons != null && buttons.size() > 0) {
                RelativeLayout buttonPanel = (RelativeLayout) mToolbar.findViewById(R.id.buttonPanel);
                for (int i = 0; i < buttons.size(); i++) {
                    buttons.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doToolbarButtonClick(view);
                        }
                    });

                    // Views are appended to whatever the panel already holds; a view that already
                    // has a parent makes addView throw IllegalStateException.
                    buttonPanel.addView(buttons.get(i));
                }
            }
        }
    }

    /**
     * The default only logs the clicked view's tag; subclasses override this to act on toolbar
     * buttons.
     */
    protected void doToolbarButtonClick(View view) {
        LogUtils.d(TAG, "doToolbarButtonClick " + view.getTag());
    }

    @Override
    public void showAlertDialog(int id, String title, int sound, String message, boolean hideCancelButton, String okButtonLabel, String cancelButtonLabel) {
        mCallback.showAlertDialog(id, title, sound, message, hideCancelButton, okButtonLabel, cancelButtonLabel);
    }

    @Override
    public void showAlertDialog(int id, int title, int sound, int messageId, boolean hideCancelButton, int okButtonLabelId, int cancelButtonLabelId) {
        mCallback.showAlertDialog(id, title, sound, messageId, hideCancelButton, okButtonLabelId, cancelButtonLabelId);
    }

    @Override
    public void showCustomAlertDialog(int id, int viewId, int title, int sound, int messageId, boolean hideCancelButton, int okButtonLabelId, int cancelButtonLabelId) {
        mCallback.showCustomAlertDialog(id, viewId, title, sound, messageId, hideCancelButton, okButtonLabelId, cancelButtonLabelId);
    }

    @Override
    public void showListAlertDialog(int id, ListAdapter adapter, int title, int sound, int messageId, boolean hideCancelButton, int okButtonLabelId, int cancelButtonLabelId) {
        mCallback.showListAlertDialog(id, adapter, title, sound, messageId, hideCancelButton, okButtonLabelId, cancelButtonLabelId);
    }

    @Override
    public void showCustomAlertDialog(View viewId, boolean close) {
        mCallback.showCustomAlertDialog(viewId, close);
    }

    @Override
    public void hideCustomAlertDialog() {
        mCallback.hideCustomAlertDialog();
    }

    @Override
    public void showToast(int messageId, int duration) {
        mCallback.showToast(messageId, duration);
    }

    @Override
    public void showToast(String message, int duration) {
        mCallback.showToast(message, duration);
    }

    @Override
    public void nextPage(Intent intent) {
        mCallback.nextPage(intent);
    }

    @Override
    public void nextPage(Bundle bundle, Class nextPageClass) {
        mCallback.nextPage(bundle, nextPageClass);
    }

    @Override
    public void nextPageForResult(Bundle bundle, Class nextPageClass, int requestCode) {
        mCallback.nextPageForResult(bundle, nextPageClass, requestCode);
    }

    @Override
    public void nextPageForResult(Intent intent, int requestCode) {
        mCallback.nextPageForResult(intent, requestCode);
    }

    /**
     * Builds the dialog on the host activity; action is handed back unchanged to the positive or
     * negative hook, so one subclass can tell several dialogs apart.
     */
    public void showFragmentAlertDialog(final int action, String title, String message, String positive, String negative) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fragmentAlertDialogPositiveOnClick(action);
            }
        });

        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fragmentAlertDialogNegativeOnClick(action);
            }
        });

        // The dialog is not cancelable, so back or an outside tap cannot close it; it closes only
        // through one of the two buttons and their hooks.
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void goBackToMainActivity() {
        mCallback.goBackToMainActivity();
    }

    @Override
    public void showLoginActivity() {
        mCallback.showLoginActivity();
    }

    // region 螢幕亮度

    protected void setScreenBrightness() {
        try {
            // Copies the system brightness into mScreenBrightness; if the setting is missing, the
            // exception is swallowed and the previous value stays.
            mScreenBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
    }

    protected void settingScreenBrightness(int value) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Maps 0–255 onto the window's 0–1 brightness: 128 gives about 0.502 and 255 gives 1.0.
        // Only this activity's window is affected.
        layoutParams.screenBrightness = Float.valueOf(value) * (1f / 255f);
        getActivity().getWindow().setAttributes(layoutParams);
    }

    protected void keepScreenOnTimerStart() {
        // Handler() binds to the calling thread's Looper, so start must run on a thread that has
        // one; the message brings the stop back to that thread because the Timer's own thread
        // should not touch the window.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                keepScreenOnTimerStop();
            }
        };
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; the message value 1 is not read by
                // handleMessage.
                handler.sendEmptyMessage(1);
            }
        };
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Stop is scheduled after 180000 ms, which is 3 minutes of the screen being kept on.
        mTimer.schedule(mTimerTask, 180000);
    }

    protected void keepScreenOnTimerStop() {
        // The flag is cleared even when no timer is running, if the fragment is still attached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // A cancelled Timer cannot schedule again, so the fields are nulled and the next start
        // builds new ones; when no timer is running this block is skipped.
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTask = null;
            handler = null;
            mTimer = null;
        }
    }

    // endregion

    // region Alert Dialog OnClick

    protected void fragmentAlertDialogPositiveOnClick(int action) {

    }

    /**
     * Called with showFragmentAlertDialog's action when its negative button is pressed, just as
     * the positive hook above is for the positive button; both are empty by default.
     */
    protected void fragmentAlertDialogNegativeOnClick(int action) {

    }

    // endregion

    public void showMakeSureOrNotDialog(String title, String msg) {
        mCallback.showMakeSureOrNotDialog(title, msg);
    }

    /**
     * Uses GONE, so the button gives up its space; there is no null check here, so mToolbar must
     * already be set.
     */
    public void hideToolbarBackButton() {
        mToolbar.findViewById(R.id.backButton).setVisibility(View.GONE);
    }

    /**
     * Sets the right-side text and sends its taps to toolbarRightSideTextViewOnClick; mToolbar
     * must already be set.
     */
    public void showToolbarRightSideTextView(String title) {
        final TextView rightSideView = (TextView) mToolbar.findViewById(R.id.toolbarRightSideTextView);
        rightSideView.setText(title);
        rightSideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarRightSideTextViewOnClick();
            }
        });
    }

    /**
     * Empty by default; subclasses override it to handle taps on the right-side text.
     */
    public void toolbarRightSideTextViewOnClick() {

    }
}
