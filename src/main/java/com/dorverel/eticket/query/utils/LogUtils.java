/*
 * Static wrappers over android.util.Log; String.valueOf turns a null msg into the text "null"
 * before logging.
 */
package com.dorverel.eticket.query.utils;

import android.util.Log;

/**
 * Logging of the query library and the screens that use it.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
