/*
 * Sends POST queries to a server through a shared RetrofitClient and turns each reply into a
 * response object, or into an error Response, for a caller's callback. One static instance is
 * built by create and returned by getInstance. It holds the BasicData that is wrapped with each
 * request's own fields in a RequestData. Each post method first checks for an active network and
 * fails at once without one. Otherwise it subscribes an RxJava subscriber whose onNext runs a
 * parseResponseData overload and whose onError maps the failure through parseError. Live
 * subscriptions are kept in a CompositeSubscription so dispose can cancel them before clearing the
 * instance.
 */
package com.dorverel.eticket.query;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorverel.eticket.query.module.ApiArrayGenericResponseObj;
import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.module.ApiException;
import com.dorverel.eticket.query.module.ApiGenericResponseObj;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.BasicData;
import com.dorverel.eticket.query.module.RequestData;
import com.dorverel.eticket.query.module.RequestResult;
import com.dorverel.eticket.query.module.RequestResultList;
import com.dorverel.eticket.query.module.RequestResultType;
import com.dorverel.eticket.query.module.Response;
import com.dorverel.eticket.query.request.QueryArrayCompleted;
import com.dorverel.eticket.query.request.QueryCompleted;
import com.dorverel.eticket.query.request.QueryCompletedGeneric;
import com.dorverel.eticket.query.request.QueryListCompleted;
import com.dorverel.eticket.query.request.RetrofitClient;
import com.dorverel.eticket.query.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * API查詢處理類
 *
 */
