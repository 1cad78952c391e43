/*
 * No-op callback for single-object replies, where an anonymous subclass overrides onSuccess,
 * onError or both.
 */
package com.dorverel.eticket.query.request;

import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

public class QueryCompleted implements QueryCompletedGeneric<ApiResponseObj> {
    @Override
    public void onSuccess(ApiResponseObj value) {

    }

    @Override
    public void onError(Response response) {

    }
}
