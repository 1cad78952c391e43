/*
 * Backs the travel note list screen: it builds paged query requests from the chosen area, category
 * and sort, merges each page the server returns into one list, and hands that list to the view
 * through TravelNoteListShowInterface. A view must be attached before viewAppearEvent or any
 * result arrives, because both call back into it. The area and category choice lists are rebuilt
 * on each appearance from app-wide data for the current request language. Picking a choice stores
 * the matching query fields and restarts paging at offset 0, while scrolling to the end asks for
 * the next page at the current list size until the server's total is reached.
 */
package com.zenrarix.userappv3.general.HomeTabPages.TravelNote;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.CategoryUnit;
import com.zenrarix.userappv3.general.Unit.LocationUnit;
import com.zenrarix.userappv3.general.Unit.QueryUnit;
import com.zenrarix.userappv3.general.Unit.TravelNoteUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelNoteListPresenter extends MainPresenter {

    // MVP Interface
    TravelNoteListShowInterface _showInterface;

    // 每次傳送給 Server 時 送出的 Offset
    int mOffset;
    // Server 回傳的旅遊小誌數量
    int mTotalTravelNoteCount;
    // 旅遊小誌列表
    ArrayList<TravelNoteUnit> mTravelNoteUnitArrayList = new ArrayList<>();


    // 查詢條件： 地區
    String mAreaId;
    /**
     * Request key under which mAreaId is sent, copied from the chosen location's queryParameter;
     * the area goes into a request only when both this and mAreaId are non-null.
     */
    String mParameterName;
    // 查詢條件的 地區的List
    public List<QueryUnit> mLocationArrayList;

    // 查詢條件： 標籤
    String mCategoryId;
    // 查詢條件的 標籤的List
    public List<QueryUnit> mCategoryArrayList;

    // 查詢條件： 排序
    String mSort = null;
    /**
     * Paired with mSort; both stay null for the default "recent posts" choice, so neither key is
     * sent.
     */
    String mOrder = null;
    // 查詢條件的 排序的List
    public List<QueryUnit> mSortItemArrayList;

    // 建構
    public TravelNoteListPresenter(Context context) {
        // The three choice lists start empty, so the view can read them before viewAppearEvent
        // fills them.
        super(context);

        mLocationArrayList = new ArrayList<>();
        mCategoryArrayList = new ArrayList<>();
        mSortItemArrayList = new ArrayList<>();
    }

    // Attach View
    public void attachView(BaseViewInterface v) {
        super.attachView(v);

        // The cast throws ClassCastException if the attached view does not implement
        // TravelNoteListShowInterface.
        _showInterface = (TravelNoteListShowInterface) v;
    }




    // 首次返回 TravelNoteListFragment時 強制執行一次查詢
    public void viewAppearEvent() {
        // Every text of the page is set again below, so a language change only clears its flag.
        ((AppApplication) mContext.getApplicationContext()).forcecTravelNoteLanguageChange = false;
        // Offset 0 makes showResult clear the list, so reappearing replaces the old contents
        // instead of appending to them.
        queryTravelNoteList(0);

        _showInterface.updateSelectItemText();
        // 設定提示的文字
        _showInterface.setTitle();
        // 設定如果找不到內容時要顯示的View
        _showInterface.setEmptyView();
        // 設定 地區 選項
        setLocationArrayList();
        // 設定 標籤 選項
        setCategoryArrayList();
        // 設定 排序 選項
        setSortItemArrayList();
    }





    // Server 回傳 旅遊小誌 查詢結果
    @Override
    public void showResult(String methodName, ApiResponseObj data) {
        // Every result handled here is treated as a travel note page; methodName is not checked.
        super.showResult(methodName, data);
        try {
            Map<String, Object> finalObj = JsonToMapUtility.toMap(data.getResult());

            // The converted map holds JSON numbers as Double, so the total is cast to Double and
            // truncated to int.
            mTotalTravelNoteCount = ((Double)finalObj.get("totalTravelNote")).intValue();

            // A missing or malformed field throws inside this try block; the exception is only
            // logged, and the view keeps its previous list.
            ArrayList<Map<String, Object>> responseArray = (ArrayList)finalObj.get("travelNoteList");

            // 清空之前的列表內容
            if(mOffset == 0)
                mTravelNoteUnitArrayList.clear();
            else if(mOffset != mTravelNoteUnitArrayList.size())
                return;

            // 加入新的列表內容
            for(int i = 0; i < responseArray.size(); i++) {
                Map<String, Object> map = responseArray.get(i);
                TravelNoteUnit travelNoteUnit = new TravelNoteUnit(map);

                mTravelNoteUnitArrayList.add(travelNoteUnit);
            }

            // UI更新
            _showInterface.updateList(mTravelNoteUnitArrayList);
        } catch (Exception ex) {
            LogUtility.ed(ex, "");
        }
    }

    /**
     * Records the offset in mOffset before sending, so showResult can tell a first page (0) from a
     * follow-on page.
     */
    void queryTravelNoteList(int offset) {
        Map<String, Object> requestParameter = new HashMap<>();

        // 每個 request 包涵 offset 參數
        // 查詢時填入
        mOffset = offset;
        // The offset is sent as a string.
        requestParameter.put("offset", offset + "");

        // 查詢條件的地區
        if(mParameterName != null && mAreaId != null)
            requestParameter.put(mParameterName, mAreaId);

        // 查詢條件的標籤
        if(mCategoryId != null)
            requestParameter.put("categoryId", mCategoryId);

        // 查詢條件的排序
        if(mSort != null)
            requestParameter.put("sort", mSort);

        if(mOrder != null)
            requestParameter.put("order", mOrder);

        // 完成參數設定後，呼叫 query
        query("queryTravelNoteList", requestParameter);
    }




    // 如果捲到底部時，就會執行載入下一頁的事件
    public void reachLastItemEvent() {
        // 目前已讀取的 旅遊小誌 數量小於 全部旅遊小誌數量
        if(mTravelNoteUnitArrayList.size() < mTotalTravelNoteCount) {
            // 繼續向下方讀取
            queryTravelNoteList(mTravelNoteUnitArrayList.size());
        }
    }




    // 用戶點選 旅遊小誌 的 cell 事件
    public void itemOnClick(int index) {
        // 取得相對應 index 的 TravelNoteUnit
        TravelNoteUnit unit = mTravelNoteUnitArrayList.get(index);

        // 傳回 View 端
        // 要求 View 畫面切換等 動作
        _showInterface.jumpTravleNodeDetail(unit);
    }




    // 根據查詢條件 設定查詢條件的UnitList，查詢條件分別有 地區、標籤、排序
    // 設定地區 QueryUnit List
    private void setLocationArrayList() {

        // A fresh list is built on every call, so choices follow the current request language.
        mLocationArrayList = new ArrayList<>();

        // 因為 mGeographyList 內有多個語言版本的版本，所以要取得現在所在語言版本的 地區的QM版本
        ArrayList<Object> geographyListArr = ((AppApplication) mContext.getApplicationContext()).mGeographyList;
        Map<String, Object> geographyObj = null;

        for(int i = 0; i < geographyListArr.size(); i++) {
            Map<String, Object> dic = (Map<String, Object>)geographyListArr.get(i);
            // Picks the first geography entry whose "lang" equals the app's current request
            // language; if none matches, the list stays empty.
            if(dic.get("lang").toString().equals(((AppApplication) mContext.getApplicationContext()).apiRequestLanguage)) {
                geographyObj = (Map<String, Object>)dic.get("geographyList");
                break;
            }
        }

        if(geographyObj != null && geographyObj.get("childNodeList") != null) {
            ArrayList<Map<String, Object>> childNodeList = (ArrayList<Map<String, Object>>)geographyObj.get("childNodeList");

            // Passing the raw maps with a null child list starts the top-level walk.
            setLocationChildList(childNodeList, null);
        }

        // 之後從 子頁面 回來時，要檢查是否有選擇地區，有的話要變更該地區的顯示文字
        if(mAreaId != null) {
            Map<String, QueryUnit> queryUnitMap = new HashMap<>();
            for (QueryUnit unit : mLocationArrayList) {
                // 依照 queryId 當作 key 存放
                queryUnitMap.put(unit.queryId, unit);
            }
            // Looks up the stored area id among the rebuilt choices so the button shows the name
            // in the current language.
            QueryUnit selectUnit = queryUnitMap.get(mAreaId);
            _showInterface.showSelectedItem("kSearchAction_Area", selectUnit.displayName);
        }
    }

    // 設定 標籤 QM
    private void setCategoryArrayList() {

        mCategoryArrayList = new ArrayList<>();

        // 因為 mTravelNoteCategoryList 內有多個語言版本的版本，所以要取得現在所在語言版本的 標籤的QM版本
        ArrayList<Object>mTravelNoteCategoryListArr = ((AppApplication) mContext.getApplicationContext()).mTravelNoteCategoryList;
        ArrayList<Map<String, Object>> travelNoteCategoryObj = null;

        for(int i = 0; i < mTravelNoteCategoryListArr.size(); i++) {
            Map<String, Object> dic = (Map<String, Object>)mTravelNoteCategoryListArr.get(i);
            if(dic.get("lang").toString().equals(((AppApplication) mContext.getApplicationContext()).apiRequestLanguage)) {
                travelNoteCategoryObj = (ArrayList<Map<String, Object>>)dic.get("travelNoteCategoryList");
                break;
            }
        }

        // With no category data for the current language, the list stays empty.
        if(travelNoteCategoryObj != null) {

            mCategoryArrayList.clear();
            setCategoryChildList(travelNoteCategoryObj, null);
        }

        // 之後從 子頁面 回來時，要檢查是否有選擇標籤，有的話要變更該標籤的顯示文字
        if(mCategoryId != null) {
            Map<String, QueryUnit> queryUnitMap = new HashMap<>();
            for (QueryUnit unit : mCategoryArrayList) {
                // 依照 queryId 當作 key 存放
                queryUnitMap.put(unit.queryId, unit);
            }
            QueryUnit selectUnit = queryUnitMap.get(mCategoryId);
            // Same relabelling as for areas, keyed by category id.
            _showInterface.showSelectedItem("kSearchAction_Category", selectUnit.displayName);
        }
    }


    // 根據 CategoryUnit 或 LocationUnit 設定 QueryUnit List
    private void setQueryUnit(Object unit, int level) {
        QueryUnit queryUnit = new QueryUnit();
        // 判斷 類別
        if(unit.getClass().toString().contains("CategoryUnit")) {
            queryUnit.queryId = ((CategoryUnit) unit).categoryId;
            queryUnit.displayName = ((CategoryUnit) unit).categoryName;
            queryUnit.level = level;
            mCategoryArrayList.add(queryUnit);
        } else if(unit.getClass().toString().contains("LocationUnit"))  {
            queryUnit.queryId = ((LocationUnit) unit).locationId;
            queryUnit.displayName = ((LocationUnit) unit).locationName;
            // Only locations carry a queryParameter; it becomes the request key for the area.
            queryUnit.queryParameter = ((LocationUnit) unit).parameterName;
            queryUnit.level = level;
            mLocationArrayList.add(queryUnit);
        }
    }

    // 設定 Category 的子選單
    private void setCategoryChildList(ArrayList<Map<String, Object>> mapCategoryList, ArrayList<CategoryUnit> categoryList) {
        // 第一次執行時只傳入 mapCategoryList
        // 子層只傳入 categoryList
        if(mapCategoryList != null) {
            for(int i = 0; i < mapCategoryList.size(); i++) {
                Map<String, Object> map = mapCategoryList.get(i);
                CategoryUnit categoryUnit = new CategoryUnit(map);
                // Top-level categories get level 0.
                setQueryUnit(categoryUnit, 0);

                if(categoryUnit.categoryUnitArrayList != null) {
                    // Recursion passes only the child list, so this call adds those children at
                    // level 1.
                    setCategoryChildList(null, categoryUnit.categoryUnitArrayList);
                }
            }

        }

        if(categoryList != null) {

            // Children are added at level 1 without visiting their own children, so the choice
            // list holds two levels at most.
            for(int i = 0; i < categoryList.size(); i++) {
                CategoryUnit unit = categoryList.get(i);
                setQueryUnit(unit, 1);
            }
        }
    }

    // 設定 Location 的子選單
    private void setLocationChildList(ArrayList<Map<String, Object>> mapLocationList, ArrayList<LocationUnit> locationList) {

        // 第一次執行時只傳入 mapLocationList
        // 子層只傳入 locationList

        if(mapLocationList != null) {
            for(int i = 0; i < mapLocationList.size(); i++) {
                Map<String, Object> map = mapLocationList.get(i);
                LocationUnit locationUnit = new LocationUnit(map);
                // Top-level locations get level 0, followed directly by their children.
                setQueryUnit(locationUnit, 0);

                if(locationUnit.childNodeArrayList != null) {
                    setLocationChildList(null, locationUnit.childNodeArrayList);
                }
            }

        }

        if(locationList != null) {

            for(int i = 0; i < locationList.size(); i++) {

                LocationUnit unit = locationList.get(i);
                // As with categories, only direct children are added, at level 1.
                setQueryUnit(unit, 1);
            }
        }
    }

    // 設定 排序 QM
    private void setSortItemArrayList() {

        mSortItemArrayList = new ArrayList<>();

        // The first choice has a null id and parameter, so selecting it clears mSort and mOrder
        // and the request falls back to the server's default order.
        QueryUnit unit = new QueryUnit();
        unit.queryId = null;
        unit.queryParameter = null;
        unit.displayName = LanguageService.shareInstance().getTravelNoteRecentPosts();
        mSortItemArrayList.add(unit);

        QueryUnit unit2 = new QueryUnit();
        // queryId becomes the "sort" value and queryParameter the "order" value of the request.
        unit2.queryId = "viewCount";
        unit2.queryParameter = "desc";
        unit2.displayName = LanguageService.shareInstance().getSortViewCountDesc();
        mSortItemArrayList.add(unit2);

    }





    // 查詢項目按鈕
    // 包含 地區、標籤、排序
    public void searchActionOnClick(String searchAction) {
        // 取得對應按鈕的查詢條項目表
        _showInterface.showQueryItemArray(searchAction);
    }

    // 用戶選擇了 查詢項目 列表的一個cell 後
    public void queryItemOnClick(int position, String searchAction) {

        String typeName;

        // position indexes the choice list for the given action, so the lists must not have been
        // rebuilt between showing and clicking.
        if(searchAction.equals("kSearchAction_Area")) {
            QueryUnit unit = mLocationArrayList.get(position);
            mAreaId = unit.queryId;
            mParameterName = unit.queryParameter;
            typeName = unit.displayName;
            _showInterface.showSelectedItem(searchAction, typeName);
        } else if(searchAction.equals("kSearchAction_Category")) {
            QueryUnit unit = mCategoryArrayList.get(position);
            mCategoryId = unit.queryId;
            typeName = unit.displayName;
            _showInterface.showSelectedItem(searchAction, typeName);
        } else if(searchAction.equals("kSearchAction_Sort")) {
            QueryUnit unit = mSortItemArrayList.get(position);
            mSort = unit.queryId;
            // A sort choice updates no button text, unlike area and category.
            mOrder = unit.queryParameter;
        }

        // Any action string, even an unknown one, leads to a fresh query from offset 0.
        reach();
    }

    private void reach() {
        // 重新查詢
        queryTravelNoteList(0);
    }

    public void queryConditionsCloseOnClick() {
        // Clears area and category only; the chosen sort stays in effect for the new query.
        mAreaId = null;
        mParameterName = null;
        mCategoryId = null;
        _showInterface.clearQueryConditions();
        reach();
    }
}
