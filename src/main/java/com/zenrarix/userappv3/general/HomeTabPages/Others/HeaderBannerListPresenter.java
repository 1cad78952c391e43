/*
 * Fetches the app index, takes the banners from its second banner panel and hands the first
 * banner's sale items to the view. attachView stores the view and calls queryAppIndex at once.
 * showResult reacts only to the queryAppIndex action, parses the result into a map and passes it
 * to appIndexResultHandle. The sale item list kept here is the same one given to the view, so
 * itemOnClick can map a list position back to its item.
 */
package com.zenrarix.userappv3.general.HomeTabPages.Others;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.BannerUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeaderBannerListPresenter  extends MainPresenter {
    /**
     * Set in attachView and used for every call back to the view, so it is null until a view is
     * attached.
     */
    HeaderBannerListShowInterface mShowInterface;

    private ArrayList<BannerUnit> mHeaderBannerUnitArrayList = new ArrayList<>();
    private  ArrayList<SaleItemUnit> mSaleItemUnitArrayList  =new ArrayList<>();

    public HeaderBannerListPresenter(Context context){
        super(context);
    }

    @Override
    public void showResult(String action, ApiResponseObj data) {
        super.showResult(action, data);
        try{
            if(action.equals("queryAppIndex")){
                Map<String, Object> resultHashMap = JsonToMapUtility.toMap(data.getResult());
                appIndexResultHandle(resultHashMap);
            }
        }catch (Exception e){
            // Any failure while parsing is logged here and the view is not updated, for example a
            // missing key, a wrong type, or a bannerPanelList with fewer than two panels.
            LogUtility.ed(e, "");
        }
    }

    @Override
    public void showError(String action, Response response, String... data) {
        super.showError(action, response, data);
    }

    public void queryAppIndex(){
        HashMap<String, Object> queryHashMap = new HashMap<>();
        // Both values are sent as empty strings.
        queryHashMap.put("loginType", "");
        queryHashMap.put("accessToken", "");

        query("queryAppIndex",queryHashMap);
    }

    private void appIndexResultHandle(Map<String, Object> resultHashMap){
        ArrayList bannerPanelList = (ArrayList)(resultHashMap.get("bannerPanelList"));
        LogUtility.vd("bannerPanelList : " + bannerPanelList);

        // The header banners are taken from the second banner panel
        Map<String, Object> innerMap = (Map<String, Object>)bannerPanelList.get(1);
        ArrayList<Map<String,Object>> bannerInfos = (ArrayList<Map<String,Object>>) (innerMap.get("bannerList"));

        bannerInfosLoadHandle(bannerInfos, mHeaderBannerUnitArrayList);
        if(checkHasData(mHeaderBannerUnitArrayList)){
            // Only the first banner's items are shown; the reference is kept so that itemOnClick
            // indexes the same list the view received.
            mSaleItemUnitArrayList = mHeaderBannerUnitArrayList.get(0).saleItemUnitArrayList;
            mShowInterface.updateSaleItemList(mSaleItemUnitArrayList);
        }
    }

    private void bannerInfosLoadHandle(ArrayList<Map<String,Object>> bannerInfos, ArrayList<BannerUnit> bannerUnitArrayList){
        // A missing bannerList key gives null here, which leaves the banner list unchanged.
        if(bannerInfos == null) return;
        LogUtils.d(TAG, "bannerInfosLoadHandle bannerInfos size=" + bannerInfos.size());

        for(int i = 0; i < bannerInfos.size(); i++){
            Map<String,Object> bannerInfoMap = bannerInfos.get(i);
            BannerUnit bannerUnit = new BannerUnit(bannerInfoMap);
            bannerUnitArrayList.add(bannerUnit);
        }
    }

    public void itemOnClick(int pos){
        // pos is an adapter position; it must be below the size of the list last sent to the view,
        // or get throws.
        mShowInterface.jumpToSaleItemDetail(mSaleItemUnitArrayList.get(pos));
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (HeaderBannerListShowInterface)view;
        queryAppIndex();
    }
}
