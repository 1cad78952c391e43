/*
 * Callbacks the cart payment presenter drives: one redraws the page with a payment, the other
 * leaves for the purchase step with it.
 */
package com.zenrarix.userappv3.general.ShoppingCar;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;

/**
 * View contract of one cart payment's page.
 */
public interface ShoppingCartDetailShowInterface extends BaseViewInterface {
    void updateShoppingCarPayment(ShoppingCarPaymentUnit shoppingCarPaymentUnit);
    void jumpToFillPurchaseContentStep(ShoppingCarPaymentUnit shoppingCarPaymentUnit);
}
