/*
 * Provides a non-cancelable loading dialog with a frame animation, shared as one static instance.
 * getDialog returns the current instance when the Context matches; otherwise it builds a new one
 * with its style and layout and replaces the stored reference. onStart makes the window background
 * transparent and starts the animation each time the dialog is shown. dismiss drops the static
 * reference, so the next getDialog builds a new dialog.
 */
package com.zenrarix.userappv3.general.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LogUtility;

public class WaitingProgressDialog extends Dialog {
    /**
     * Context the dialog was created with, compared by identity in getDialog.
     */
    private Context context = null;
    /**
     * One shared instance held statically for the Context of the latest caller of getDialog,
     * released when the dialog is dismissed.
     */
    private static WaitingProgressDialog customProgressDialog = null;
    private ImageView loadingImageView;
    private TextView loadingTextView;

    public WaitingProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public WaitingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 取得Dialog
     */
    public static WaitingProgressDialog getDialog(Context context) {
        // Later calls with the same context return the dialog already created.
        if (customProgressDialog == null || customProgressDialog.context != context) {
            customProgressDialog = new WaitingProgressDialog(context, R.style.WaitingProgressDialog);
            customProgressDialog.setContentView(R.layout.progressdialog_waiting);
            // Back presses do not close this dialog, so callers must end it with dismiss.
            customProgressDialog.setCancelable(false);
        }
        return customProgressDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtility.vd("   ");
        // A transparent window background leaves only the layout's own content visible around the
        // animation.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingImageView = findViewById(R.id.loadingImageView);
        loadingImageView.setBackgroundResource(R.drawable.progress_gif);
        // The progress_gif drawable set just above must be an animation list, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) loadingImageView.getBackground();
        frameAnimation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the instance still held statically clears the reference. Dismissing an older dialog
        // that a newer context has replaced leaves the newer one in place.
        if (customProgressDialog == this) {
            customProgressDialog = null;
        }
        LogUtility.vd("   ");
    }
}
