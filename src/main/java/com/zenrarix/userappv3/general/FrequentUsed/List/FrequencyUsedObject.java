/*
 * Describes one kind of frequently used list: the API paths for listing and deleting, the keys of
 * the id and the result list, the row layout id, and the loaded items. Subclasses fill the item
 * list from query results and supply item ids, delete payloads and navigation to detail screens.
 * The base versions of those methods do nothing, return null or return an empty string.
 */
package com.zenrarix.userappv3.general.FrequentUsed.List;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public class FrequencyUsedObject {

    protected ArrayList<Object> mItemList = new ArrayList<>();

    protected String mQueryListApiPath;
    protected String mQueryDeleteApiPath;
    protected String mQueryItemIdKey;
    protected String mQueryResultListKey;
    protected int mItemResourceId;

    public FrequencyUsedObject(String queryListApiPath, String queryDeleteApiPath, String queryItemIdKey, String queryResultListKey, int itemResourceId) {
        mQueryListApiPath = queryListApiPath;
        mQueryDeleteApiPath = queryDeleteApiPath;
        mQueryItemIdKey = queryItemIdKey;
        mQueryResultListKey = queryResultListKey;
        mItemResourceId = itemResourceId;
    }

    public String getQueryListApiPath() {
        return mQueryListApiPath;
    }

    public String getQueryDeleteApiPath() {
        return mQueryDeleteApiPath;
    }

    public String getQueryItemIdKey() {
        return mQueryItemIdKey;
    }

    public String getQueryResultListKey() {
        return mQueryResultListKey;
    }
    /**
     * Returns the list itself, not a copy, so callers holding it see later reloads.
     */
    public ArrayList<Object> getUnitList() { return mItemList; }
    public int getItemResourceId() {
        return mItemResourceId;
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Object getItem(int position) { return mItemList.get(position); }

    public void loadUnitList(ArrayList<Map<String, Object>> itemMap) {

    }

    public String getItemId(int position) { return null; }

    public void jumpToDetail(Context context, int position) { }

    public void addNewDetail(Context context) { }

    public String getDeleteObject(Context context, int position) { return ""; }
}
