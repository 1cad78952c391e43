package com.dorverel.eticket.query.request;

import com.dorverel.eticket.query.module.RequestData;
import com.dorverel.eticket.query.module.RequestResult;
import com.dorverel.eticket.query.module.RequestResultList;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitClientApi {

    /**
     * Post Query for request and result as a JSONObject
     *
     * @param path url for detail path
     * @param obj  request body with "basic" and "request"
     * @return observable of the request result
     */
    @POST("/api/traveline/1/user/{path}")
    Observable<RequestResult> postQuery(@Path(value = "path") String path, @Body RequestData obj);

    /**
     * Same endpoint as postQuery, but the result is read as a list.
     */
    @POST("/api/traveline/1/user/{path}")
    Observable<RequestResultList> postQueryList(@Path(value = "path") String path, @Body RequestData obj);

    @POST
    Observable<RequestResult> queryByPostDomain(@Url String url, @Body RequestData obj);
}
