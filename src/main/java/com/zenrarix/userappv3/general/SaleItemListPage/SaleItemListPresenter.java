/*
 * Runs a paged list of sale items that can be filtered by search keyword, category, banner, area
 * and sort order. The constructor stores the page mode and its id. attachView stores the view,
 * sends the first request and builds the flat area, category and sort choice lists. Click handlers
 * change the filter fields and reload from offset 0 through reach, and reachLastItemEvent asks for
 * the next page. showResult parses each reply, replaces or appends the shared item list based on
 * mOffset, and passes it to the view. Most methods call the view through mShowInterface, which
 * only attachView sets.
 */
package com.zenrarix.userappv3.general.SaleItemListPage;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.CategoryUnit;
import com.zenrarix.userappv3.general.Unit.LocationUnit;
import com.zenrarix.userappv3.general.Unit.QueryUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleItemListPresenter extends MainPresenter {

    /**
     * Set only in attachView, so it is null until the view is attached.
     */
    SaleItemListShowInterface mShowInterface;

    /**
     * Total item count from the latest reply. It starts at 0, so reachLastItemEvent asks for no
     * page before the first reply arrives.
     */
    int mTotalSaleItemCount;
    /**
     * Offset of the most recent request. showResult uses it to decide whether a reply replaces the
     * list or extends it.
     */
    int mOffset;
    /**
     * While this is non-null, reach and reachLastItemEvent use the search request whatever the
     * page mode.
     */
    String mSearchId;
    /**
     * Page mode. "Page_Search" and "Page_Category" have their own request paths, and every other
     * value goes through the banner request.
     */
    String mCondition;
    String mCategoryId;
    String mBannerId;
    String mAreaId;
    /**
     * Request parameter name under which mAreaId is sent. The area filter is sent only when both
     * are non-null.
     */
    String mParameterName;
    /**
     * Sort field and direction. When null, neither parameter is sent.
     */
    String mSort = null;
    String mOrder = null;

    /**
     * Flat choice lists built from the server trees. queryItemOnClick indexes into these lists
     * directly, so the view's indexes must follow the same order.
     */
    public List<QueryUnit> mLocationArrayList = new ArrayList<>();
    public List<QueryUnit> mCategoryArrayList = new ArrayList<>();
    public List<QueryUnit> mSortItemArrayList = new ArrayList<>();
    /**
     * Geography tree and category list from the last queryBannerDetail reply. They feed the choice
     * lists for banner-style page modes.
     */
    public HashMap<String, Object> mBannerGeographyList = new HashMap<>();
    public ArrayList<Map<String, Object>> mBannerCategoryList = new ArrayList<>();

    int localtionLevel = 0;

    /**
     * Items gathered across pages. Its size is the offset of the next page.
     */
    ArrayList<SaleItemUnit> mSaleItemUnitArrayList = new ArrayList<>();

    /**
     * The id is stored by mode. For example, ("Page_Category", "12") sets mCategoryId to "12", and
     * any mode other than search or category, "Page_More" included, stores it as the banner id.
     */
    public SaleItemListPresenter(Context context, String condition, String conditionId) {
        super(context);

        mCondition = condition;
        if (condition.equals("Page_Search")){       // 搜尋
            mSearchId = conditionId;
        }else if (condition.equals("Page_Category")){       // 分類
            mCategoryId = conditionId;
        }else if (condition.equals("Page_More")){
            mBannerId = conditionId;
        }else {
            mBannerId = conditionId;
        }
    }

    public void itemOnClick(int index){
        mShowInterface.jumpToSaleItemDetail(mSaleItemUnitArrayList.get(index));
    }


    /**
     * Area choices store both the id and the parameter name. Sort choices store field and
     * direction but show no selection text. Every call, even one with an unknown actionType,
     * reloads from offset 0; for example, sort index 1 sets "salePrice"/"desc".
     */
    public void queryItemOnClick(int index, String actionType){
        if (actionType.equals("kSearchAction_Area")){
            QueryUnit queryUnit = mLocationArrayList.get(index);
            mAreaId = queryUnit.queryId;
            mParameterName = queryUnit.queryParameter;
            String itemName = queryUnit.displayName;
            mShowInterface.showSelectedItem(actionType, itemName);
        }else if(actionType.equals("kSearchAction_Category")){
            QueryUnit queryUnit = mCategoryArrayList.get(index);
            mCategoryId = queryUnit.queryId;
            String itemName = queryUnit.displayName;
            mShowInterface.showSelectedItem(actionType, itemName);
        }else if(actionType.equals("kSearchAction_Sort")){
            QueryUnit queryUnit = mSortItemArrayList.get(index);
            mSort = queryUnit.queryId;
            mOrder = queryUnit.queryParameter;
        }

        reach();
    }

    public void searchActionOnClick(String actionType){
        mShowInterface.showQueryItemArray(actionType);
    }

    /**
     * Searches from offset 0 whatever mCondition is; while the keyword is kept, later reloads and
     * pages search with it too.
     */
    public void searchOnClick(String searchText){
        mSearchId = searchText;
        querySaleItemListBySearch(searchText, 0);
    }

    /**
     * Once the keyword is cleared, reach goes back to the mode's own request, unless the mode is
     * "Page_Search".
     */
    public void searchCloseOnClick(){
        mSearchId = null;
        mShowInterface.clearSearchText();
        reach();
    }

    /**
     * Only the area and category filters are dropped; the sort choice stays.
     */
    public void queryConditionsCloseOnClick(){
        mAreaId = null;
        mParameterName = null;
        mCategoryId = null;
        mShowInterface.clearQueryConditions();
        reach();
    }

    public void goBackOnClick(){
        mShowInterface.goBack();
    }

    @Override
    public void showResult(String requestCode, ApiResponseObj response) {
        super.showResult(requestCode, response);

        try{
            Map<String, Object> resultMap = JsonToMapUtility.toMap(response.getResult());

            if (requestCode.equals("queryBannerDetail")){
                // The parsed count is cast to Double, so the map must hold JSON numbers as Double.
                mTotalSaleItemCount = ((Double)resultMap.get("saleItemCount")).intValue();
                mBannerCategoryList.clear();
                mBannerCategoryList.addAll((ArrayList<Map<String, Object>>)resultMap.get("categoryList"));
                setCategoryArrayList();

                mBannerGeographyList.clear();
                mBannerGeographyList.putAll((HashMap<String, Object>)resultMap.get("geography"));
                setLocationArrayList();
                String bannerName = (String) resultMap.get("bannerName");
                if (!TextUtils.hasNoData(bannerName)) {
                    mShowInterface.setTitleName(bannerName);
                }
            }else {
                mTotalSaleItemCount = ((Double)resultMap.get("totalSaleItem")).intValue();
            }

            ArrayList<Map<String, Object>> saleItemMaps = (ArrayList<Map<String, Object>>) resultMap.get("saleItemList");

            // Offset 0 marks a fresh query, so old items are replaced. For example, with 20 items
            // a reply for offset 20 grows the list to 40, and a second reply for offset 20 then
            // sees size 40 and is dropped.
            if (mOffset == 0){
                mSaleItemUnitArrayList.clear();
            } else if (mOffset != mSaleItemUnitArrayList.size()) {
                // This page has already been appended by an earlier reply with the same offset
                return;
            }

            for (int i=0; i<saleItemMaps.size(); i++){
                mSaleItemUnitArrayList.add(new SaleItemUnit(saleItemMaps.get(i)));
            }

            // The same list instance is passed each time, holding every page so far.
            mShowInterface.updateList(mSaleItemUnitArrayList);
        }catch (Exception e){
            // Any parse or cast failure is only logged, and the view is not updated for that
            // reply.
            LogUtility.ed(e, "");
        }
    }

    /**
     * Restarts at offset 0. A kept keyword takes priority over the category and banner paths.
     */
    private void reach() {
        if (mCondition.equals("Page_Search") || mSearchId != null){
            querySaleItemListBySearch(mSearchId, 0);
        }else if (mCondition.equals("Page_Category")){
            querySaleItemListByCategory(mCategoryId, 0);
        }else {
            querySaleItemListByBanner(mBannerId, 0);
        }
    }

    /**
     * Worked example: with a total of 45 and 40 items loaded, this asks for offset 40; once 45 are
     * loaded, it does nothing.
     */
    public void reachLastItemEvent(){
        if (mSaleItemUnitArrayList.size() < mTotalSaleItemCount){
            if (mCondition.equals("Page_Search") || mSearchId != null){
                querySaleItemListBySearch(mSearchId, mSaleItemUnitArrayList.size());
            }else if (mCondition.equals("Page_Category")){
                querySaleItemListByCategory(mCategoryId, mSaleItemUnitArrayList.size());
            }else {
                querySaleItemListByBanner(mBannerId, mSaleItemUnitArrayList.size());
            }
        }
    }

    /**
     * Sends the given category id to querySaleItemList. The area value goes under the parameter
     * name the server supplied for that location.
     */
    void querySaleItemListByCategory(String categoryId, int offset){
        HashMap<String, String> parameters = new HashMap<>();
        mOffset = offset;
        parameters.put("offset", offset + "");
        if (mParameterName != null && mAreaId != null) {
            parameters.put(mParameterName, mAreaId);
        }
        parameters.put("categoryId", categoryId);
        parameters.put("offset", offset+"");
        if (mSort != null) parameters.put("sort", mSort);
        if (mOrder != null) parameters.put("order", mOrder);
        query("querySaleItemList", parameters);
    }

    /**
     * Uses queryBannerDetail, so the reply also refreshes the category and area lists. mOffset is
     * set before the request so showResult can compare against it.
     */
    void querySaleItemListByBanner(String bannerId, int offset){
        HashMap<String, String> parameters = new HashMap<>();
        mOffset = offset;
        parameters.put("offset", offset + "");
        if (mParameterName != null && mAreaId != null) {
            parameters.put(mParameterName, mAreaId);
        }
        if (mCategoryId != null) parameters.put("categoryId", mCategoryId);
        parameters.put("bannerId", bannerId);
        if (mSort != null) parameters.put("sort", mSort);
        if (mOrder != null) parameters.put("order", mOrder);

        LogUtility.vd("queryBannerDetail parameters : " + parameters);

        query("queryBannerDetail", parameters);
    }

    /**
     * A null or empty keyword is left out, so the request is filtered only by area, category and
     * sort.
     */
    void querySaleItemListBySearch(String keyWord, int offset){
        HashMap<String, String> parameters = new HashMap<>();
        mOffset = offset;
        parameters.put("offset", offset + "");
        if (mParameterName != null && mAreaId != null) {
            parameters.put(mParameterName, mAreaId);
        }
        if (mCategoryId != null) parameters.put("categoryId", mCategoryId);
        if (keyWord != null && !keyWord.equals("")) parameters.put("keyword", keyWord);
        if (mSort != null) parameters.put("sort", mSort);
        if (mOrder != null) parameters.put("order", mOrder);

        query("querySaleItemList", parameters);
    }

    /**
     * Builds three sort choices. The first has a null field and direction, so choosing it stops
     * sending sort parameters.
     */
    private void setSortItemArrayList(){
        // 排序(0)
        QueryUnit query0 = new QueryUnit();
        query0.queryId = null;
        query0.queryParameter = null;
        query0.displayName = LanguageService.shareInstance().getSortWeight();
        mSortItemArrayList.add(query0);
        // 排序(1)
        QueryUnit query1 = new QueryUnit();
        query1.queryId = "salePrice";
        query1.queryParameter = "desc";
        query1.displayName = LanguageService.shareInstance().getSortSalePriceDesc();
        mSortItemArrayList.add(query1);
        // 排序(2)
        QueryUnit query2 = new QueryUnit();
        query2.queryId = "salePrice";
        query2.queryParameter = "asc";
        query2.displayName = LanguageService.shareInstance().getSortSalePriceAsc();
        mSortItemArrayList.add(query2);
    }

    /**
     * Banner-style modes take categories from the last banner reply. Other modes take the app-wide
     * entry whose "lang" matches apiRequestLanguage. If no entry matches, the list is left as it
     * was.
     */
    private void setCategoryArrayList(){
        ArrayList<Map<String, Object>> dataArray;
        if (mCondition.equals("Page_More") || mCondition.equals("customizedSelect") || mCondition.equals("filterSelect")){
            dataArray = mBannerCategoryList;
        }else {
            ArrayList<Object> geographyListArray = ((AppApplication) mContext).mCategoryList;
            dataArray = null;
            for (int i=0; i<geographyListArray.size(); i++){
                Map<String, Object> subGeographyMap = (Map<String, Object>) geographyListArray.get(i);
                if (subGeographyMap.get("lang").toString().equals(((AppApplication) mContext).apiRequestLanguage)){
                    dataArray = (ArrayList<Map<String, Object>>) subGeographyMap.get("categoryList");
                    break;
                }
            }
        }

        if (dataArray != null) {
            mCategoryArrayList.clear();
            setCategoryChildList(dataArray, null);
        }

        // Shows the name of the category matching mCategoryId. Nothing is shown if no entry
        // matches.
        if (mCondition.equals("Page_Category")){        // 分類
            QueryUnit selectQueryUnit = null;
            // Indexed by category id; if ids repeat, the last entry wins.
            HashMap<String, QueryUnit> dataMap = new HashMap<>();
            for (QueryUnit item : mCategoryArrayList){
                dataMap.put(item.queryId, item);
            }
            selectQueryUnit = dataMap.get(mCategoryId);

            if (selectQueryUnit != null) {
                mShowInterface.showSelectedItem("kSearchAction_Category", selectQueryUnit.displayName);
            }
        }
    }

    /**
     * Banner-style modes use the banner geography only if a reply has filled it. Otherwise they
     * fall back to the app-wide list for the current language.
     */
    private void setLocationArrayList(){
        Map<String, Object> dataMap;

        if ((mCondition.equals("Page_More") || mCondition.equals("customizedSelect") || mCondition.equals("filterSelect")) && mBannerGeographyList.size() > 0){
            dataMap = mBannerGeographyList;
        }else {
            ArrayList<Object> geographyListArray = ((AppApplication) mContext).mGeographyList;
            dataMap = null;
            for (int i = 0; i < geographyListArray.size(); i++) {
                Map<String, Object> subGeographyMap = (Map<String, Object>) geographyListArray.get(i);
                if (subGeographyMap.get("lang").toString().equals(((AppApplication) mContext).apiRequestLanguage)) {
                    dataMap = (Map<String, Object>) subGeographyMap.get("geographyList");
                    break;
                }
            }
        }

        if (mLocationArrayList.size() > 0){
            mLocationArrayList.clear();
        }

        // If no language entry matched, dataMap is null and no locations are added.
        if (dataMap != null && dataMap.get("childNodeList") != null) {
            setLocationChildList((ArrayList<Map<String, Object>>)dataMap.get("childNodeList"), null);
        }


        // Shows the name of the area already chosen, for example one set through setTargetArea.
        if (mAreaId != null){
            QueryUnit selectQueryUnit = null;
            HashMap<String, QueryUnit> locationById = new HashMap<>();
            for (QueryUnit item : mLocationArrayList){
                locationById.put(item.queryId, item);
            }
            selectQueryUnit = locationById.get(mAreaId);

            mShowInterface.showSelectedItem("kSearchAction_Area", selectQueryUnit.displayName);
        }
    }

    /**
     * Flattens two levels. Each top-level category is added at level 0, followed at once by its
     * children at level 1; the children's own children are not visited. For example, A with
     * children A1 and A2, then B, gives A(0), A1(1), A2(1), B(0).
     */
    private void setCategoryChildList(ArrayList<Map<String, Object>> array, ArrayList<CategoryUnit> objArray){
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Map<String, Object> subMap = array.get(i);
                CategoryUnit categoryUnit = new CategoryUnit(subMap);
                setQueryUnit(categoryUnit, 0);
                if (categoryUnit.categoryUnitArrayList != null) {
                    setCategoryChildList(null, categoryUnit.categoryUnitArrayList);
                }
            }
        }

        if (objArray != null) {
            for (int i = 0; i < objArray.size(); i++) {
                setQueryUnit(objArray.get(i), 1);
            }
        }
    }

    /**
     * Flattens two levels like setCategoryChildList: each node at level 0, then its direct
     * children at level 1.
     */
    private void setLocationChildList(ArrayList<Map<String, Object>> array, ArrayList<LocationUnit> objArray){
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Map<String, Object> subMap = array.get(i);
                LocationUnit locationUnit = new LocationUnit(subMap);
                setQueryUnit(locationUnit, 0);
                if (locationUnit.childNodeArrayList != null) {
                    setLocationChildList(null, locationUnit.childNodeArrayList);
                }
            }
        }

        if (objArray != null) {
            for (int i = 0; i < objArray.size(); i++) {
                setQueryUnit(objArray.get(i), 1);
            }
        }
    }

    /**
     * Picks the target list by whether the runtime class name contains "CategoryUnit" or
     * "LocationUnit"; any other object adds nothing. Location entries also carry the request
     * parameter name.
     */
    private void setQueryUnit(Object object, int level){
        QueryUnit queryUnit = new QueryUnit();
        if (object.getClass().toString().contains("CategoryUnit")){
            CategoryUnit mCategoryUnit = (CategoryUnit)object;
            queryUnit.queryId = mCategoryUnit.categoryId;
            queryUnit.displayName = mCategoryUnit.categoryName;
            queryUnit.level = level;

            mCategoryArrayList.add(queryUnit);
        }else if (object.getClass().toString().contains("LocationUnit")){
            LocationUnit mLocationUnit = (LocationUnit)object;
            queryUnit.queryId = mLocationUnit.locationId;
            queryUnit.displayName = mLocationUnit.locationName;
            queryUnit.queryParameter = mLocationUnit.parameterName;
            queryUnit.level = level;

            mLocationArrayList.add(queryUnit);
        }
    }

    // 設定區域
    public void setTargetArea(QueryUnit area){
        mAreaId = area.queryId;
        mParameterName = area.queryParameter;
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (SaleItemListShowInterface) view;

        if (mCondition.equals("Page_Search")){      // 搜尋
            querySaleItemListBySearch(mSearchId, 0);
        }else if (mCondition.equals("Page_Category")){
            querySaleItemListByCategory(mCategoryId, 0);
        }else if (mCondition.equals("Page_More")){
            querySaleItemListByBanner(mBannerId, 0);
        }else {
            querySaleItemListByBanner(mBannerId, 0);
        }

        // At this point no banner reply has arrived, so areas come from the app-wide list, and
        // banner-style modes get an empty category list until the reply rebuilds it.
        setLocationArrayList();
        setCategoryArrayList();
        // Appends without clearing, so each call adds three more sort entries.
        setSortItemArrayList();
    }
}
