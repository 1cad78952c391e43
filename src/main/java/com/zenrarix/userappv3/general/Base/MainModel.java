/*
 * Implements BaseModel by handing each query straight to the shared ApiQueryManager instance, with
 * no logic of its own.
 */
package com.zenrarix.userappv3.general.Base;

import com.dorverel.eticket.query.ApiQueryManager;
import com.dorverel.eticket.query.request.QueryArrayCompleted;
import com.dorverel.eticket.query.request.QueryCompleted;
import com.dorverel.eticket.query.request.QueryCompletedGeneric;

import java.util.HashMap;

/**
 * Implements the raw BaseModel, so the overrides use raw HashMap, Class and listener types, and T
 * plays no part.
 */
public class MainModel<T> implements BaseModel {
    private final String TAG = this.getClass().getSimpleName();

    // for query several data objects.
    @Override
    public void query(String path, HashMap data, QueryArrayCompleted listener) {
        ApiQueryManager.getInstance().postQueryList(path, data, listener);
    }

    // for query only single data object.
    @Override
    public void query(final String path, final HashMap data, final QueryCompleted listener) {
        ApiQueryManager.getInstance().postQuery(path, data, listener);
    }

    @Override
    public void query(final Class createClass, String path, HashMap data, final QueryCompletedGeneric listener) {
        // This overload and the next differ only in the body type (a HashMap here, any Object
        // below); both pass createClass, path, data and listener on unchanged.
        ApiQueryManager.getInstance().postQuery(createClass, path, data, listener);
    }

    @Override
    public void query(final Class createClass, String path, Object data, final QueryCompletedGeneric listener) {
        ApiQueryManager.getInstance().postQuery(createClass, path, data, listener);
    }

    @Override
    public void postQueryWithDomain(String path, HashMap data, final QueryCompleted listener) {
        // Forwards to the manager's postQueryWithDomain with path, data and listener unchanged.
        ApiQueryManager.getInstance().postQueryWithDomain(path, data, listener);
    }


}
