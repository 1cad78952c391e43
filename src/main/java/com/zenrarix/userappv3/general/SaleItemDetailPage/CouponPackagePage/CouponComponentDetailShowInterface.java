/*
 * View side of the coupon detail screen: the presenter pushes the coupon to render and asks for a
 * text page to open.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.CouponComponentUnit;

public interface CouponComponentDetailShowInterface extends BaseViewInterface {
    void updatCouponComponentDetail(CouponComponentUnit couponComponentUnit);

    void jumpToDescriptionPage(String dataDescription, String dataContent);
}
