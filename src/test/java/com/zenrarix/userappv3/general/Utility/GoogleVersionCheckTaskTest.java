package com.zenrarix.userappv3.general.Utility;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The version check's rule: a store major version ahead forces the update, a minor one ahead
 * suggests it, anything else lets the app start; an unreadable answer counts as a failed check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleVersionCheckTaskTest {

    @Test
    public void storeVersionDecidesForceSuggestOrNothing() {
        assertEquals(0x3001, GoogleVersionCheckTask.compareVersion("1.9.9", "2.0.0"));
        assertEquals(0x3002, GoogleVersionCheckTask.compareVersion("1.0.0", "1.1.0"));
        assertEquals(0x3000, GoogleVersionCheckTask.compareVersion("1.0.0", "1.0.5"));
        assertEquals(0x3000, GoogleVersionCheckTask.compareVersion("2.0.0", "1.9.0"));
        // a newer major installed is not behind on the minor either
        assertEquals(0x3000, GoogleVersionCheckTask.compareVersion("2.0.0", "1.5.0"));
        assertEquals(0x3003, GoogleVersionCheckTask.compareVersion("1.0.0", "<html>not found</html>"));
        assertEquals(0x3003, GoogleVersionCheckTask.compareVersion("1.0.0", ""));
    }
}
