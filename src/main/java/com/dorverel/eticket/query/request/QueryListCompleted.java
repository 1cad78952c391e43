/*
 * No-op callback for replies whose value is an ApiArrayGenericResponseObj of T, where a subclass
 * overrides only the methods it needs.
 */
package com.dorverel.eticket.query.request;

import com.dorverel.eticket.query.module.ApiArrayGenericResponseObj;
import com.dorverel.eticket.query.module.Response;

public class QueryListCompleted<T> implements QueryCompletedGeneric<ApiArrayGenericResponseObj<T>> {
    @Override
    public void onSuccess(ApiArrayGenericResponseObj<T> value) {

    }

    @Override
    public void onError(Response response) {

    }
}
