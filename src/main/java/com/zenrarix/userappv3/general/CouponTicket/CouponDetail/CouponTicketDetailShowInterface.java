/*
 * Callbacks the presenter uses to drive the coupon detail screen: fill in a loaded coupon, show
 * its redemption dialog, and open a titled HTML page.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponDetail;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.CouponUnit;

public interface CouponTicketDetailShowInterface extends BaseViewInterface {
    void updateCouponTicket(CouponUnit couponUnit);

    void showQRCodeDialog(CouponUnit couponUnit);

    void jumpToDescriptionPage(String title, String data);
}
