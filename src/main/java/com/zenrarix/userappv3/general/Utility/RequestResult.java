/*
 * Carries one result code from a task to its listener; mRequestCode starts at 0.
 */
package com.zenrarix.userappv3.general.Utility;

/**
 * Result of a background task; mRequestCode says what the task found (e.g. 0x3001, 0x3002 for the
 * version check).
 */
public class RequestResult {
    public int mRequestCode;
}
