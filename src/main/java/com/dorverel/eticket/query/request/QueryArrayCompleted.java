/*
 * Callback for replies that carry a JSON array. Both of its methods do nothing, so a subclass
 * overrides only the ones it needs.
 */
package com.dorverel.eticket.query.request;

import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.module.Response;

public class QueryArrayCompleted implements QueryCompletedGeneric<ApiArrayResponseObj> {
    @Override
    public void onSuccess(ApiArrayResponseObj value) {

    }

    @Override
    public void onError(Response response) {

    }
}
