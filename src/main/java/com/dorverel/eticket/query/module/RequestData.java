/*
 * Request body that Gson serializes as a JSON object with the top-level keys "basic" and
 * "request". The request map is either built from a JSONObject or taken as a map given directly.
 */
package com.dorverel.eticket.query.module;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dorverel.eticket.query.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class RequestData {
    @SerializedName("basic")
    private BasicData basic;
    @SerializedName("request")
    private HashMap<String, Object> request;

    public RequestData() {
    }

    public RequestData(BasicData basicData, JSONObject requestJObj) throws IOException {
        this.basic = basicData;
        LogUtils.d("RequestData", "paramObject " + requestJObj.toString());
        // Converts the JSONObject by writing it out as JSON text and reading that back with Gson
        // into a map, so a number such as 5 comes back as the Double 5.0.
        this.request = new Gson().fromJson(requestJObj.toString(),
                new TypeToken<HashMap<String, Object>>() {
                }.getType());
        LogUtils.d("RequestData", "request " + request.toString());
    }

    public RequestData(BasicData basicData, HashMap<String, Object> map) {
        this.basic = basicData;
        // Stores the caller's map itself rather than a copy.
        this.request = map;
    }

    public BasicData getBasicData() {
        return basic;
    }

    public void setBasicData(BasicData basicData) {
        this.basic = basicData;
    }

    public HashMap<String, Object> getRequest() {
        return request;
    }

    public void setRequest(HashMap<String, Object> request) {
        this.request = request;
    }
}
