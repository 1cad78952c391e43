/*
 * Attaches keyboard-hiding touch listeners to a whole view tree at once. init recurses from the
 * given view through every ViewGroup child, so it must run after the layout is in place; views
 * added later get no listener.
 */
package com.zenrarix.userappv3.general.Utility;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches anything but a text field.
 */
public class HideUtility {

    /**
     * Walks the view and its children; every view that is not an EditText hides the keyboard on
     * touch and then handles the touch as before.
     */
    public static void init(final Activity activity, View view) {
        // EditText is skipped so that tapping a field keeps the keyboard or opens it.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                init(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void hideSoftKeyboard(Activity activity) {
        View focusView = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, and nothing is hidden.
        if (focusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }
}
