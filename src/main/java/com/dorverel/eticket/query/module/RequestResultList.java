/*
 * Gson fills the fields from the response, result and header keys; result stays a list of untyped
 * elements and header a String-keyed map, and only getters exist, so the parsed values stay as
 * read.
 */
package com.dorverel.eticket.query.module;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Gson form of a reply whose result is a JSON array.
 */
public class RequestResultList {
    @SerializedName("response")
    private Response response;
    @SerializedName("result")
    private List<Object> result;
    @SerializedName("header")
    private HashMap<String, Object> header;

    public RequestResultList() {
    }

    public Response getResponse() {
        return response;
    }

    public List<Object> getResult() {
        return result;
    }

    public HashMap<String, Object> getHeader() {
        return header;
    }
}
