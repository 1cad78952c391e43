/*
 * Process-wide static slot for one jump destination key, starting null.
 */
package com.zenrarix.userappv3.general;

/**
 * Key of the home tab MainActivity last jumped to (e.g. "Account").
 */
public class FragmentJumpDestination {
    public static String destination;
}
