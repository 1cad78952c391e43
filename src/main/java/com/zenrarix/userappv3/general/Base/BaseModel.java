/*
 * Contract for the data layer: query overloads post a request to a path, with a map or an object
 * as the body. They report back through a listener, either as a single result, as an array, or as
 * instances of a given class.
 */
package com.zenrarix.userappv3.general.Base;

import com.dorverel.eticket.query.request.QueryArrayCompleted;
import com.dorverel.eticket.query.request.QueryCompleted;
import com.dorverel.eticket.query.request.QueryCompletedGeneric;

import java.util.HashMap;

public interface BaseModel<T> {
    void query(String path, HashMap<String, Object> data, QueryArrayCompleted listener);

    void query(final String path, final HashMap<String, Object> data, final QueryCompleted listener);

    void query(final Class<T> createClass, String path, HashMap<String, Object> data, final QueryCompletedGeneric<T> listener);

    void query(final Class<T> createClass, String path, Object data, final QueryCompletedGeneric<T> listener);

    void postQueryWithDomain(String path, HashMap data, final QueryCompleted listener);
}
