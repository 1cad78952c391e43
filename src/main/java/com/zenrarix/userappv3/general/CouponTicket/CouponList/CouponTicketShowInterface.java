/*
 * Callbacks the coupon presenter uses to make its view navigate, show a refreshed list or a QR
 * dialog, and clear the search box.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponList;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.CouponUnit;

import java.util.ArrayList;

public interface CouponTicketShowInterface extends BaseViewInterface {
    void jumpToScanCodePage(String title);
    void jumpToCouponDetail(String couponId);
    void updateOrderList(ArrayList<CouponUnit> couponUnitArrayList);
    void showQRCodeDialog(CouponUnit couponUnit);
    void clearSearchText();
}
