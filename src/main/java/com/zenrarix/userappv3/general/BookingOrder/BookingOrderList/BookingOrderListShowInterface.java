/*
 * Callbacks the booking order list presenter uses to pass the server total and the full list to a
 * page, and to open one order's detail.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderList;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;

import java.util.ArrayList;

public interface BookingOrderListShowInterface extends BaseViewInterface{
    void updateBookingOrderTotalCount(int totalCount);
    void updateBookingOrderList(ArrayList<BookingOrderUnit> bookingOrderUnitArrayList);
    void jumpToBookingOrderDetailPage(String orderId);
}
