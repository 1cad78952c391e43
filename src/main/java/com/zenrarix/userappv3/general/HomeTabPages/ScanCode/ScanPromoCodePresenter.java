/*
 * Reuses the coupon scan flow but sends the code to the userPromoCodeOrderAcquire action under the
 * key code. Success calls promoAcquireCompletely on the view; errors go first through the parent,
 * which hides the progress view, and are then logged.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ScanCode;

import android.content.Context;
import android.util.Log;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.HashMap;

public class ScanPromoCodePresenter extends ScanCodePresenter
{
    ScanCodeShowInterface mShoeInterface;

    public ScanPromoCodePresenter(Context context)
    {
        super(context);

        mContext = context;
    }

    @Override
    public void attachView(BaseViewInterface view)
    {
        super.attachView(view);

        // Refers to the same view object as the parent's mShowInterface.
        mShoeInterface = (ScanCodeShowInterface) view;
    }

    /**
     * Overrides the coupon request, so callers using the parent's method name send a promo request
     * instead.
     */
    @Override
    public void queryCouponOrderAcquire(String code)
    {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("accessToken", getLoginToken());
        parameters.put("loginType",getLoginType());
        parameters.put("code",code);

        query("userPromoCodeOrderAcquire", parameters);
    }

    @Override
    public void showResult(String action, ApiResponseObj response)
    {
        // The parent does nothing more for this action, since it matches only
        // userCouponOrderAcquire.
        super.showResult(action, response);

        try
        {
            if(action.equals("userPromoCodeOrderAcquire"))
            {
                mShoeInterface.promoAcquireCompletely();
            }
        }
        catch (Exception ex)
        {
            LogUtility.ed(ex,"");
        }
    }

    @Override
    public void showError(String action, Response error, String... msg)
    {
        super.showError(action, error, msg);

        // Logged under the tag web after the parent's error handling has run.
        Log.d("web", "Error action = " + action);
        Log.d("web", "Error response code = " + error.getErrorCode());
        Log.d("web", "Error response msg = " + error.getMsg());
        Log.d("web", "Error data = " + msg.toString());
    }

}
