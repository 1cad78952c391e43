/*
 * Declares the callbacks that a fill-order purchase step view offers, extending BaseViewInterface.
 * It has methods to refresh the price, count and button states, and to add, update or remove the
 * booking, option, spec, sale-item, estimated-date and action-item views tied to a ProductUnit. It
 * also has methods to clear views, to move on to the next step or the cart, and to open the
 * choice, option, booking-calendar and delivery dialogs. Every method returns void, so results
 * come back only through later calls made by the code that drives the view.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Unit.DeliverySettingUnit;
import com.zenrarix.userappv3.general.Unit.ProductSpecUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;

import java.util.ArrayList;
import java.util.Date;

public interface FillOrderContentStepShowInterface extends BaseViewInterface {
    /**
     * The price is an int, unlike jumpToShoppingCarDetail, which takes a double total.
     */
    void updatePurchasePrice(int price);
    void updatePurchaseCount(int count);
    /**
     * Unlike the add-to-cart variant below, this one also carries the label text for the next-step
     * button.
     */
    void updatePurchaseNextStepState(boolean isEnable, String text);
    void updatePurchaseAddShoppingCarStepState(boolean isEnable);
    void addProductPurchaseBookingView(ProductUnit productUnit);
    void updateProductPurchaseBookingView(ProductUnit productUnit);
    void removeProductPurchaseBookingView(ProductUnit productUnit);
    void addProductPurchaseOptionView(ProductUnit productUnit, ProductSpecUnit productSpecUnit);
    /**
     * The count is passed separately from the ProductSpecUnit, so the view shows the number it is
     * given rather than reading one from the unit.
     */
    void updateProductPurchaseOptionView(ProductUnit productUnit, ProductSpecUnit productSpecUnit, int count);
    void removeProductPurchaseOptionView(ProductUnit productUnit, ProductSpecUnit productSpecUnit);
    void addProductPurchaseSpecView(ProductUnit productUnit, SpecUnit specUnit);
    void updateProductPurchaseSpecView(ProductUnit productUnit, SpecUnit specUnit);
    void removeProductPurchaseSpecView(ProductUnit productUnit, SpecUnit specUnit);
    void addTopicTitleView(String topic, int colorResId);
    void addSaleItemContentContainerView(SaleItemUnit saleItemUnit);
    void updateSaleItemContentContainerView(SaleItemUnit saleItemUnit);
    void addProductPurchaseContentContainerView(ProductUnit productUnit, int index);
    /**
     * Receives the figures and the option button label already worked out; index is the product's
     * position, as in addProductPurchaseContentContainerView.
     */
    void updateProductPurchaseContentContainerView(ProductUnit productUnit, int unitPrice, int count, int index, String optionButtonString);
    void addEstimatedDateView();
    void updateEstimatedDateView(Date date);
    void addActionItemView(String topic, String subTopic, String sunTopicContent);
    void updateActionItemView(String topic, String subTopic, String sunTopicContent);
    /**
     * Takes product ids, so implementers must be able to find views by product id; removeAllViews
     * clears everything instead.
     */
    void removeSpecificViews(ArrayList<String> removeProductIds);
    void removeAllViews();
    /**
     * Carries the total price and the group-purchase flag forward to the next step.
     */
    void jumpToNextStep(int totalPrice, boolean isLionGroupProductPurchase);
    void jumpToShoppingCarList();
    void jumpToShoppingCarDetail(String paymentId, double totalPrice);
    void showChooseAlertDialog(String topic, String content, String actionLeft, String actionRight);
    void showOptionDialog(final int index, String title, final ArrayList<String> arrayList);
    /**
     * calendarUnitIndex identifies which calendar entry of the product and spec the chosen date
     * belongs to.
     */
    void showBookingCalendar(String productId, String specId, int calendarUnitIndex);
    void showDeliveryTypeDialog(String title, final ArrayList<ListCell> arrayList);
    void showDeliveryChooseDialog(String title, DeliverySettingUnit deliverySettingUnit);
}
