/*
 * Holds one API reply whose result is a JSON array, together with its Response and a JSON header.
 * The no-argument constructor leaves all fields null until the setters run.
 */
package com.dorverel.eticket.query.module;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiArrayResponseObj {
    /**
     * Array payload of the reply, where ApiResponseObj holds a JSONObject instead.
     */
    private JSONArray result;
    private Response response;
    private JSONObject header;

    public ApiArrayResponseObj() {
    }

    public ApiArrayResponseObj(JSONArray result, Response response, JSONObject header) {
        this.result = result;
        this.response = response;
        this.header = header;
    }


    public JSONArray getResult() {
        return result;
    }

    public void setResult(JSONArray result) {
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
