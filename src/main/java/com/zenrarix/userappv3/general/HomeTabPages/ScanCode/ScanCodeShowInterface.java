package com.zenrarix.userappv3.general.HomeTabPages.ScanCode;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

/**
 * View calls the scan presenters make once a coupon or promo request ends.
 */
public interface ScanCodeShowInterface extends BaseViewInterface
{
    // is hide process text
    public void setProcessTextHidden(boolean hidden);

    // coupon acquire completely
    public void couponAcquireCompletely();

    // promo acquire completly
    public void promoAcquireCompletely();
}
