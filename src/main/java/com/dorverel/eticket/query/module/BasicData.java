/*
 * Carries the caller's identity fields that go with requests: app name and version, device id,
 * language, coordinates and operating system. Gson reads and writes them by their SerializedName
 * keys. An instance is built either empty and filled through setters, or from a JSONObject with
 * the same keys. Only setters exist, so the values leave the object through serialization rather
 * than through getters.
 */
package com.dorverel.eticket.query.module;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The "basic" part of every request: who is asking, in which language and from where.
 */
public class BasicData {
    @SerializedName("appName")
    private String appName;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("lang")
    private String lang;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("os")
    private String os;

    public BasicData() {
    }

    /**
     * Missing keys leave the field empty (null text, 0 for the coordinates).
     */
    public BasicData(JSONObject basicData) {
        this.appName = basicData.optString("appName", null);
        this.appVersion = basicData.optString("appVersion", null);
        this.deviceId = basicData.optString("deviceId", null);
        this.lang = basicData.optString("lang", null);
        // optDouble also falls back to 0 when the value can't be read as a number, e.g.
        // "latitude":"abc" gives 0.
        this.latitude = basicData.optDouble("latitude", 0);
        this.longitude = basicData.optDouble("longitude", 0);
        this.os = basicData.optString("os", null);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
