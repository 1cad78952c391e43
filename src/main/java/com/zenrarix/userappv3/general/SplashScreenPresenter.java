/*
 * Drives the splash screen's flow on top of the shared presenter base. It keeps the owning
 * activity, which must be set through setOwnerActivity before other calls, and casts it to
 * SplashScreen to show or hide loading and to open the main screen. queryAppIndex sends a
 * "queryAppIndex" request with empty login values. Both showResult and showError then hide loading
 * and move on, the error path passing no data.
 */
package com.zenrarix.userappv3.general;

import android.app.Activity;
import android.content.Context;

import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.HashMap;
import java.util.Map;

public class SplashScreenPresenter extends MainPresenter {

    Activity mActivity;

    public SplashScreenPresenter(Context context) {
        super(context);
    }

    public void setOwnerActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Continues without loading index data, passing null to enterMainActivity.
     */
    public void viewAppearEvent() {
        ((SplashScreen)mActivity).enterMainActivity(null);
    }

    public void queryAppIndex() {
        ((SplashScreen)mActivity).showLoading();

        Map<String, Object> queryParams = new HashMap();
        queryParams.put("loginType", "");
        queryParams.put("accessToken", "");
        queryParams.put("requireResource", false);

        query("queryAppIndex", queryParams);
    }

    @Override
    public void showResult(String type, ApiResponseObj data) {
        super.showResult(type, data);

        ((SplashScreen)mActivity).hideLoading();

        // An exception while opening the main screen is logged here rather than passed back to the
        // base class caller.
        try {
            ((SplashScreen)mActivity).enterMainActivity(data);
        }catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    @Override
    public void showError(String type, Response results, String... strings) {
        super.showError(type, results, strings);

         ((SplashScreen)mActivity).hideLoading();

        ((SplashScreen)mActivity).enterMainActivity(null);
    }

}
