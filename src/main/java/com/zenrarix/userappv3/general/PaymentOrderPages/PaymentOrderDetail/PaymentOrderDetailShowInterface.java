/*
 * Callbacks through which PaymentOrderDetailPresenter drives the payment order detail screen. The
 * update methods receive parsed order data. The add methods receive each section's header, text
 * rows and price in the order the presenter builds them. The rest open dialogs, set redeem
 * visibility, go back or jump to the purchase web page.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderDetail;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.LionGroupFlightUnit;
import com.zenrarix.userappv3.general.Unit.PackageTourOrderUnit;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;

import java.util.ArrayList;

public interface PaymentOrderDetailShowInterface extends BaseViewInterface {
    void updateMainContent(PaymentOrderUnit mPaymentOrderUnit);

    void updatePayType(String payTypeName);

    /**
     * Amounts are ints, as stored in PaymentOrderUnit.
     */
    void updatePromoCodePrice(int totalPrice, int promoAmount, String promoCode);

    void updatePackageTourOrderList(ArrayList<PackageTourOrderUnit> packageTourOrderUnitList);

    void updatePaymentOrderDetailFlightInfoView(ArrayList<LionGroupFlightUnit> LionGroupFlightUnitList);
    void addPaymentOrderDetailTopicView(String str);
    void addPaymentOrderDetailItemContentView(String str);
    void addPaymentOrderDetailInvoiceTypeNoneNote(String str);
    void addPaymentOrderDetailRefundView(String dateString);
    void addPaymentOrderDetailItemPriceView(int price);
    void showRefundNoteView();
    void showQRCodeDialog();
    /**
     * For a group order the presenter calls this with true and then false in one render, so the
     * last call decides.
     */
    void setPaymentRedeemVisible(boolean isVisible);

    void jumpToPurchaseWebViewActivity(String str);
    void showPurchaseDialogView(String payType);

    void goBack();
}
