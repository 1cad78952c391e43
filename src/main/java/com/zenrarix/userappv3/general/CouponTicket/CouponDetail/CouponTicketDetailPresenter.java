/*
 * Loads one coupon order and answers the detail screen's taps. The constructor stores the order
 * id. attachView keeps the view as a CouponTicketDetailShowInterface and immediately queries
 * "userCouponOrderDetail" with the login type, access token and that id. showResult parses the
 * reply into a CouponUnit, caches it in mCouponUnit and hands it to the view; every click handler
 * works from that cached unit.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponDetail;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.CouponUnit;
import com.zenrarix.userappv3.general.Utility.DataTransferUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.HashMap;
import java.util.Map;

public class CouponTicketDetailPresenter extends MainPresenter {

    private String mCouponId;

    /**
     * Null until attachView runs.
     */
    CouponTicketDetailShowInterface mShowInterface;
    private CouponUnit mCouponUnit;

    @Override
    public void showResult(String action, ApiResponseObj data) {
        // The action name is not checked, so any result is parsed as coupon detail. A parse
        // failure is logged and leaves mCouponUnit as it was. A failure inside updateCouponTicket
        // is also logged, but the new unit is already cached by then.
        super.showResult(action, data);
        try {
            Map<String, Object> mCouponUnitMap = JsonToMapUtility.toMap(data.getResult());
            mCouponUnit = new CouponUnit(mCouponUnitMap);
            mShowInterface.updateCouponTicket(mCouponUnit);

        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    /**
     * These click handlers do nothing while mCouponUnit is null, which it is until the query result
     * has been parsed.
     */
    public void descriptionOnClick() {
        if (mCouponUnit == null) return;
        mShowInterface.jumpToDescriptionPage(mCouponUnit.name, mCouponUnit.description);
    }

    public void limitationOnClick() {
        if (mCouponUnit == null) return;
        mShowInterface.jumpToDescriptionPage(mCouponUnit.name, mCouponUnit.limitation);
    }

    /**
     * The request carries the stored login type and access token along with the order id.
     */
    public void queryUserCouponOrderDetail(String couponOrderId){
        HashMap requestParas = new HashMap<>();
        requestParas.put("loginType", getLoginType());
        requestParas.put("accessToken", getLoginToken());
        requestParas.put("couponOrderId", couponOrderId);
        query("userCouponOrderDetail", requestParas);
    }

    public void useBtnClicked() {
        if (mCouponUnit == null) return;
        mShowInterface.showQRCodeDialog(mCouponUnit);
    }

    public void openTimeOnClick() {
        if (mCouponUnit == null) return;
        // Unlike the detail view, which shows only today's hours, this alert shows the hours built
        // from the whole open-time object, with a single confirm button.
        String openTimeString = DataTransferUtility.getOpenTime(mCouponUnit.openTimeObject);
        mShowInterface.showAlertDialog(0, LanguageService.shareInstance().getOpenTime(), 0, openTimeString, false, LanguageService.shareInstance().getConfirm(), "");
    }

    public CouponTicketDetailPresenter(Context context, String couponOrderId) {
        super(context);
        mCouponId = couponOrderId;
    }

    /**
     * The query starts here, so the view must have bound its widgets before calling attachView.
     */
    @Override
    public void attachView(BaseViewInterface baseViewInterface) {
        super.attachView(baseViewInterface);
        mShowInterface = (CouponTicketDetailShowInterface)baseViewInterface;
        queryUserCouponOrderDetail(mCouponId);
    }
}
