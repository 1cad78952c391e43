/*
 * Integer failure categories, of which ApiException sets its errorType to RESULT_FAIL_CODE_OAUTH
 * or RESULT_FAIL_CODE_UNKNOWN.
 */
package com.dorverel.eticket.query.module;

public class RequestResultType {
    public static final int RESULT_FAIL_CODE_NO_INTERNET = 1;
    public static final int RESULT_FAIL_CODE_SERVER_ERROR = 2;
    public static final int RESULT_FAIL_CODE_UNSTABLE_NETWORK = 3;

    /**
     * The codes are compared as plain ints, so each one must stay distinct.
     */
    public static final int RESULT_FAIL_CODE_OAUTH = 8193;
    public static final int RESULT_FAIL_CODE_UNKNOWN = 4096;
    public static final int RESULT_FAIL_CODE_NEED_BIND_ACCOUNT = 8194;
}
