/*
 * Two-way completion callback in which onSuccess gets the typed reply value and onError gets the
 * failing Response.
 */
package com.dorverel.eticket.query.request;

import com.dorverel.eticket.query.module.Response;

public interface QueryCompletedGeneric<ApiGenericResponseObj> {

    void onSuccess(ApiGenericResponseObj value);
    void onError(Response response);
}
