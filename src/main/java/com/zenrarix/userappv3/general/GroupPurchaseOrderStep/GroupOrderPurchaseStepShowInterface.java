/*
 * Callbacks the presenter uses to build and redraw the purchase page and to navigate afterwards.
 * Room rows are keyed by room tag, and spec rows by a person tag inside a room tag.
 */
package com.zenrarix.userappv3.general.GroupPurchaseOrderStep;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;

public interface GroupOrderPurchaseStepShowInterface extends BaseViewInterface {
    void addNameView(String title);
    void addScheduleView(LionGroupSaleItemUnit unit);
    void addTopicView(String title, String tagName);
    void addNoteView(String title);
    void addContentView(String title);
    void addSpaceView(int height, String tagName);
    void addPurchaseCheckView(String cotent, String tag);
    /**
     * isOpen true shows the room as checked.
     */
    void updatePurchaseCheckView(String tag, Boolean isOpen);

    void addPurchaseSpecView(String title, String personTag, String roomTag);
    void removePurchaseSpecView(String personTag, String roomTag);
    /**
     * priceString comes in empty for zero-priced rows.
     */
    void updatePurchaseSpecView(int purchaseCount, String priceString, String personTag, String roomTag);
    void updateTotalPrice(int totalPrice);

    /**
     * Chosen when the cart holds exactly one payment.
     */
    void jumpToShoppingCarDetailPage(String paymentId, double totalPrice);
    void jumpToShoppingCarList();
    void jumpToFillParticipantPage(int totalPrice);
}
