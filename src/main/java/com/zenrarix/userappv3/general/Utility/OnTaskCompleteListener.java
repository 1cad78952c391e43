/*
 * Lets a background task return its RequestResult to its screen, on separate success and failure
 * paths.
 */
package com.zenrarix.userappv3.general.Utility;

/**
 * Callback of a background task (e.g. the store version check).
 */
public interface OnTaskCompleteListener {

    void onTaskSucceeded(RequestResult result);

    void onTaskFailed(RequestResult result);
}
