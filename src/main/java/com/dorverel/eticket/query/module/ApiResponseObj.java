/*
 * Holds one API reply whose result is a single JSON object, together with its Response and a JSON
 * header, in the same shape as ApiArrayResponseObj.
 */
package com.dorverel.eticket.query.module;

import org.json.JSONObject;

public class ApiResponseObj {
    private JSONObject result;
    private Response response;
    private JSONObject header;



    /**
     * Leaves all three fields null until the setters run.
     */
    public ApiResponseObj() {
    }

    public ApiResponseObj(JSONObject result, Response response, JSONObject header) {
        this.result = result;
        this.response = response;
        this.header = header;
    }

    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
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
