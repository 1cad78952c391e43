/*
 * Callbacks the promo list presenter uses; updatePromoList always receives the full list loaded so
 * far, not a single page.
 */
package com.zenrarix.userappv3.general.PromoTicket.PromoList;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.PromoUnit;

import java.util.ArrayList;

/**
 * View callbacks of the promo code list.
 */
public interface PromoTicketShowInterface extends BaseViewInterface {
    void updatePromoList(ArrayList<PromoUnit> promoUnitArrayList);
    void jumpToScanCodePage();
}
