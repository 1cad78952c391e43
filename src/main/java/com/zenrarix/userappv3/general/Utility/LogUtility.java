/*
 * Writes debug and error lines under one fixed tag.
 */
package com.zenrarix.userappv3.general.Utility;

import android.util.Log;

/**
 * App-wide debug log: vd for messages, ed for caught exceptions.
 */
public class LogUtility {
    private static final String TAG = "Zenrarix";

    public static void vd(String msg) {
        // String.valueOf turns a null message into "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void ed(Throwable e, String msg) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
