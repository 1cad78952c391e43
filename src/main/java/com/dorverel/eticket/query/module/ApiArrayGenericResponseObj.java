/*
 * Typed holder for an array reply: result holds the converted elements, response the status block
 * and header the reply header as a JSONObject; it only stores what its setters are given and
 * converts nothing itself.
 */
package com.dorverel.eticket.query.module;

import org.json.JSONObject;

import java.util.List;

/**
 * Same as ApiArrayResponseObj, but each element is already converted to the caller's class.
 */
public class ApiArrayGenericResponseObj<T> {
    private List<T> result;
    private Response response;
    private JSONObject header;

    public ApiArrayGenericResponseObj() {
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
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
