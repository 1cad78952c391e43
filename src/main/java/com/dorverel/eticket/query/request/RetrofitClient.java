/*
 * Builds one shared Retrofit client for POST queries, running each call on an IO thread and
 * delivering results on the Android main thread. The constructor reads the static base URL, so
 * setServerConfig must run before the first getInstance. updateServerConfig and dispose clear the
 * cached instance. The next getInstance then builds a new client that replaces the static retrofit
 * and apis used by every query method.
 */
package com.dorverel.eticket.query.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorverel.eticket.query.module.RequestData;
import com.dorverel.eticket.query.module.RequestResult;
import com.dorverel.eticket.query.module.RequestResultList;
import com.dorverel.eticket.query.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitClient {
    public static String SERVER_BASE_IP;
    private static RetrofitClient instance;
    private final static String TAG = "RetrofitClient";

    private static String KEY;
    private static String SECRET;

    /**
     * Value in seconds, used for both the connect and the read timeout, so a call may wait up to
     * 300 s on each.
     */
    public final int DEFAULT_TIMEOUT = 300;
    static Retrofit retrofit;
    static RetrofitClientApi apis;

    OkHttpClient.Builder httpClientBuilder;

    private RetrofitClient() {
        httpClientBuilder = new OkHttpClient.Builder();

        // add key/secret headers to every request
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .addHeader("key", KEY)
                        .addHeader("secret", SECRET)
                        .build();
                LogUtils.d(TAG, "intercept url= " + request.url());
                return chain.proceed(request);
            }
        });
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Gson converter
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Rxjava + Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_BASE_IP)
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        apis = retrofit.create(RetrofitClientApi.class);
        Log.d(TAG, "construct " + retrofit.baseUrl().toString());
    }

    public static void setServerConfig(String remoteserver, String key, String secret) {
        SERVER_BASE_IP = remoteserver;
        KEY = key;
        SECRET = secret;
        LogUtils.d(TAG, "setServerConfig " + remoteserver);
    }

    /**
     * Builds the client lazily on first use, or again after updateServerConfig or dispose has set
     * instance to null.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public void updateServerConfig(String serverUrl, String key, String secret) {
        LogUtils.d(TAG, "updateServerConfig " + serverUrl);
        // A null key or secret keeps the current value. Clearing instance below makes the next
        // getInstance build a client from the new values, since the running Retrofit keeps its old
        // base URL.
        if (!retrofit.baseUrl().toString().equals(serverUrl)) {
            SERVER_BASE_IP = serverUrl;
        }
        if (key != null && !KEY.equals(key)) {
            KEY = key;
        }
        if (secret != null && !SECRET.equals(secret)) {
            SECRET = secret;
        }
        instance = null;
    }

    public Subscription queryByPost(Subscriber<RequestResult> subscriber, String path, RequestData formatData) {
        LogUtils.d(TAG, "queryByPost, path= " + path);
        // subscribeOn starts the HTTP call on an IO thread, unsubscribeOn runs unsubscription
        // there too, and observeOn hands results to the main thread. The returned Subscription
        // lets the caller cancel.
        return apis.postQuery(path, formatData)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription queryListByPost(Subscriber<RequestResultList> subscriber, String path, RequestData formatData) {
        LogUtils.d(TAG, "queryListByPost, path= " + path);
        return apis.postQueryList(path, formatData)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription queryByPostDomain(Subscriber<RequestResult> subscriber, String domain, RequestData formatData) {
        LogUtils.d(TAG, "queryByPost, path= " + domain);
        // The domain string is sent as the whole request URL rather than as a path under the base
        // URL.
        return apis.queryByPostDomain(domain, formatData)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void dispose() {
        apis = null;
        retrofit = null;
        instance = null;
    }
}
