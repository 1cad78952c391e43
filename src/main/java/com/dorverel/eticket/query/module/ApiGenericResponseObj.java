/*
 * Typed holder for a single-object reply: result is one value of the caller's type T, response the
 * status block and header a raw JSONObject; every field stays null until its setter is called.
 */
package com.dorverel.eticket.query.module;

import org.json.JSONObject;

/**
 * Same as ApiResponseObj, but the result is already converted to the caller's class.
 */
public class ApiGenericResponseObj<T> {
    private T result;
    private Response response;
    private JSONObject header;

    public ApiGenericResponseObj() {
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public JSONObject getHeader() {
        return header;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }
}
