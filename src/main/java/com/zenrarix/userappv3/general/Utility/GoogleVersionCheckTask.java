/*
 * Runs a store version lookup on a background thread and hands the outcome to the activity that
 * created the task. The constructor takes the activity as its listener, builds the lookup address
 * from a string resource plus the package name, and reads the installed version. doInBackground
 * fetches the store text and turns it into a code through compareVersion. onPostExecute then
 * routes that code to onTaskFailed or onTaskSucceeded on the main thread.
 */
package com.zenrarix.userappv3.general.Utility;

import android.app.Activity;
import android.os.AsyncTask;

import com.zenrarix.userappv3.general.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Compares the installed version with the one published in the store (read as plain text, e.g.
 * "1.2.0", from the store lookup address) and reports to the activity: 0x3001 when the major
 * version is behind, 0x3002 when only the minor one is, 0x3000 when up to date. A store that
 * cannot be read or parsed is reported through onTaskFailed.
 */
public class GoogleVersionCheckTask extends AsyncTask<Void, Void, RequestResult> {
    public static final int REQUEST_UP_TO_DATE = 0x3000;
    public static final int REQUEST_FORCE_UPDATE = 0x3001;
    public static final int REQUEST_SUGGEST_UPDATE = 0x3002;
    public static final int REQUEST_FAILED = 0x3003;
    private static final int TIMEOUT_MILLIS = 3000;

    private OnTaskCompleteListener mListener;
    private String mLookupUrl;
    private String mAppVersion;

    public GoogleVersionCheckTask(Activity activity) {
        // The activity must implement OnTaskCompleteListener, or this cast throws
        // ClassCastException.
        mListener = (OnTaskCompleteListener) activity;
        mLookupUrl = activity.getString(R.string.store_lookup_url) + activity.getPackageName();
        mAppVersion = SystemInformationUtility.getAppVersion(activity);
    }

    @Override
    protected RequestResult doInBackground(Void... params) {
        RequestResult result = new RequestResult();
        // The result starts as failed, so any exception below leaves REQUEST_FAILED and leads to
        // the failure callback.
        result.mRequestCode = REQUEST_FAILED;
        try {
            //= 短逾時: 商店沒回應時不讓啟動畫面久等
            HttpURLConnection connection = (HttpURLConnection) new URL(mLookupUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // The \A delimiter makes the whole response one token; an empty body gives "", which
            // compareVersion rejects.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String storeVersion = scanner.hasNext() ? scanner.next().trim() : "";
            scanner.close();
            connection.disconnect();
            result.mRequestCode = compareVersion(mAppVersion, storeVersion);
        } catch (Exception e) {
            LogUtility.ed(e, "store version " + mLookupUrl);
        }
        return result;
    }

    @Override
    protected void onPostExecute(RequestResult result) {
        if (result.mRequestCode == REQUEST_FAILED) {
            mListener.onTaskFailed(result);
        } else {
            mListener.onTaskSucceeded(result);
        }
    }

    /**
     * Versions are "major.minor[.patch]"; anything else gives REQUEST_FAILED.
     */
    static int compareVersion(String installedVersion, String storeVersion) {
        try {
            // An installed version of "", as getAppVersion returns without package info, fails at
            // the first parseInt.
            String[] installed = installedVersion.split("\\.");
            String[] store = storeVersion.split("\\.");
            // Only the major and minor parts are compared; a patch part is split off but ignored.
            if (Integer.parseInt(store[0]) > Integer.parseInt(installed[0])) {
                return REQUEST_FORCE_UPDATE;
            }
            // Store 1.3 against installed 1.2.9 suggests an update. Store 1.1 against installed
            // 1.2 counts as up to date. Store "1" against installed 1.2 throws on store[1] and
            // fails.
            if (Integer.parseInt(store[0]) == Integer.parseInt(installed[0]) && Integer.parseInt(store[1]) > Integer.parseInt(installed[1])) {
                return REQUEST_SUGGEST_UPDATE;
            }
            return REQUEST_UP_TO_DATE;
        } catch (Exception e) {
            LogUtility.ed(e, "compareVersion " + installedVersion + " / " + storeVersion);
            return REQUEST_FAILED;
        }
    }
}
