/*
 * Keeps a copy of a coupon package's coupons, sends it to the list view on attach and maps a
 * tapped row back to its coupon.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.CouponComponentUnit;
import com.zenrarix.userappv3.general.Unit.CouponPackageUnit;

import java.util.ArrayList;

public class CouponPackagePresenter extends MainPresenter {
    CouponPackageUnit mCouponPackageUnit;
    ArrayList<CouponComponentUnit> mCouponComponentUnitArrayList;
    CouponPackageShowInterface mShowInterface;

    public CouponPackagePresenter(Context mContext, CouponPackageUnit couponPackageUnit) {
        super(mContext);
        this.mCouponPackageUnit = couponPackageUnit;
        this.mCouponComponentUnitArrayList = new ArrayList();
        // A null or empty source list leaves this list empty, so the screen shows no rows;
        // otherwise the items are copied in order, which row positions rely on.
        if (couponPackageUnit.couponComponentUnitArrayList != null && couponPackageUnit.couponComponentUnitArrayList.size() > 0) {
            this.mCouponComponentUnitArrayList.addAll(couponPackageUnit.couponComponentUnitArrayList);
        }

    }

    public void itemOnClick(int position) {
        // position must lie within the list, or get throws IndexOutOfBoundsException.
        this.mShowInterface.jumpToCouponComponentDetail(this.mCouponComponentUnitArrayList.get(position));
    }

    public void attachView(BaseViewInterface inView) {
        super.attachView(inView);
        // The view must also implement CouponPackageShowInterface for this cast to succeed.
        this.mShowInterface = (CouponPackageShowInterface)inView;
        this.mShowInterface.updateCouponComponentList(this.mCouponComponentUnitArrayList);
    }
}
