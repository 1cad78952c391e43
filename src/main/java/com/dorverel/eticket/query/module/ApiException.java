/*
 * Unchecked exception for a failed API call, carrying a numeric code, a message or the raw
 * Response. Each constructor sets only the fields it takes and leaves the others at 0 or null.
 */
package com.dorverel.eticket.query.module;

public class ApiException extends RuntimeException {
    private int errorType;
    private int errorCode;
    private String errorMsg;
    Response rawResponse;

    public ApiException() {
        super();
    }

    public ApiException(int code) {
        super();
        this.errorCode = code;
    }

    public ApiException(String message) {
        super(message);
        errorMsg = message;
    }

    public ApiException(Response reponse) {
        super();
        this.rawResponse = reponse;
    }

    public ApiException(int retCd, String msgDes) {
        super();
        errorCode = retCd;
        errorMsg = msgDes;
    }

    /**
     * Returns the code passed to one of the int constructors, and 0 for objects built by the other
     * constructors.
     */
    public int getRetCd() {
        return errorCode;
    }

    public String getMsgDes() {
        return errorMsg;
    }

    public Response getRawResponse() {
        return rawResponse;
    }

    private String getApiExceptionMessage(int retCd) {
        String msgDes = "";
        // Code 106 or 107 sets errorType to RESULT_FAIL_CODE_OAUTH, code 3 leaves it unchanged,
        // and any other code, such as 500, sets RESULT_FAIL_CODE_UNKNOWN.
        switch (retCd) {
            case 3:
                // unstable network: error type is left unchanged
                break;
            case 106:
            case 107:
                errorType = RequestResultType.RESULT_FAIL_CODE_OAUTH;
                break;
            default:
                errorType = RequestResultType.RESULT_FAIL_CODE_UNKNOWN;
                break;
        }
        return msgDes;
    }
}
