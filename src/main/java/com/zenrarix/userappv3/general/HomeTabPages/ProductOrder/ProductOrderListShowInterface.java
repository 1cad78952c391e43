package com.zenrarix.userappv3.general.HomeTabPages.ProductOrder;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the product order list; it only declares what the screen must do, and the
 * presenter decides when each call happens.
 */
public interface ProductOrderListShowInterface extends BaseViewInterface
{
    // jump to product item detail
    public void jumpToProductItemDetailActivity(String orderCode, String orderDetailCode);

    // set product order list view
    public void setProductOrderList(ArrayList<ProductOrderUnit> items);

    // update product order list status
    public void updateProductOrderList(ArrayList<ProductOrderUnit> items);

    // set empty view
    public void setEmptyView(ArrayList<ProductOrderUnit> itemList);

    // show qr code dialog
    public void showQRCodeDialog(int position, List<ProductOrderUnit> orederList);

    // set selected status
    public void setSelectedStatus(String status);

    // jump to fragment
    public void jumpToFragment(String homeTabFragmentName);
}
