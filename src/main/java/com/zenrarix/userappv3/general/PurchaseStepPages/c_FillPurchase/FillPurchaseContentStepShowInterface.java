/*
 * View contract for the purchase-details step, with methods grouped by screen section: promos,
 * supplier, contact person, delivery address fields, invoice and receipt options, departure and
 * pickup dates, payment types and linked cards, total price, special requests, purchase notes,
 * option dialogs and navigation. Most sections follow an add-then-update pattern, and several
 * receipt views also have a matching remove method so they can be shown and hidden as choices
 * change. Delivery edit fields are added, updated and removed by a String id. The next-step button
 * is toggled through updatePurchaseNextStepState, as in the participant step's contract.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.AccountUnit;
import com.zenrarix.userappv3.general.Unit.CardUnit;
import com.zenrarix.userappv3.general.Unit.PaymentSettingUnit;
import com.zenrarix.userappv3.general.Unit.PromoUnit;

import java.util.ArrayList;
import java.util.Date;

public interface FillPurchaseContentStepShowInterface extends BaseViewInterface {
    //promo layout//
    void showPromoListView(ArrayList<PromoUnit> promoUnitArrayList);

    /**
     * Pairs a promo image URL with its text; updatePromoContentView later changes the text and
     * adds a message.
     */
    void addPromoContentView(String imageUrl, String promoContent);

    void updatePromoContentView(String promoContent, String message);

    //supplier layout//
    void addSupplierContainerView(String supplierContent);

    //contact person layout//
    void addContactContentView();

    void updateContactContent(AccountUnit accountUnit);

    //delivery layout//
    void addDeliveryTitleView(String title, String message);

    void updateDeliveryTitleView(String title, boolean isEmpty);

    /**
     * The id given here is the key that updateDeliveryEditTextView and removeDeliveryEditTextView
     * take.
     */
    void addDeliveryEditTextView(String address, String hint, String id);

    void updateDeliveryEditTextView(String id, boolean isEditFocus, String content);

    void updateEditFocusMessage(String title, String idContent, String hintMessage);

    void removeDeliveryEditTextView(String id);

    //receipt layout//
    void addNeedInvoiceOrNotContentView();

    void addReceiptContentView();

    void updateReceiptContentView(String message);

    void addReceiptContentAccountView();

    void updateReceiptContentAccountView(String content);

    void removeReceiptContentAccountView();

    void addReceiptContentAccountPhoneView();

    void removeReceiptContentAccountPhoneView();

    void addReceiptContentAccountPeopleView();

    void removeReceiptContentAccountPeopleView();

    void addReceiptContentAccountDonateView();

    void updateReceiptContentAccountDonateView(String content);

    void removeReceiptContentAccountDonateView();

    void addReceiptContentVatThreeView();

    void removeReceiptContentVatThreeView();

    void addInvoiceNoteView(String content);

    //departure layout//
    void addDepartureDateContentView();

    void updateDepartureDateContentView(String departureDateString);

    void addPickupDateContentView();

    void updatePickupDateContentView(String departureDateString);

    /**
     * One calendar method serves both date views; selectDateType says which selection is being
     * made.
     */
    void showDateCalendar(Date chooseDate, String selectDateType);

    void updateDepartureContentViewDateTopicAndTitle(String replaceToMessage, String dateTopicName);

    //payment layout//
    void addPaymentTypeContentView(ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList);

    void addPaymentTypeItemView(int i, PaymentSettingUnit paymentSettingUnit);

    void updatePaymentTypeItemView(boolean isChoosePayment, String tag);

    void showPaymentSettingOptions(ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList);

    void showCardLinkView(CardUnit cardUnit);

    void hideCardLinkView();

    void jumpToCardLinkListPage();

    //total price layout//
    void updateTotalPrice(int totalPurchasePrice);

    void updatePurchaseNextStepState(boolean canExecuteNextStep);

    void jumpToPurchaseWebViewActivity(String linkUrl);

    void addTopicView(String topicMessage);

    //special request layout//
    void addSpecialRequestContentView();

    //purchase note layout//
    void showPurchaseNoteView();

    void addPurchaseNoteView(String purchaseNote);

    //alert dialog layout//
    void showOptionDialog(final int id, String title, final String[] optionString);

    //event//
    void jumpToGeneralAddressPage(String data);
}
