/*
 * Makes a bottom navigation bar show every item's label all the time and keep each item in a fixed
 * position, so selecting an item does not move the others.
 */
package com.zenrarix.userappv3.general.Utility;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewHelper {

    /**
     * Every tab keeps its label and its place, whichever is selected.
     */
    public static void disableShiftMode(BottomNavigationView navigationView) {
        navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navigationView.setItemHorizontalTranslationEnabled(false);
    }
}
