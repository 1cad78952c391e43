/*
 * View contract the participant-fill presenter uses to build titles, product containers and
 * per-participant rows, to enable or disable the next-step and add-to-cart buttons, and to
 * navigate to the participant form, the next step or the shopping cart.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;

public interface FillParticipantContentStepShowInterface extends BaseViewInterface {
    void addContentTitleView(String title, int logoId, int fontColorId);
    void addFillParticipantContentContainerView(ProductUnit productUnit, int productArrayListIndex);
    void addFillParticipantSpecAndParticipantView(ProductUnit productUnit, SpecUnit specUnit, int specItemIndex);
    void updateFillParticipantSpecAndParticipantView(ProductUnit productUnit, SpecUnit specUnit, int specItemIndex);
    void showParticipantContentActivity(String id);
    void updatePurchaseNextStepState(boolean canExecuteNextStep);
    void updatePurchaseAddShoppingCarStepState(boolean canExecuteNextStep);
    void jumpToNextStep();
    /**
     * Receives the payment id and total price read from the purchase query's result.
     */
    void jumpToShoppingCarDetail(String id, double totalPrice);
    void jumpToShoppingCarList();
    void showChooseAlertDialog(String id, String title, String message, String optionString);
}
