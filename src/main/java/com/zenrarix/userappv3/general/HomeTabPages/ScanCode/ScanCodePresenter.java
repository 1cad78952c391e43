/*
 * Sends a coupon package code to the userCouponOrderAcquire action along with the user's login
 * type and token, then reports back to the scan view. On success for that action it hides the
 * progress view and signals completion; on any error it hides the progress view after the base
 * class has handled the error.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ScanCode;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.HashMap;

public class ScanCodePresenter extends MainPresenter
{
    ScanCodeShowInterface mShowInterface;

    public ScanCodePresenter(Context context)
    {
        super(context);

        mContext = context;
    }

    @Override
    public void attachView(BaseViewInterface view)
    {
        super.attachView(view);

        // Kept as the typed view so callbacks need no cast; a view that does not implement
        // ScanCodeShowInterface makes this cast throw.
        mShowInterface = (ScanCodeShowInterface) view;
    }

    public void queryCouponOrderAcquire(String publicCode)
    {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("loginType", getLoginType());
        parameters.put("accessToken", getLoginToken());
        parameters.put("couponPackageCode", publicCode);

        query("userCouponOrderAcquire", parameters);
    }

    @Override
    public void showResult(String action, ApiResponseObj response)
    {
        super.showResult(action, response);

        try {
            // Only this action is matched, so responses to other actions, such as the subclass's
            // promo request, neither hide the progress view nor open the coupon dialog.
            if(action.equals("userCouponOrderAcquire"))
            {
                mShowInterface.setProcessTextHidden(true);
                mShowInterface.couponAcquireCompletely();
            }

        } catch (Exception ex) {
            LogUtility.ed(ex,"");
        }
    }

    @Override
    public void showError(String action, Response error, String... msg)
    {
        super.showError(action, error, msg);

        // Runs for every action, so promo errors passing through the subclass also clear the
        // progress view.
        mShowInterface.setProcessTextHidden(true);
    }
}
