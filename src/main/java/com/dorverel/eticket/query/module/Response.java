/*
 * Status block that Gson reads from the response key of each reply; errorCode and success are
 * boxed, so they are null when the reply omits them.
 */
package com.dorverel.eticket.query.module;

import com.google.gson.annotations.SerializedName;

/**
 * The "response" part of every reply: errorCode 0 and success true mean the call succeeded.
 */
public class Response {
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("success")
    private Boolean success;
    @SerializedName("msg")
    private String msg;

    public Response() {
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Nulls print as the text null, e.g. Response{errorCode=null, success=null, msg=null} for
        // an empty block.
        return "Response{errorCode=" + errorCode + ", success=" + success + ", msg=" + msg + "}";
    }
}
