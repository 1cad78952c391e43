/*
 * Reads the app's display name from resources and its version name from the package manager.
 */
package com.zenrarix.userappv3.general.Utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.zenrarix.userappv3.general.R;

public class SystemInformationUtility {
    public static String getAppName(Resources resources) {
        return resources.getString(R.string.app_name);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" when the package cannot be found, and the version check then ends in
            // REQUEST_FAILED.
            return "";
        }
    }
}
