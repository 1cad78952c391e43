/*
 * Loads the signed-in user's favorite sale items and hands them to the favorites screen. Attaching
 * a view casts it to FavoriteListShowInterface and starts the userFavoriteList query with the
 * login type and token. The reply comes back through showResult under that same op name, which
 * rebuilds the item list and pushes it to the view. Item taps are resolved by position against
 * that same list, so positions match what the view was last given.
 */
package com.zenrarix.userappv3.general.Favorite;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoriteListPresenter extends MainPresenter {

    private ArrayList<SaleItemUnit> mSaleItemUnitArrayList = new ArrayList<>();

    private FavoriteListShowInterface mShowInterface;

    public FavoriteListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface v) {
        super.attachView(v);
        // The attached view must implement FavoriteListShowInterface, or this cast throws.
        mShowInterface = (FavoriteListShowInterface) v;

        queryUserFavoriteList();
    }

    public void queryUserFavoriteList() {
        HashMap queryMap = new HashMap<>();
        queryMap.put("loginType", getLoginType());
        queryMap.put("accessToken", getLoginToken());
        query("userFavoriteList", queryMap);
    }

    public void itemOnClick(int position) {
        SaleItemUnit saleItemUnit = mSaleItemUnitArrayList.get(position);
        mShowInterface.jumpToSaleItemDetail(saleItemUnit);
    }

    public void emptyButtonOnClick() {
        // The shared flag is set before navigating back, so it is already in place when the main
        // activity comes up.
        ParametersContainer.mShowMainActivityGoToAppIndex = true;
        mShowInterface.goBackToMainActivity();
    }

    @Override
    public void showResult(String op, ApiResponseObj data) {
        super.showResult(op, data);
        try {
            if (op.equals("userFavoriteList")) {
                Map dataMap = JsonToMapUtility.toMap(data.getResult());

                ArrayList saleItemFavoriteList = (ArrayList) dataMap.get("saleItemFavoriteList");
                // The list is cleared before refilling, so a reply with no items leaves no stale
                // entries and the view receives an empty list.
                mSaleItemUnitArrayList.clear();
                if (checkHasData(saleItemFavoriteList)) {
                    for (int i=0; i<saleItemFavoriteList.size(); i++) {
                        Map saleItemMap = (Map) saleItemFavoriteList.get(i);
                        SaleItemUnit saleItemUnit = new SaleItemUnit(saleItemMap);
                        mSaleItemUnitArrayList.add(saleItemUnit);
                    }
                }
                LogUtils.d(TAG, "showResult, mSaleItemUnitArrayList.size()=" + mSaleItemUnitArrayList.size());

                mShowInterface.updateFavoriteList(mSaleItemUnitArrayList);
            }
        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }
}
