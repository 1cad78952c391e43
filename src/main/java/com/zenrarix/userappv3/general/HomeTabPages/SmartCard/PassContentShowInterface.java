/*
 * Callbacks PassContentPresenter uses to drive the smart-card page: redraw the card list, open a
 * card's detail, prepare the empty layout, open the card-number dialog, and confirm deletion by
 * card id.
 */
package com.zenrarix.userappv3.general.HomeTabPages.SmartCard;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.SmartCardUnit;

import java.util.ArrayList;

public interface PassContentShowInterface extends BaseViewInterface {
    void updateSmartCardList(ArrayList<SmartCardUnit> smartCardUnitArrayList);
    void jumpToSmartCardDetailPage(SmartCardUnit smartCardUnit);
    void showNotHasSmartCardMessage();
    void showInputCardNumberDialog();
    void showDeleteAlert(String data);
}
