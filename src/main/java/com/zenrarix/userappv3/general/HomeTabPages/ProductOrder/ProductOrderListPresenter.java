package com.zenrarix.userappv3.general.HomeTabPages.ProductOrder;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the user's product orders for one status. The offset equals the number of orders already
 * held, and totalProductOrder from each reply bounds the paging.
 */
public class ProductOrderListPresenter extends MainPresenter {
    /* Variables */
    ProductOrderListShowInterface _showInterface;
    // Total Product Order From Query
    private int mTotalProductOrder = 0;
    // Product Order Offset
    private int mProductOrderQueryOffset = 0;
    private String mAccessStatus = "";
    // Product List
    private ArrayList<ProductOrderUnit> mProductOrderUnitArrayList = new ArrayList<>();

    public ProductOrderListPresenter(Context context) {
        super(context);
    }

    /* Override Functions For Base Presenter */
    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        _showInterface = (ProductOrderListShowInterface) view;
    }
    /* Override Functions For Base Presenter End */

    /* Store the order status*/
    public void setOrderStatus(String orderStatus) {
       mAccessStatus = orderStatus;
    }

    public void viewAppearEvent() {
        if (checkIsLogin()) {
            queryProductOrderList(mAccessStatus, 0);
        } else {
            _showInterface.setProductOrderList(new ArrayList<ProductOrderUnit>());
            _showInterface.setEmptyView(new ArrayList<ProductOrderUnit>());
        }
    }

    /* ############################### Function For View Appear ###############################*/
    private void queryProductOrderList(String status, int offset) {
        // null tells the view to hide the empty state while the query is pending.
        _showInterface.setEmptyView(null);
        // Remember the status for querying server when refreshing the product order list(e.g. scroll down)
        mAccessStatus = status;
        mProductOrderQueryOffset = offset;
        // Api settings and send query
        HashMap<String, Object> inputParams = new HashMap<>();
        inputParams.put("loginType", getLoginType());
        inputParams.put("accessToken", getLoginToken());
        inputParams.put("status", status);
        inputParams.put("offset", offset);
        query("userProductOrderList", inputParams);
    }

    @Override
    public void showResult(String uri, ApiResponseObj response) {
        // Every result is handled as the order-list reply, whatever the uri.
        super.showResult(uri, response);
        try {
            userProductOrderListResultHandle(JsonToMapUtility.toMap(response.getResult()));
        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    private void userProductOrderListResultHandle(Map<String, Object> resultMap) {
        // JSON numbers arrive as Double, so the total is narrowed with intValue. A missing key
        // throws, and showResult only logs the exception.
        mTotalProductOrder = ((Double) resultMap.get("totalProductOrder")).intValue();
        // The first page replaces the previous list
        if (mProductOrderQueryOffset == 0) {
            mProductOrderUnitArrayList.clear();
        } else if (mProductOrderQueryOffset != mProductOrderUnitArrayList.size()) {
            // This page has already been appended by an earlier reply with the same offset
            return;
        }
        ArrayList<Map<String, Object>> resultProductOrderList = (ArrayList<Map<String, Object>>) resultMap.get("productOrderList");
        for (int i = 0; i < resultProductOrderList.size(); i++) {
            ProductOrderUnit productOrderUnit = new ProductOrderUnit(resultProductOrderList.get(i));
            mProductOrderUnitArrayList.add(productOrderUnit);
        }
        if (mProductOrderQueryOffset == 0) {
            _showInterface.setProductOrderList(mProductOrderUnitArrayList);
            _showInterface.setEmptyView(mProductOrderUnitArrayList);
        } else {
            _showInterface.updateProductOrderList(mProductOrderUnitArrayList);
        }
    }

    /* ############################### Other Function ###############################*/
    public void productOrderListViewScrollToLastItem() {
        // For example, with 20 held and a total of 45, the next query uses offset 20. A second
        // identical query may go out while one is pending; its reply is then dropped.
        if (mProductOrderUnitArrayList.size() < mTotalProductOrder) {
            mProductOrderQueryOffset = mProductOrderUnitArrayList.size();
            queryProductOrderList(mAccessStatus, mProductOrderQueryOffset);
        }
    }
    /* ############################### Product Order Button Functions ###############################*/

    public void statusButtonOnClick(String status) {
        _showInterface.setSelectedStatus(status);
        // Clear data shown
        mProductOrderUnitArrayList.clear();
        _showInterface.setProductOrderList(mProductOrderUnitArrayList);
        // Query the product order list again
        if (checkIsLogin()) {
            // When not logged in, the cleared list is left shown.
            queryProductOrderList(status, 0);
        }
    }

    public void redeemButtonClicked(int selectedIndex, List<ProductOrderUnit> productOrderList) {
        _showInterface.showQRCodeDialog(selectedIndex, productOrderList);
    }

    public void viewDetailClicked(ProductOrderUnit productOrdeUnit) {
        _showInterface.jumpToProductItemDetailActivity(productOrdeUnit.originalProductId, productOrdeUnit.descriptorId);
    }

    public void emptyButtonOnClick() {
        if (checkIsLogin()) {
            _showInterface.jumpToFragment("AppIndex");
        } else {
            _showInterface.showLoginActivity();
        }
    }
}