public class ApiQueryManager<T> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Raw-typed shared instance: the instance does not fix the type parameter; the generic post
     * methods supply it on each call through their Class argument.
     */
    private static ApiQueryManager instance;
    private RetrofitClient retrofitClient;
    /**
     * Holds the subscriptions of requests that are still running. addUntilDone adds and removes
     * entries, and dispose cancels whatever is left.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Common fields sent with every request. updateBasicData changes this object in place, so
     * requests built after an update carry the new values.
     */
    private BasicData basicData;
    /**
     * Used by checkNetworkAvailable to reach the connectivity service.
     */
    Context mContext;

    /**
     * Package-private, so callers outside the package go through create. The static server config
     * is set before the client is fetched from RetrofitClient.getInstance.
     */
    ApiQueryManager(Context context, String serverDomain, String serviceAccount, String key, BasicData basicData) {
        this.mContext = context;
        this.basicData = basicData;
        RetrofitClient.setServerConfig(serverDomain, serviceAccount, key);
        retrofitClient = RetrofitClient.getInstance();

        LogUtils.d(TAG, "ApiQueryManager " + serverDomain);

        compositeSubscription = new CompositeSubscription();
    }


    /**
     * initial RetrofitClient
     */
    public static ApiQueryManager create(Context context, String serverDomain, String serviceAccount, String key, BasicData basicData) {
        // Only the first call builds the manager. Later calls return it unchanged and ignore every
        // argument, including a new domain, key or basicData; updateHttpDomain and updateBasicData
        // exist to change those afterwards.
        if (instance == null) {
            instance = new ApiQueryManager(context, serverDomain, serviceAccount, key, basicData);
        }
        return instance;
    }

    /**
     * initial RetrofitClient; fills in deviceId and lang when basicData lacks them
     */
    public static ApiQueryManager create(Context context, String serverDomain, String serviceAccount, String key, JSONObject basicData) throws JSONException {
        // Same single-construction rule: the JSON is read and filled in only when no instance
        // exists yet.
        if (instance == null) {
            // Missing deviceId and lang are written into the caller's own JSONObject before it is
            // wrapped, so the caller's object gains those keys. lang is the default Locale's
            // toString, for example "zh_TW".
            if (!basicData.has("deviceId")) {
                basicData.put("deviceId", ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId());
            }
            if (!basicData.has("lang")) {
                basicData.put("lang", Locale.getDefault().toString());
            }
            instance = new ApiQueryManager(context, serverDomain, serviceAccount, key, new BasicData(basicData));
        }
        return instance;
    }

    public void updateHttpDomain(String httpDomain, String serviceAccount, String key){
        // The existing client is updated first. The field is then always re-read from
        // RetrofitClient.getInstance, so it is also set when it was null.
        if (retrofitClient != null) {
            retrofitClient.updateServerConfig(httpDomain, serviceAccount, key);
        }
        retrofitClient = RetrofitClient.getInstance();
    }

    /**
     * update the basicData
     *
     * @param basicData
     */
    public void updateBasicData(HashMap<String, Object> basicData) {
        // Only keys present in the map are applied; all other fields keep their values. Values are
        // cast directly: string keys must hold a String, and latitude and longitude must hold a
        // boxed Double. An Integer there throws ClassCastException, and a null value throws
        // NullPointerException on unboxing.
        if (basicData.containsKey("appName")) {
            this.basicData.setAppName((String) basicData.get("appName"));
        }
        if (basicData.containsKey("appVersion")) {
            this.basicData.setAppVersion((String) basicData.get("appVersion"));
        }
        if (basicData.containsKey("deviceId")) {
            this.basicData.setDeviceId((String) basicData.get("deviceId"));
        }
        if (basicData.containsKey("lang")) {
            this.basicData.setLang((String) basicData.get("lang"));
        }
        if (basicData.containsKey("latitude")) {
            this.basicData.setLatitude((double) basicData.get("latitude"));
        }
        if (basicData.containsKey("longitude")) {
            this.basicData.setLongitude((double) basicData.get("longitude"));
        }
        if (basicData.containsKey("os")) {
            this.basicData.setOs((String) basicData.get("os"));
        }
    }

    /**
     * Returns null before the first create and again after dispose.
     */
    public static ApiQueryManager getInstance() {
        return instance;
    }

    /**
     * post query
     *
     * @param requestData 要傳送的request內容
     * @param subscriber  回調
     */
    @SuppressWarnings("unchecked")
    public void postQuery(String queryPath, HashMap<String, Object> requestData, final QueryCompleted subscriber) {
        // Untyped single query: the result and header reach onSuccess as org.json objects inside
        // an ApiResponseObj, so no Class argument is needed.
        LogUtils.d(TAG, "postQuery queryPath" + queryPath);
        // Without an active network, onError runs synchronously on the calling thread with the
        // unstable-network code, and nothing is sent or subscribed.
        if (!checkNetworkAvailable()) {
            Response response = new Response();
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNSTABLE_NETWORK);
            response.setMsg("網路連線不穩定");
            subscriber.onError(response);
        } else {
            Subscription subscription = retrofitClient.queryByPost(new Subscriber<RequestResult>() {

                @Override
                public void onCompleted() {
                    LogUtils.i(TAG, "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Transport failures and ApiExceptions from parseResponseData both end up
                    // here; parseError turns either into a Response.
                    subscriber.onError(parseError(e));
                }

                @Override
                public void onNext(RequestResult requestResult) {
                    // When the server reports failure, parseResponseData throws ApiException out
                    // of onNext, and onSuccess is not called. With RxJava's subscribe, its safe
                    // wrapper passes such a throw to onError above.
                    subscriber.onSuccess(parseResponseData(requestResult));
                }
            }, queryPath, new RequestData(this.basicData, requestData));
            // Subscriptions are collected so that dispose can cancel every request still in
            // flight; each one leaves the collection when its request ends.
            addUntilDone(subscription);
        }
    }

    /**
     * post query
     *
     * @param requestData 要傳送的request內容
     * @param subscriber  回調
     */
    @SuppressWarnings("unchecked")
    public void postQueryList(String queryPath, HashMap<String, Object> requestData, final QueryArrayCompleted subscriber) {
        // Untyped list query: the result list reaches onSuccess as a JSONArray. A reply with no
        // list is an error here, unlike the untyped single query.
        LogUtils.d(TAG, "postQueryList queryPath=" + queryPath);
        if (!checkNetworkAvailable()) {
            Response response = new Response();
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNSTABLE_NETWORK);
            response.setMsg("網路連線不穩定");
            subscriber.onError(response);
        } else {
            Subscription subscription = retrofitClient.queryListByPost(new Subscriber<RequestResultList>() {

                @Override
                public void onCompleted() {
                    LogUtils.i(TAG, "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(parseError(e));
                }

                @Override
                public void onNext(RequestResultList requestResult) {
                    subscriber.onSuccess(parseResponseData(requestResult));
                }
            }, queryPath, new RequestData(this.basicData, requestData));
            addUntilDone(subscription);
        }
    }

    /**
     * post query
     *
     * @param requestData 要傳送的request內容
     * @param subscriber  回調
     */
    @SuppressWarnings("unchecked")
    public void postQueryList(final Class<T> tClass, String queryPath, HashMap<String, Object> requestData, final QueryListCompleted<T> subscriber) {
        // Typed list query: each element of the result list is converted into an instance of
        // tClass with Gson.
        LogUtils.d(TAG, "postQueryList queryPath=" + queryPath);
        if (!checkNetworkAvailable()) {
            Response response = new Response();
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNSTABLE_NETWORK);
            response.setMsg("網路連線不穩定");
            subscriber.onError(response);
        } else {
            Subscription subscription = retrofitClient.queryListByPost(new Subscriber<RequestResultList>() {

                @Override
                public void onCompleted() {
                    LogUtils.i(TAG, "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(parseError(e));
                }

                @Override
                public void onNext(RequestResultList requestResult) {
                    subscriber.onSuccess(parseResponseData(requestResult, tClass));
                }
            }, queryPath, new RequestData(this.basicData, requestData));
            addUntilDone(subscription);
        }
    }

    /**
     * post query
     *
     * @param requestData 要傳送的request內容
     * @param subscriber  回調
     */
    @SuppressWarnings("unchecked")
    public void postQuery(final Class<T> tClass, String queryPath, HashMap<String, Object> requestData, final QueryCompletedGeneric<ApiGenericResponseObj<T>> subscriber) {
        // Typed single query: the result map is converted into one instance of tClass with Gson.
        LogUtils.d(TAG, "postQuery queryPath=" + queryPath);
        if (!checkNetworkAvailable()) {
            Response response = new Response();
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNSTABLE_NETWORK);
            response.setMsg("網路連線不穩定");
            subscriber.onError(response);
        } else {
            Subscription subscription = retrofitClient.queryByPost(new Subscriber<RequestResult>() {

                @Override
                public void onCompleted() {
                    LogUtils.i(TAG, "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(parseError(e));
                }

                @Override
                public void onNext(RequestResult requestResult) {
                    subscriber.onSuccess(parseResponseData(requestResult, tClass));
                }
            }, queryPath, new RequestData(this.basicData, requestData));
            addUntilDone(subscription);
        }
    }

    /**
     * post query; the request object is converted to a map through Gson
     */
    @SuppressWarnings("unchecked")
    public void postQuery(final Class<T> tClass, String queryPath, Object requestData, final QueryCompletedGeneric<ApiGenericResponseObj<T>> subscriber) {
        LogUtils.d(TAG, "postQuery queryPath=" + queryPath);
        if (!checkNetworkAvailable()) {
            Response response = new Response();
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNSTABLE_NETWORK);
            response.setMsg("網路連線不穩定");
            subscriber.onError(response);
        } else {
            // The request object is turned into a map by a Gson round trip. Null fields are
            // dropped, nested objects become maps, and numbers come back as Double, so an int
            // field 5 is sent as 5.0.
            String json = new Gson().toJson(requestData);
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            HashMap<String, Object> map = new Gson().fromJson(json, type);
            RequestData wrappedRequest = new RequestData(this.basicData, map);
            Subscription subscription = retrofitClient.queryByPost(new Subscriber<RequestResult>() {

                @Override
                public void onCompleted() {
                    LogUtils.i(TAG, "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(parseError(e));
                }

                @Override
                public void onNext(RequestResult requestResult) {
                    subscriber.onSuccess(parseResponseData(requestResult, tClass));
                }
            }, queryPath, wrappedRequest);
            addUntilDone(subscription);
        }
    }

    /**
     * post query with url
     *
     * @param requestData 要傳送的request內容
     * @param subscriber  回調
     */
    @SuppressWarnings("unchecked")
    public void postQueryWithDomain(String httpDomain, HashMap<String, Object> requestData, final QueryCompleted subscriber) {
        // httpDomain is passed to queryByPostDomain where the other methods pass a query path. The
        // reply is parsed the same way as the untyped single query.
        LogUtils.d(TAG, "postQueryWithDomain domain=" + httpDomain);
        if (!checkNetworkAvailable()) {
            Response response = new Response();
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNSTABLE_NETWORK);
            response.setMsg("網路連線不穩定");
            subscriber.onError(response);
        } else {
            Subscription subscription = retrofitClient.queryByPostDomain(new Subscriber<RequestResult>() {

                @Override
                public void onCompleted() {
                    LogUtils.i(TAG, "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(parseError(e));
                }

                @Override
                public void onNext(RequestResult requestResult) {
                    subscriber.onSuccess(parseResponseData(requestResult));
                }
            }, httpDomain, new RequestData(this.basicData, requestData));
            addUntilDone(subscription);
        }
    }

    /**
     * Holds a request's subscription until the request ends. RxJava's subscribe returns the
     * subscriber it runs, which unsubscribes itself after its last callback and then lets go of
     * the subscription here, so finished requests and their callbacks are not kept.
     */
    private void addUntilDone(final Subscription subscription) {
        // The subscription is added first and the removal hook attached after. If the request has
        // already finished and unsubscribed, Subscriber.add runs the hook at once, so the entry is
        // removed immediately rather than left behind. The cast requires the client's query
        // methods to return a Subscriber; any other Subscription type throws ClassCastException.
        compositeSubscription.add(subscription);
        ((Subscriber<?>) subscription).add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // CompositeSubscription.remove also unsubscribes the entry, which has no effect
                // here because it has already ended.
                compositeSubscription.remove(subscription);
            }
        }));
    }

    private boolean checkNetworkAvailable() {
        // Only whether the active network reports itself available is checked. A network that
        // passes but cannot reach the server surfaces later as an IOException in parseError.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            return true;
        }
        LogUtils.d(TAG, "checkNetworkAvailable, No available network.");
        return false;
    }

    /**
     * Status checks run in order: a non-zero error code, then a false success flag. Each throws an
     * ApiException that carries the server's Response unchanged. The result map is then
     * re-serialized with Gson and parsed into a JSONObject.
     */
    private ApiResponseObj parseResponseData(RequestResult requestResult) {
        Response response = requestResult.getResponse();
        LogUtils.i(TAG, "parseResponseData response=" + (response != null ? response.toString() : "null"));
        if (response.getErrorCode() != 0) {
            throw new ApiException(response);
        }
        if (!response.getSuccess()) {
            throw new ApiException(response);
        }
        ApiResponseObj apiResponse = new ApiResponseObj();
        apiResponse.setResponse(response);
        HashMap<String, Object> result = requestResult.getResult();
        LogUtils.i(TAG, "parseResponseData result=" + (result != null ? result.toString() : "null"));
        if (result != null) {
            String json = new Gson().toJson(result);
            try {
                apiResponse.setResult(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Exception", "" + Log.getStackTraceString(e));
                response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
                response.setMsg("jsonString parse error");
                throw new ApiException(response);
            }
        } else {
            // With no result map, a placeholder object is used so onSuccess always receives a
            // non-null result. org.json accepts = as a key separator, so the placeholder parses to
            // result set to true.
            try {
                apiResponse.setResult(new JSONObject("{\"result\"=true}"));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Exception", "" + Log.getStackTraceString(e));
                response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
                response.setMsg("jsonString parse error");
                throw new ApiException(response);
            }
        }
        // parseHeader returns null only for a missing header, and that fails the whole reply even
        // though a result was already set. The error code and message are written into the same
        // Response object that apiResponse holds.
        JSONObject header = parseHeader(requestResult.getHeader());
        if (header == null) {
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
            response.setMsg("jsonString parse error");
            throw new ApiException(response);
        } else {
            apiResponse.setHeader(header);
        }
        return apiResponse;
    }

    /**
     * Converts a header map to a JSONObject through a Gson round trip. A null map gives null and
     * the caller decides what that means. A JSON failure becomes an ApiException built from a
     * message string instead of from a Response.
     */
    private JSONObject parseHeader(HashMap<String, Object> header) {
        if (header != null) {
            String json = new Gson().toJson(header);
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Exception", "" + Log.getStackTraceString(e));
                throw new ApiException("header null");
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the same two status checks as the single form. The list is wrapped in a JSONArray, and
     * a null list or a null header each fail with the unknown code, under different messages.
     */
    private ApiArrayResponseObj parseResponseData(RequestResultList requestResult) {
        Response response = requestResult.getResponse();
        LogUtils.d(TAG, "parseResponseData response=" + (response != null ? response.toString() : "null"));
        if (response.getErrorCode() != 0) {
            throw new ApiException(response);
        }
        if (!response.getSuccess()) {
            throw new ApiException(response);
        }
        ApiArrayResponseObj apiResponse = new ApiArrayResponseObj();
        apiResponse.setResponse(response);
        List result = requestResult.getResult();
        LogUtils.i(TAG, "parseResponseData result=" + (result != null ? result.toString() : "null"));
        if (result != null) {
            apiResponse.setResult(new JSONArray(result));
        } else {
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
            response.setMsg("result parse error");
            throw new ApiException(response);
        }
        JSONObject header = parseHeader(requestResult.getHeader());
        if (header == null) {
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
            response.setMsg("header parse error");
            throw new ApiException(response);
        } else {
            apiResponse.setHeader(header);
        }
        return apiResponse;
    }

    /**
     * Uses the same status checks, then converts the list element by element into tClass. A null
     * list or header fails with the unknown code.
     */
    private ApiArrayGenericResponseObj parseResponseData(RequestResultList requestResult, final Class<T> tClass) {
        Response response = requestResult.getResponse();
        LogUtils.d(TAG, "parseResponseData response=" + (response != null ? response.toString() : "null"));
        if (response.getErrorCode() != 0) {
            throw new ApiException(response);
        }
        if (!response.getSuccess()) {
            throw new ApiException(response);
        }
        ApiArrayGenericResponseObj<T> apiResponse = new ApiArrayGenericResponseObj();
        apiResponse.setResponse(response);
        List result = requestResult.getResult();
        LogUtils.i(TAG, "parseResponseData result=" + (result != null ? result.toString() : "null"));

        if (result != null) {
            JSONArray jsonArray = new JSONArray(result);
            Gson gson = new Gson();
            List<T> mApps = new ArrayList<>();
            // Each element is read as a JSON object. An element that is not one, such as a bare
            // string or number, throws JSONException and is skipped. A result of three items where
            // one is a string therefore yields a list of two.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    String jsonString = jsonArray.getJSONObject(i).toString();
                    mApps.add(gson.fromJson(jsonString, tClass));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            apiResponse.setResult(mApps);
        } else {
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
            response.setMsg("result parse error");
            throw new ApiException(response);
        }
        // The raw header is tested for null before parseHeader, so the null branch of parseHeader
        // is never reached from this path.
        HashMap<String, Object> header = requestResult.getHeader();
        if (header == null) {
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
            response.setMsg("header parse error");
            throw new ApiException(response);
        } else {
            apiResponse.setHeader(parseHeader(header));
        }
        return apiResponse;
    }

    /**
     * Unlike the list forms, a null result is not an error here: the reply succeeds with no result
     * set. Any exception from the Gson conversion, such as a field type mismatch, is reported as a
     * result parse error with the unknown code.
     */
    private ApiGenericResponseObj<T> parseResponseData(RequestResult requestResult, Class<T> tClass) {
        Response response = requestResult.getResponse();
        LogUtils.d(TAG, "parseResponseData response=" + (response != null ? response.toString() : "null"));
        if (response.getErrorCode() != 0) {
            throw new ApiException(response);
        }
        if (!response.getSuccess()) {
            throw new ApiException(response);
        }
        ApiGenericResponseObj<T> apiResponse = new ApiGenericResponseObj();
        apiResponse.setResponse(response);
        HashMap<String, Object> result = requestResult.getResult();
        LogUtils.i(TAG, "parseResponseData result=" + (result != null ? result.toString() : "null"));
        if (result != null) {
            try {
                String jsonString = new Gson().toJson(result);
                LogUtils.i(TAG, "parseResponseData tClass=" + tClass.getPackage() + tClass.getName() + ", jsonString=" + jsonString);
                T httpResult = new Gson().fromJson(jsonString, tClass);
                LogUtils.i(TAG, "parseResponseData httpResult=" + (httpResult == null ? false : true));
                apiResponse.setResult(httpResult);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
                response.setMsg("result parse error");
                throw new ApiException(response);
            }
        }
        HashMap<String, Object> header = requestResult.getHeader();
        if (header == null) {
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
            response.setMsg("headrt parse error");
            throw new ApiException(response);
        } else {
            apiResponse.setHeader(parseHeader(header));
        }
        return apiResponse;
    }


    /**
     * An ApiException yields the Response it carries, keeping the server's code and message. All
     * other failures get a new Response, and every IOException shares the same network message.
     * For example, a SocketTimeoutException gets the unstable-network code, a ConnectException the
     * no-internet code, and any other IOException, such as UnknownHostException, the server-error
     * code.
     */
    private Response parseError(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getRawResponse();
        }
        Response response = new Response();
        if (e instanceof IOException) {
            response.setMsg("網路連線不穩定");
            if (e instanceof SocketTimeoutException) {
                LogUtils.i(TAG, "onError SocketTimeoutException");
                response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNSTABLE_NETWORK);
            } else if (e instanceof ConnectException) {
                LogUtils.i(TAG, "onError ConnectException");
                response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_NO_INTERNET);
            } else {
                LogUtils.i(TAG, "onError IOException else");
                response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_SERVER_ERROR);
            }
        } else {
            // Other throwables keep their own message, which may be null, under the unknown code.
            LogUtils.i(TAG, "onError else :" + e.getMessage());
            response.setMsg(e.getMessage());
            response.setErrorCode(RequestResultType.RESULT_FAIL_CODE_UNKNOWN);
        }
        return response;
    }

    /**
     * Steps run in order: the client is disposed, live requests are unsubscribed, and the static
     * instance is cleared. The next create then builds a new manager with a fresh
     * CompositeSubscription. The composite is unsubscribed only when it holds entries; if it is
     * empty, it stays usable.
     */
    public void dispose() {
        retrofitClient.dispose();
        if (compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
        instance = null;
    }
}
