/*
 * Gson fills the three fields from the reply's response, result and header keys; result and header
 * stay untyped String-keyed maps, and with getters only, nothing changes them after parsing.
 */
package com.dorverel.eticket.query.module;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Gson form of a reply whose result is a single JSON object.
 */
public class RequestResult {
    @SerializedName("response")
    private Response response;
    @SerializedName("result")
    private HashMap<String, Object> result;
    @SerializedName("header")
    private HashMap<String, Object> header;

    public RequestResult() {
    }

    public Response getResponse() {
        return response;
    }

    public HashMap<String, Object> getResult() {
        return result;
    }

    public HashMap<String, Object> getHeader() {
        return header;
    }
}
