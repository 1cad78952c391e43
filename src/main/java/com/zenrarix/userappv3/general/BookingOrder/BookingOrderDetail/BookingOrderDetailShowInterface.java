/*
 * View side of the booking order detail screen: the presenter fills it with main content and
 * labelled rows, one participant row per tourist, and the tourist info dialog.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderDetail;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;

import java.util.ArrayList;

public interface BookingOrderDetailShowInterface extends BaseViewInterface {

    /**
     * index is the tourist's position in the presenter's participant list; isLast is true only for
     * the final entry.
     */
    void addProductParticipantItemView(String participant, String touristInformation, boolean isLast, int index, boolean hasParticipant);
    void addProductContentItemView(String title, final String time, boolean hasAction);
    void updateMainContent(final BookingOrderUnit bookingOrderUnit);
    void showTouristInfoDialog(final ArrayList<ListCell> touristInfoArray);
    void hideTouristInfoView();

}
