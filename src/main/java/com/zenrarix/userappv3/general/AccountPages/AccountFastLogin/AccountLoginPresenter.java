/*
 * Turns provider tokens into one "userLogin" server query and reacts to its reply. Each bind
 * method builds a map holding loginType and accessToken, plus openid for WeChat, and calls the
 * inherited query. The reply arrives in showResult, which saves the type and token, marks the app
 * as logged in and asks the view to close. WeChat needs an extra step that turns the code from the
 * WeChat app into a token and openid by a blocking HTTP call, so that method must run off the main
 * thread. attachView must be called before any click or result method.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountFastLogin;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.WeChat.WeChatInfoUnit;
import com.zenrarix.userappv3.general.Unit.WeChat.WeChatTokenUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.google.gson.Gson;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AccountLoginPresenter extends MainPresenter {
    AccountLoginShowInterface mShowInterface;
    private String mAccessEmail = "";
    private final String channel = "NTBUS";
    public String WECHAT_APPID = "";
    public String WECHAT_SECRET = "";
    public String WECHAT_ACCESS_TOKEN_URL = "";

    /**
     * The WeChat app id, secret and token endpoint are read from string resources once, at
     * construction.
     */
    public AccountLoginPresenter(Context context) {
        super(context);
        WECHAT_APPID = context.getString(R.string.WECHAT_APPID);
        WECHAT_SECRET = context.getString(R.string.WECHAT_SECRET);
        WECHAT_ACCESS_TOKEN_URL = context.getString(R.string.wechat_access_token_url);
    }

    public void viewAppearEvent() {

    }

    public void loginOnClick() {
        getShowInterface().jumpToLoginPage();
    }

    public void registerOnClick() {
        getShowInterface().jumpToRegisterPage();
    }

    public void bindGoogleLoginResult(String accessToken) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("loginType", "google");
        parameters.put("accessToken", accessToken);

        query("userLogin", parameters);
    }

    public void bindFacebookLoginResult(String accessToken) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("loginType", "facebook");
        parameters.put("accessToken", accessToken);

        query("userLogin", parameters);
    }

    public void bindWechatLoginResult(String accessToken, String openId) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("loginType", "weChat");
        parameters.put("accessToken", accessToken);
        parameters.put("openid", openId);

        query("userLogin", parameters);
    }

    @Override
    public void showResult(String s, ApiResponseObj apiResponseObj) {
        super.showResult(s, apiResponseObj);

        try {
            // Parses the reply's result and saves its loginType and accessToken. Any exception,
            // such as a missing result or a non-string value, is only logged and leaves the view
            // open.
            Map<String, Object> map = JsonToMapUtility.toMap(apiResponseObj.getResult());
            saveLoginTypeAndToken((String) map.get("loginType"), (String) map.get("accessToken"));
            ((AppApplication) mContext).gUserLogin = true;
            getShowInterface().goBack();
        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    public void backOnClick() {
        getShowInterface().goBack();
    }

    @Override
    public void attachView(BaseViewInterface baseViewInterface) {
        super.attachView(baseViewInterface);

        // Keeps the view as this screen's interface; getShowInterface returns null until this
        // runs.
        mShowInterface = (AccountLoginShowInterface) baseViewInterface;
    }

    private AccountLoginShowInterface getShowInterface() {
        return mShowInterface;
    }

    //获取第一步的Code后，请求以下链接获取access_token
    public WeChatTokenUnit getWeChatAccessToken(String code) {
        // Builds an authorization_code grant request from the configured endpoint, app id and
        // secret, with the code appended as it came from WeChat.
        String url = WECHAT_ACCESS_TOKEN_URL + "?appid=" +
                WECHAT_APPID + "&secret=" + WECHAT_SECRET +
                "&code=" + code + "&grant_type=authorization_code";

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks the calling thread, and try-with-resources closes the response. Any
        // exception returns null, but an error reply that is valid JSON still parses into a unit
        // whose fields may be null, which onEvent checks.
        try (Response response = client.newCall(request).execute()) {
            WeChatTokenUnit weChatTokenUnit = new Gson().fromJson(response.body().string(), WeChatTokenUnit.class);
            LogUtility.vd("NTBUS getWeChatAccessToken Successfully");
            return weChatTokenUnit;
        } catch (IOException e) {
            LogUtility.vd("NTBUS WeChat getWeChatAccessToken IOException:" + e.toString());
        } catch (Exception e) {
            LogUtility.vd("NTBUS WeChat getWeChatAccessToken Exception:" + e.toString());
        }
        return null;
    }

    //获取用户个人信息
    public void getWeChatUserInfo(WeChatTokenUnit weChatTokenUnit) {
        // Blocks the calling thread on the request like getWeChatAccessToken, logs success or the
        // caught exception, and returns nothing to the caller.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                weChatTokenUnit.getAccess_token() +
                "&openid=" + weChatTokenUnit.getOpenid();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        try (Response response = client.newCall(request).execute()) {
            WeChatInfoUnit weChatInfoUnit = new Gson().fromJson(response.body().string(), WeChatInfoUnit.class);
            LogUtility.vd("NTBUS getWeChatUserInfo Successfully");
        } catch (IOException e) {
            LogUtility.vd("NTBUS WeChat getWeChatUserInfo IOException:" + e.toString());
        } catch (Exception e) {
            LogUtility.vd("NTBUS WeChat getWeChatUserInfo Exception:" + e.toString());
        }
    }


}
