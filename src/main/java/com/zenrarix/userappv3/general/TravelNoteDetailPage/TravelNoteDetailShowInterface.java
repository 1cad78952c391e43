/*
 * Three callbacks: one draws the loaded note, one opens a chosen sale item, and one sends the
 * note's title and link to a share chooser.
 */
package com.zenrarix.userappv3.general.TravelNoteDetailPage;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.TravelNoteUnit;

/**
 * View side of the travel note detail page. The presenter casts the attached view to this type.
 */
public interface TravelNoteDetailShowInterface extends BaseViewInterface {
    void updateTravelNote(TravelNoteUnit travelNoteUnit);
    void jumpToSaleItemDetail(SaleItemUnit saleItemUnit);
    void shareTravelNote(String title, String shareUrl);
}
