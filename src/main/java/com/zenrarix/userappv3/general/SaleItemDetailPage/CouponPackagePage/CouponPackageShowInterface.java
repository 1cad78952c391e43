/*
 * Calls that the package presenter makes on its list screen: replace the shown coupons, and open
 * one coupon's detail.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage;

import com.zenrarix.userappv3.general.Unit.CouponComponentUnit;

import java.util.ArrayList;

public interface CouponPackageShowInterface {
    void updateCouponComponentList(ArrayList<CouponComponentUnit> listOfCouponComponentUnit);

    void jumpToCouponComponentDetail(CouponComponentUnit couponComponentUnit);
}
