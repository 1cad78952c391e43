/*
 * Holds one CouponComponentUnit and turns taps on the detail screen into view calls. Description
 * and limitation taps open a text page with a localized title and the coupon's text, and the
 * open-time tap shows the weekly hours in an alert. attachView must come before any click, because
 * mShowInterface is set there.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.CouponComponentUnit;
import com.zenrarix.userappv3.general.Utility.DataTransferUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;

public class CouponComponentDetailPresenter extends MainPresenter {
    CouponComponentDetailShowInterface mShowInterface;
    private CouponComponentUnit mCouponComponentUnit;

    public void descriptionOnClick() {
        this.mShowInterface.jumpToDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemInformation(), this.mCouponComponentUnit.description);
    }

    public void limitationOnClick() {
        this.mShowInterface.jumpToDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemLimitation(), this.mCouponComponentUnit.limitation);
    }

    public void openTimeOnClick() {
        // Formats the whole week from openTimeObject, unlike the activity, which shows only
        // today's entry.
        String openTimeData = DataTransferUtility.getOpenTime(this.mCouponComponentUnit.openTimeObject);
        this.mShowInterface.showAlertDialog(0, LanguageService.shareInstance().getOpenTime(), 0, openTimeData, false, LanguageService.shareInstance().getConfirm(), "");
    }

    public CouponComponentDetailPresenter(Context mContext, CouponComponentUnit couponComponentUnit) {
        super(mContext);
        this.mCouponComponentUnit = couponComponentUnit;
    }

    public void attachView(BaseViewInterface inView) {
        super.attachView(inView);
        // The attached view must implement CouponComponentDetailShowInterface, or this cast throws
        // ClassCastException; the coupon is rendered straight after.
        this.mShowInterface = (CouponComponentDetailShowInterface)inView;
        this.mShowInterface.updatCouponComponentDetail(this.mCouponComponentUnit);
    }
}
