/*
 * Calls the card-link presenter makes on its screen to render the cards, return a chosen card,
 * open the add-card page and confirm a deletion.
 */
package com.zenrarix.userappv3.general.CardLinkPage;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.CardUnit;

import java.util.ArrayList;

public interface CardLinkListShowInterface extends BaseViewInterface {
    public void setCardLinkList(ArrayList<CardUnit> cardArrayList);
    public void goBackWithSelectedCardUnit(CardUnit cardUnit);
    public void jumpToAddNewCardLinkPage(String linkUrlString);
    public void showMakeSureDialog(String title, String message);
}
