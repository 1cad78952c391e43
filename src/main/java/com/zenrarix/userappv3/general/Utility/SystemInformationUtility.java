package com.zenrarix.userappv3.general.Utility;

import android.content.res.Resources;

import com.zenrarix.userappv3.general.R;

public class SystemInformationUtility {
    /**
     * The app's version name; the manifest's android:versionName must say the same.
     */
    private static final String APP_VERSION = "1.0.0";

    public static String getAppName(Resources resources) {
        return resources.getString(R.string.app_name);
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }
}
