/*
 * Callbacks the cart presenter uses to drive its page: switching to a named fragment, showing the
 * empty view or the payment list, opening one payment's detail, and confirming deletion of a row
 * position.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;

import java.util.List;

public interface ShoppingCartContentShowInterface extends BaseViewInterface {
    void jumpToFragment(String fragmentName);
    void setEmptyView(List<ShoppingCarPaymentUnit> shoppingCarPaymentUnitArrayList);
    void setShoppingCarList(List<ShoppingCarPaymentUnit> listArray);
    void jumpToShoppingCarDetail(ShoppingCarPaymentUnit shoppingCarPaymentUnit);
    void showDeleteAlert(int position);
}
