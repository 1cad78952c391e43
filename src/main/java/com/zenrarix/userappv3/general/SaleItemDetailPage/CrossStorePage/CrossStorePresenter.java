/*
 * Answers view events for CrossStoreActivity using only the category map it is given, with each
 * category holding its own store list. The constructor copies the map's values into a list and
 * starts on category "ALL"; attachView builds the category query list with "ALL" first and pushes
 * that category's stores to the view. mCrossStoreUnitArrayList is always the list last sent to the
 * view, so row positions from the view index it directly, while positions from the category picker
 * index mQueryUnitArrayList. Picking a category stores its id, updates the header and reloads from
 * the map.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CrossStorePage;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.CrossStoreCategoryUnit;
import com.zenrarix.userappv3.general.Unit.QueryUnit;
import com.zenrarix.userappv3.general.Unit.StoreUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrossStorePresenter extends MainPresenter {

    CrossStoreShowInterface mShowInterface;

    ArrayList<StoreUnit> mCrossStoreUnitArrayList = new ArrayList<>();             // presenter裡面只依靠這個arrayList來做商圈的移轉
    HashMap<String, CrossStoreCategoryUnit> mCrossStoreCategoryMap;

    public List<QueryUnit> mQueryUnitArrayList = new ArrayList<QueryUnit>() ;          // for query item showing
    ArrayList<CrossStoreCategoryUnit> mCrossStoreCategoryUnitArrayList = new ArrayList<CrossStoreCategoryUnit>();
    String mStoreCategoryId;
    String mParameterName;


    public CrossStorePresenter(Context context, HashMap<String, CrossStoreCategoryUnit> crossStoreCategoryMap) {
        super(context);
        mCrossStoreCategoryMap = crossStoreCategoryMap;
        // HashMap iteration order is unspecified, so the non-"ALL" categories later appear in the
        // picker in that order.
        for (Map.Entry<String, CrossStoreCategoryUnit> entry: crossStoreCategoryMap.entrySet()) {
            CrossStoreCategoryUnit crossStoreCategoryUnit = entry.getValue();
            mCrossStoreCategoryUnitArrayList.add(crossStoreCategoryUnit);
        }
        // The map must hold an "ALL" key, since both the first load and the query list look it up.
        mStoreCategoryId = "ALL";
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The cast needs the view to implement CrossStoreShowInterface; the query list is built
        // before the first load so the picker is ready as soon as stores show.
        mShowInterface = (CrossStoreShowInterface)view;

        // set商圈種類的arrayList
        setCrossStoreCategoryArrayList();
        // 撈資料
        queryCrossStoreByStoreCategory(mStoreCategoryId);
    }


    void queryCrossStoreByStoreCategory(String storeCategoryId) {
        // Takes the map entry's own list rather than a copy; an id missing from the map makes get
        // return null and this line throw.
        mCrossStoreUnitArrayList = mCrossStoreCategoryMap.get(storeCategoryId).crossStoreUnitArrayList;
        mShowInterface.updateCrossStoreCategoryList(mCrossStoreUnitArrayList);
    }

    // 設定商圈種類並作為query item array
    private void setCrossStoreCategoryArrayList() {
        // 為了讓ALL可以在第一個被show出來
        CrossStoreCategoryUnit crossStoreCategoryUnit = mCrossStoreCategoryMap.get("ALL");
        // "ALL" goes in first at level 0, then every other category at level 1; a map with "ALL",
        // "A" and "B" yields ALL, then A and B in map order.
        setQueryUnit(crossStoreCategoryUnit, 0);

        if (mCrossStoreCategoryUnitArrayList != null) {
            for (int i = 0; i < mCrossStoreCategoryUnitArrayList.size(); i++) {
                crossStoreCategoryUnit = mCrossStoreCategoryUnitArrayList.get(i);
                // Skipped here because it was already added first.
                if(!crossStoreCategoryUnit.storeCategoryId.equals("ALL")) {
                    setQueryUnit(crossStoreCategoryUnit, 1);
                }
            }
        }
    }

    private void setQueryUnit(Object object, int i) {
        String className;
        QueryUnit queryUnit = new QueryUnit();
        className = object.getClass().toString();
        // Objects of any other class add nothing to the query list.
        if (className.contains("CrossStoreCategoryUnit")) {
            CrossStoreCategoryUnit crossStoreCategoryUnit = (CrossStoreCategoryUnit)object;
            queryUnit.queryId = crossStoreCategoryUnit.storeCategoryId;
            queryUnit.displayName = crossStoreCategoryUnit.storeCategoryName;
            queryUnit.level = i;
            mQueryUnitArrayList.add(queryUnit);
        }
    }

    public void onActionItemClick(String tag, int position) {
        // Position comes from the store adapter and must be within the list last sent to the view,
        // otherwise get throws.
        StoreUnit storeUnit = mCrossStoreUnitArrayList.get(position);
        if (tag.equals("action_call_phone")) {
            mShowInterface.callSupportPhone(storeUnit.storePhone);
        } else if (tag.equals("action_positioning")) {
            mShowInterface.openGoogleMap(storeUnit.storeLatitude, storeUnit.storeLongitude);
        } else if (tag.equals("action_link")) {
            mShowInterface.openWebbrowser(storeUnit.linkUrl);
        } else if (tag.equals("action_open_time")) {
            // An open-time tap opens the full store page rather than a single action.
            mShowInterface.jumpToStoreActivity(storeUnit);
        }
    }

    public void searchActionOnClick(String tag) {
        mShowInterface.showQueryItemArray(tag);
    }


    public void queryItemOnClick(int position, String tag) {
        // Must match the activity's kSearchAction_Store_Category value; any other tag leaves the
        // selection unchanged but still reloads.
        if (tag.equals("kSearchAction_Store_Category")) {
            QueryUnit queryUnit = mQueryUnitArrayList.get(position);
            mStoreCategoryId = queryUnit.queryId;
            mParameterName = queryUnit.queryParameter;

            String dispalyName = queryUnit.displayName;
            mShowInterface.showSelectedItem(tag, dispalyName);
        }
        // 依選定的商圈種類重新載入店家列表
        reach();
    }

    /**
     * Reloads whatever category mStoreCategoryId currently names.
     */
    private void reach() {
        queryCrossStoreByStoreCategory(mStoreCategoryId);
    }


    // 當user在自定義recyclerView裡拖到最後時，觸發這個
    public void reachLastItemEvent() {
        // Reaching the last row reloads the current category's list from the map and sends the
        // view that same list again.
        reach();
    }

}
