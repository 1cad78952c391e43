/*
 * Builds the home index screen from one server query and routes the user's taps on it. A query is
 * sent when the view attaches or after a language change. showResult clears the view, turns each
 * banner panel into a banner view keyed by panel code and show order, and inserts the category
 * section after the first panel. It then handles the response header on a separate thread to
 * refresh menu titles. Banner lists and categories are kept in fields so click handlers can find
 * the tapped item again by splitting the view tag; attachView must run first, since every handler
 * uses the view it stores.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AppIndex;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.BannerUnit;
import com.zenrarix.userappv3.general.Unit.CategoryUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppIndexContentPresenter extends MainPresenter
{
    /**
     * Banner lists per panel, keyed by "panelCode\nshowOrder"; filled while building the screen
     * and read back by the banner click handlers.
     */
    private HashMap<String, Object> mBannerUnitArrayListMap = new HashMap<>();
    /**
     * Categories for the current language, rebuilt on each result; its order matches the indexes
     * used in "CategoryOneStep_n" tags.
     */
    private ArrayList<CategoryUnit> mCategoryUnitArrayList = new ArrayList<>();
    /**
     * Filtered sale item lists saved by bannerMoreButtonOnClick, keyed by the full button tag.
     */
    private HashMap<String, Object> mKeepFilteredSaleItemArrayDictionary = new HashMap<>();

    AppIndexContentShowInterface _showInterface;
    /**
     * Last parsed result body, kept after each successful response.
     */
    HashMap<String, Object> mResultJsonData;

    public AppIndexContentPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        _showInterface = ((AppIndexContentShowInterface)view);
        _showInterface.changeMenuItemTitles();
        queryAppIndex();
    }

    public void viewAppearEvent(){
        // The application-wide flag makes the screen reload once after a language change: it is
        // cleared before reloading, so later appearances do nothing.
        if (((AppApplication)mContext.getApplicationContext()).forceAppIndexLanguageChange) {
            ((AppApplication)mContext.getApplicationContext()).forceAppIndexLanguageChange = false;
            _showInterface.removeAllView();
            _showInterface.changeMenuItemTitles();
            queryAppIndex();
        }
    }

    /**
     * The request sends empty login fields and asks for no resources; the answer comes back
     * through showResult or showError with the action "queryAppIndex".
     */
    public void queryAppIndex(){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("loginType","");
        hashMap.put("accessToken","");
        hashMap.put("requireResource",false);
        query("queryAppIndex",hashMap);
    }

    @Override
    public void showResult(String action, ApiResponseObj data){
        super.showResult(action,data);
        try {
            _showInterface.setReloadVisible(false);
            _showInterface.removeAllView();
            HashMap<String, Object> resultHashMap = (HashMap<String, Object>) JsonToMapUtility.jsonToMap(data.getResult());
            final HashMap headerJsonData = (HashMap) JsonToMapUtility.jsonToMap(data.getHeader());
            mResultJsonData = resultHashMap;
            appIndexResultHandle(resultHashMap);
            // Header processing runs off the calling thread; it posts its view update back to the
            // main looper itself.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    apiHeaderResultHandleWithMultiLanguage(headerJsonData);
                }
            }.start();
        }catch (Exception e){
            LogUtility.ed(e,"");
        }
    }

    @Override
    public void showError(String action, Response response, String... data) {
        // A failed query only shows the reload control; the views from any earlier result are left
        // in place.
        super.showError(action, response, data);
        _showInterface.setReloadVisible(true);
    }

    /**
     * Adds one banner view per panel in server order, each followed by a gap view, with the
     * category section placed after the panel at index 0. A panel whose banner list is empty is
     * skipped entirely, without view or gap, unless its layout is APP_FULLSLIDER_BANNER.
     */
    private void appIndexResultHandle(Map<String,Object> resultHashMap){
        ArrayList<Object> bannerPanelList = (ArrayList<Object>) resultHashMap.get("bannerPanelList");
        int bannerCount = bannerPanelList.size();
        for (int b = 0; b < bannerCount; b++) {
            Map<String,Object> bannerInputData = (Map<String,Object>) bannerPanelList.get(b);
            ArrayList<Map<String,Object>> bannerUnitArrayList = (ArrayList<Map<String,Object>>)bannerInputData.get("bannerList");
            String bannerPanelCode = (String)bannerInputData.get("bannerPanelCode");
            String layoutType = (String)bannerInputData.get("layoutType");

            LogUtility.vd("Add bannerPanelCode : " + bannerPanelCode + ",layoutType : " + layoutType);

            // showOrder is cast to Double and truncated, so 3.0 gives the key "PANEL_A\n3" for
            // panel code "PANEL_A"; a missing showOrder gives "PANEL_A\n0".
            int showOrder = 0;
            if (bannerInputData.get("showOrder")!=null)
                showOrder = ((Double)bannerInputData.get("showOrder")).intValue();
            String uniquePanelCode = bannerPanelCode + "\n" + showOrder;
            ArrayList<BannerUnit> targetBannerUnitList = getBannerUnitArrayListFromBannerList(bannerUnitArrayList);
            // An empty full slider gets one placeholder unit with image "default.png" so it still
            // shows.
            if (targetBannerUnitList.size()==0){
                if (layoutType.equals("APP_FULLSLIDER_BANNER")){
                    BannerUnit tempBannerUnit = new BannerUnit();
                    tempBannerUnit.imageSource = "default.png";
                    targetBannerUnitList.add(tempBannerUnit);
                }else{
                    continue;
                }
            }
            mBannerUnitArrayListMap.put(uniquePanelCode,targetBannerUnitList);
            String layoutTag;
            // For CUSTOMIZED panels the panel code itself picks the layout; otherwise the layout
            // type does. getMappingByTag returns "" when nothing matches.
            if (layoutType.equals("CUSTOMIZED")){
                layoutTag = bannerPanelCode;
                layoutTag = AppIndexLayoutMapping.getMappingByTag(layoutTag);
            }else {
                layoutTag = AppIndexLayoutMapping.getMappingByTag(layoutType);
            }

            _showInterface.addBannerView(layoutTag, uniquePanelCode, (ArrayList<BannerUnit>) mBannerUnitArrayListMap.get(uniquePanelCode));

            // The category block is built only in the pass for index 0, so it is left out when the
            // first panel was skipped above.
            if (b == 0){
                int categoryDisplayMode = 0;
                // The mode arrives as a string; a missing value counts as 0, and 0 adds no
                // categories.
                if (resultHashMap.get("categoryDisplayMode") != null){
                    String tempCategoryDisplayMode = (String)resultHashMap.get("categoryDisplayMode");
                    categoryDisplayMode = Integer.parseInt(tempCategoryDisplayMode);
                }
                ArrayList<Object> categoryArrayList = ((AppApplication)mContext).mCategoryList;
                ArrayList<Object> smallCategoryList = null;
                // The first entry whose "lang" equals the current request language supplies the
                // category list; with no match, no categories are shown.
                for (int i=0; i<categoryArrayList.size(); i++){
                    Map<String,Object> singleCategoryUnit = (Map<String,Object>) categoryArrayList.get(i);
                    if (singleCategoryUnit.get("lang").toString().equals(((AppApplication)mContext).apiRequestLanguage)){
                        smallCategoryList = (ArrayList<Object>) singleCategoryUnit.get("categoryList");
                        break;
                    }
                }
                if (smallCategoryList != null && categoryDisplayMode != 0){
                    mCategoryUnitArrayList.clear();
                    // Mode 1 passes the whole list to one view; any other nonzero mode adds a gap
                    // and then one banner view per category.
                    if (categoryDisplayMode == 1){
                        for (int i = 0;i<smallCategoryList.size();i++){
                            CategoryUnit unit = new CategoryUnit((Map<String,Object>)smallCategoryList.get(i));
                            mCategoryUnitArrayList.add(unit);
                        }
                        _showInterface.addCategoryOneStepView(mCategoryUnitArrayList);
                    }else {
                        _showInterface.addGapView();
                        for (int i = 0;i<smallCategoryList.size();i++){
                            CategoryUnit unit = new CategoryUnit((Map<String,Object>)smallCategoryList.get(i));
                            mCategoryUnitArrayList.add(unit);
                            _showInterface.addCategoryBannerView(unit);
                        }
                    }
                }
                LogUtility.vd("CategoryDisplayMode : " + categoryDisplayMode);
                LogUtility.vd("Category Count = " + mCategoryUnitArrayList.size());
            }

            _showInterface.addGapView();
        }
    }

    private ArrayList<BannerUnit> getBannerUnitArrayListFromBannerList(ArrayList<Map<String,Object>>bannerList){
        // A null banner list gives an empty result, which the caller treats as an empty panel.
        ArrayList<BannerUnit> resultArray = new ArrayList<>();
        if (bannerList==null){
            return resultArray;
        }
        for (int i=0; i<bannerList.size(); i++){
            Map<String,Object> sampleMap = bannerList.get(i);
            BannerUnit bannerUnit = new BannerUnit(sampleMap);
            resultArray.add(bannerUnit);
        }
        return resultArray;
    }

    public void reloadOnClick(){
        queryAppIndex();
    }

    public void searchOnClick(){
        _showInterface.jumpToSaleItemSearchPage();
    }

    public void scanCodeOnClick(String pageName){
        if (checkIsLogin()) {
            _showInterface.jumpToScanCodePage(pageName);
        }else {
            _showInterface.showAlertDialog(0,"", 0,LanguageService.shareInstance().getChannelPageNotLoginTitle(),false,LanguageService.shareInstance().getConfirm(),"");
            _showInterface.jumpToFragment("AppIndex");
        }
    }

    @Override
    public boolean checkIsLogin() {
        return getLoginToken() != null && getLoginToken().length() > 0;
    }

    /**
     * The tag is either "panelCode\nshowOrder", where index picks the banner in that panel, or
     * "panelCode\nshowOrder\nbannerIndex", where index picks a sale item inside that banner. Both
     * forms look up the same map key; a tag of any other length leads to no action.
     */
    public void bannerItemOnClick(String _tag, int index){
        String[] tagArray = _tag.split("\n");
        String bannerKey = "";
        if (tagArray.length == 3){
            bannerKey = tagArray[0] + "\n" + tagArray[1];
        }else {bannerKey = _tag;}
        ArrayList<BannerUnit> targetBannerUnitArrayList = (ArrayList<BannerUnit>) mBannerUnitArrayListMap.get(bannerKey);
        if (tagArray.length == 2){
            if (!(targetBannerUnitArrayList.get(index) instanceof BannerUnit)){
                return;
            }
            BannerUnit targetBannerUnit = targetBannerUnitArrayList.get(index);
            LogUtility.vd(" ");
            LogUtility.vd("___ targetBannerUnit : " + targetBannerUnit.bannerPanelCode + " ___");
            // A banner with no redirect type does nothing when tapped.
            if (targetBannerUnit.redirectType == null)
                return;
            if ("specificSelect".equals(targetBannerUnit.redirectType)){
                if (targetBannerUnit.saleItemUnit == null){
                    return;
                }
                // A closed sale item shows its status name in a dialog instead of opening the
                // detail page.
                if (targetBannerUnit.saleItemUnit.status.equals("CLOSE")){
                    _showInterface.showAlertDialog(0,"", 0,targetBannerUnit.saleItemUnit.statusName,true,"","");
                    return;
                }
                _showInterface.jumpToSaleItemDetailPage(targetBannerUnit.saleItemUnit);
            }else if ("urlSelect".equals(targetBannerUnit.redirectType)){
                _showInterface.jumpToWebContentPage(targetBannerUnit.bannerName,targetBannerUnit.redirectUrl);
            }else {
                // These two types pass their sale item list through ParametersContainer before the
                // list page opens; customizedSelectSpot opens no page at all.
                if ("customizedSelect".equals(targetBannerUnit.redirectType) || "filterSelect".equals(targetBannerUnit.redirectType)){
                    ParametersContainer.putSaleItemUnitArrayList(targetBannerUnit.saleItemUnitArrayList);
                }
                if (!"customizedSelectSpot".equals(targetBannerUnit.redirectType)){
                    _showInterface.jumpToSaleItemListPage(targetBannerUnit.bannerName,targetBannerUnit.redirectType,targetBannerUnit.bannerId);
                }
            }
        }else if (tagArray.length == 3){
            int saleItemIndex = Integer.parseInt(tagArray[2]);
            if (!(targetBannerUnitArrayList.get(saleItemIndex) instanceof BannerUnit)){
                return;
            }
            BannerUnit targetBannerUnit = targetBannerUnitArrayList.get(saleItemIndex);
            LogUtility.vd(" ");
            LogUtility.vd("___ targetBannerUnit : " + targetBannerUnit.bannerPanelCode + " ___");
            ArrayList<SaleItemUnit> saleItemUnitArrayList = targetBannerUnit.saleItemUnitArrayList;
            // A main item opens the whole list as a "Page_More" page; any other item opens its own
            // detail page.
            if (saleItemUnitArrayList.get(index).isMainItem){
                LogUtility.vd("targetSaleItemUnit : mainItem");
                ParametersContainer.putSaleItemUnitArrayList(targetBannerUnit.saleItemUnitArrayList);
                ((AppIndexContentShowInterface)mMainView).jumpToSaleItemListPage(targetBannerUnit.bannerName,"Page_More",targetBannerUnit.bannerId);
            }else {
                LogUtility.vd("targetSaleItemUnit : " + saleItemUnitArrayList.get(index).saleItemName);
                _showInterface.jumpToSaleItemDetailPage(saleItemUnitArrayList.get(index));
            }
        }
    }

    /**
     * Only three-part tags "panelCode\nshowOrder\nbannerIndex" are handled; a null or empty sale
     * item list does nothing.
     */
    public void bannerMoreButtonOnClick(String _tag){
        String[] tagArray = _tag.split("\n");
        if (tagArray.length < 3){
            return;
        }
        String bannerKey = tagArray[0] + "\n" + tagArray[1];
        ArrayList<BannerUnit> targetBannerUnitArrayList = (ArrayList<BannerUnit>) mBannerUnitArrayListMap.get(bannerKey);
        int bannerIndex = Integer.parseInt(tagArray[2]);
        BannerUnit targetBannerUnit = targetBannerUnitArrayList.get(bannerIndex);
        LogUtility.vd("SaleItem Banner More : " + targetBannerUnit.bannerPanelCode + ", bannerIndex : " + bannerIndex);
        String _bannerName = targetBannerUnit.bannerName;
        if (targetBannerUnit.saleItemUnitArrayList != null && targetBannerUnit.saleItemUnitArrayList.size() > 0){
            // When item 0 is a main item it is dropped: a list of 4 with a main item at 0 hands
            // the list page the 3 items from index 1 on.
            if (targetBannerUnit.saleItemUnitArrayList.get(0).isMainItem){
                ArrayList<SaleItemUnit> keepFilteredSaleItemArray = new ArrayList<>();
                for (int i=1; i<targetBannerUnit.saleItemUnitArrayList.size(); i++){
                    keepFilteredSaleItemArray.add(targetBannerUnit.saleItemUnitArrayList.get(i));
                }
                mKeepFilteredSaleItemArrayDictionary.put(_tag, keepFilteredSaleItemArray);
                ParametersContainer.putSaleItemUnitArrayList(keepFilteredSaleItemArray);
                ((AppIndexContentShowInterface)mMainView).jumpToSaleItemListPage(_bannerName,"Page_More",targetBannerUnit.bannerId);
            }else {
                ParametersContainer.putSaleItemUnitArrayList(targetBannerUnit.saleItemUnitArrayList);
                ((AppIndexContentShowInterface)mMainView).jumpToSaleItemListPage(_bannerName,"Page_More",targetBannerUnit.bannerId);
            }
        }
    }

    public void categoryItemOnClick(String _tag){
        LogUtility.vd("Category Item On Click : " + _tag);
        String[] splitedTagArray;
        // One-step tags look like "CategoryOneStep_2"; the number after "_" indexes
        // mCategoryUnitArrayList directly.
        if (_tag.contains("CategoryOneStep")){
            splitedTagArray = _tag.split("_");
            LogUtility.vd("index : " + splitedTagArray[1]);
            int index = Integer.parseInt(splitedTagArray[1]);
            CategoryUnit targetCategoryUnit = mCategoryUnitArrayList.get(index);
            _showInterface.jumpToSaleItemListPage(targetCategoryUnit);
        }else {
            // Other tags are "bigCategoryId_smallCategoryId"; the search finds the top category,
            // then the sub-category, and does nothing if either is not found.
            splitedTagArray = _tag.split("_");
            String bigCategoryId = splitedTagArray[0];
            String smallCategoryId = splitedTagArray[1];
            for (int i=0;i<mCategoryUnitArrayList.size();i++){
                if (mCategoryUnitArrayList.get(i).categoryId.equals(bigCategoryId)){
                    CategoryUnit bigCategoryUnit = mCategoryUnitArrayList.get(i);
                    boolean done = false;
                    for (int k=0;k <bigCategoryUnit.categoryUnitArrayList.size(); k++){
                        if (bigCategoryUnit.categoryUnitArrayList.get(k).categoryId.equals(smallCategoryId)){
                            done = true;
                            CategoryUnit smallCategoryUnit = bigCategoryUnit.categoryUnitArrayList.get(k);
                            _showInterface.jumpToSaleItemListPage(smallCategoryUnit);
                            break;
                        }
                    }
                    // done stops the outer loop once a match has opened a page.
                    if (done)
                        break;
                }
            }
        }
    }

    /**
     * Runs on the thread started in showResult. It installs a new LanguageService and compares the
     * header's resourceVersion with the app's stored version, both parsed with the pattern
     * yyyyMMddHHmm. Both branches end by posting changeMenuItemTitles to the main looper, so the
     * view is only touched on the main thread.
     */
    private void apiHeaderResultHandleWithMultiLanguage(Map<String,Object> resultHashMap){
        ((AppApplication) mContext.getApplicationContext()).mLanguageService = new LanguageService(mContext);
        // Default used when the header has no channelId; the value is only logged here.
        String serverChannelId = "gdWk";
        if (resultHashMap.get("channelId") != null){
            serverChannelId = (String)resultHashMap.get("channelId");
        }
        final String serverLanguageVersion = (String)resultHashMap.get("resourceVersion");
        String appLanguageVersion = ((AppApplication) mContext.getApplicationContext()).mLanguageVersion;
        LogUtility.vd("---> [Server] language version : " + serverLanguageVersion +", channelId : " + serverChannelId);
        LogUtility.vd("---> [Local]  language version : " + appLanguageVersion);
        // A server version parsing to a later minute than the local one counts as newer; equal or
        // older versions use the saved language data.
        if (CalendarUnit.getSpecificDateFromString(serverLanguageVersion,"yyyyMMddHHmm").compareTo(CalendarUnit.getSpecificDateFromString(appLanguageVersion,"yyyyMMddHHmm")) > 0 ){
            LogUtility.vd("   --> Language from [server]");
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Run from an AsyncTask worker, so the title update must be posted back to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            _showInterface.changeMenuItemTitles();
                        }
                    });
                }
            });
        }else {
            LogUtility.vd("   --> Language from [saved]");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    _showInterface.changeMenuItemTitles();
                }
            });
        }
    }

    /**
     * Adds five general item views; each tag matches one of the constants below, which
     * generalItemOnClick dispatches on.
     */
    private void taipeiPassItemsAdd(){
        ((AppIndexContentShowInterface)mMainView).addGeneralItemView("index_icon_card", LanguageService.shareInstance().getTaipeiFunPassChoose(),"#08AB99","Taipei_FunPass_Item_Choose");              //台北PASS
        ((AppIndexContentShowInterface)mMainView).addGeneralItemView("index_icon_star", LanguageService.shareInstance().getMySmartCard(),"#37BAAB","Taipei_FunPass_Item_Card");                        //我的智慧卡
        ((AppIndexContentShowInterface)mMainView).addGeneralItemView("index_icon_shop",LanguageService.shareInstance().getSearchTaipeiFunPassShop(),"#08AB99","Taipei_FunPass_Item_Shop");                //查詢台北PASS優惠店
        ((AppIndexContentShowInterface)mMainView).addGeneralItemView("index_icon_download",LanguageService.shareInstance().getTaipeiFunPassGetCard(),"#37BAAB","Taipei_FunPass_Item_Get_Card");     //台北PASS領取方式
        ((AppIndexContentShowInterface)mMainView).addGeneralItemView("index_icon_purchase",LanguageService.shareInstance().getTaipeiFunPassPurchase(),"#08AB99","Taipei_FunPass_Item_Purchase");     //購買台北PASS
    }

    /**
     * View tags shared between taipeiPassItemsAdd and generalItemOnClick; the two must stay equal.
     */
    final String Taipei_FunPass_Item_Choose = "Taipei_FunPass_Item_Choose";
    final String Taipei_FunPass_Item_Card = "Taipei_FunPass_Item_Card";
    final String Taipei_FunPass_Item_Shop = "Taipei_FunPass_Item_Shop";
    final String Taipei_FunPass_Item_Get_Card = "Taipei_FunPass_Item_Get_Card";
    final String Taipei_FunPass_Item_Purchase = "Taipei_FunPass_Item_Purchase";
    public void generalItemOnClick(String _tag){
        LogUtility.vd("AppIndex general item On Click : " + _tag);
        // The current request language is added to the web page links as the lang query parameter.
        String currentLanguage = ((AppApplication) mContext.getApplicationContext()).apiRequestLanguage;

        if (_tag.equals(Taipei_FunPass_Item_Choose)){     //台北PASS
            _showInterface.jumpToTaipeiFunPassPage();
        }else if (_tag.equals(Taipei_FunPass_Item_Card)){      //我的智慧卡
            _showInterface.jumpToSmartCardPage();
        }else if (_tag.equals(Taipei_FunPass_Item_Shop)){      //查詢台北PASS優惠店
            _showInterface.jumpToWebContentPage(LanguageService.shareInstance().getTaipeiFunPassShop(),"https://test-pass-map.example/map?lang=" + currentLanguage);
        }else if (_tag.equals(Taipei_FunPass_Item_Get_Card)){    //台北PASS領取方式
            _showInterface.jumpToWebContentPage(LanguageService.shareInstance().getTaipeiFunPassGetCard(),"https://pass-info.example/where-to-pickup.html?preview=1&lang=" + currentLanguage);
        }else if (_tag.equals(Taipei_FunPass_Item_Purchase)){    //購買台北PASS
            // An unknown tag falls through every branch and does nothing.
            _showInterface.jumpToSaleItemListPage(LanguageService.shareInstance().getTaipeiFunPassPurchase(), "Page_Search_Fix", "");
        }
    }
}
