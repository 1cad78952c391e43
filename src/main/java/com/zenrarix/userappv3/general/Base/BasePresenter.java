/*
 * Contract for a presenter that runs queries on behalf of a view, which it holds between
 * attachView and detachView; the typed overloads report results as instances of the given class.
 */
package com.zenrarix.userappv3.general.Base;

import com.dorverel.eticket.query.request.QueryCompleted;
import com.dorverel.eticket.query.request.QueryCompletedGeneric;

import java.util.HashMap;

public interface BasePresenter<T> {
    void query(String path, HashMap<String, Object> data, QueryCompleted listener);

    void query(Class<T> createClass, String path, HashMap<String, Object> data, final QueryCompletedGeneric<T> listener);

    void query(Class<T> createClass, String path, Object data, final QueryCompletedGeneric<T> listener);

    void attachView(BaseViewInterface view);

    void detachView();
}
