/*
 * Reports the screen width in pixels, read from the context's display metrics.
 */
package com.zenrarix.userappv3.general.Utility;

import android.content.Context;

public class DeviceInformationUtility {

    /**
     * Screen width in pixels.
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
