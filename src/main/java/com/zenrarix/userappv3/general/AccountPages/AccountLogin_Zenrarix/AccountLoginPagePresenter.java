/*
 * Validates login and forgot-password input, builds request maps and sends them through the
 * inherited query, then handles the responses in showResult by function name. The email of the
 * latest request is kept in mAccessEmail so the response handler can save it after login or show
 * it in the reset toast. On attach it prefills the email field from the saved email.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountLogin_Zenrarix;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Utility.DataCheckUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginPagePresenter extends MainPresenter {

    /**
     * Set in attachView, which throws a ClassCastException if the view does not implement
     * AccountLoginPageShowInterface.
     */
    AccountLoginPageShowInterface mShowInterface;

    public AccountLoginPagePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (AccountLoginPageShowInterface) view;

        // Only a non-null, non-empty saved email is written into the field.
        if (getSavedEmail() != null && getSavedEmail().length() > 0) {
            mShowInterface.updateEmailContent(getSavedEmail());
        }
    }

    /**
     * For userLogin the result JSON is turned into a map, then loginType and accessToken are
     * stored, the request email is saved and the app-wide login flag is set before the view
     * closes. Any exception in these steps is logged and the screen stays open.
     */
    @Override
    public void showResult(String function, ApiResponseObj tag) {
        super.showResult(function, tag);
        if (function.equals("userLogin")) {
            try {
                Map<String, Object> dataMap = JsonToMapUtility.toMap(tag.getResult());
                saveLoginTypeAndToken((String) dataMap.get("loginType"), (String) dataMap.get("accessToken"));
                saveEmail(mAccessEmail);

                ((AppApplication)mContext).gUserLogin = true;
                mShowInterface.goBackByLoginSuccess();
                mShowInterface.updatePasswordContent("");

            } catch (Exception e) {
                LogUtility.ed(e, "");
            }

        } else
        if (function.equals("userPasswordForgot")) {
            mShowInterface.showToast(LanguageService.shareInstance().getSendMailResetPassword() + mAccessEmail, 1);
        }
    }

    String mAccessEmail;

    /**
     * Type 0 (ZENRARIX) needs a valid email, while type 1 (NAVI) accepts any non-empty id. The
     * email is checked first, so password errors show only after the email passes.
     */
    public void loginOnClick(String email, String password, int loginType) {
        // Example: "abc" with loginType 1 passes to the password check, while with loginType 0 it
        // fails the format check and the email field shows the validation message.
        if (email.length() == 0) {
            mShowInterface.focusError("email", LanguageService.shareInstance().getDataNotCompleted());
            return;

        } else
        if (!DataCheckUtility.isValidEmail(email) && loginType == 0) {
            mShowInterface.focusError("email", LanguageService.shareInstance().getValidateEmail());
            return;

        } else {
            mShowInterface.focusError("email", "");
        }

        if (password.length() == 0) {
            mShowInterface.focusError("password", LanguageService.shareInstance().getDataNotCompleted());
            return;

        } else {
            mShowInterface.focusError("password", "");
        }
        
        // Stored before the query so showResult can save this email once the login response
        // arrives.
        mAccessEmail = email;

        // The two login types use different field names: type 0 sends username and password, and
        // any other value sends id and pwd with the navi login type.
        HashMap obj = new HashMap<>();
        //此為FONTRIP登入
        if (loginType == 0) {
            obj.put("loginType", "zenrarixUser");
            obj.put("username", email);
            obj.put("password", password);

            //此為NAVI登入
        } else {
            obj.put("loginType", "navi");
            obj.put("id", email);
            obj.put("pwd", password);
        }

        query("userLogin", obj);
    }

    /**
     * Only opens the dialog; the request is sent from forgetPasswordConfirmOnClick.
     */
    public void forgetPasswordOnClick(String email) {
        mShowInterface.showForgetPasswordInputDialog(email);
    }

    public void forgetPasswordCancelOnClick() {

    }

    /**
     * Only empty input is rejected here. The reset request is always sent as zenrarixUser.
     */
    public void forgetPasswordConfirmOnClick(String email) {

        if (email.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), 0);
            return;
        }

        // Kept so the success toast in showResult can append the address the reset mail went to.
        mAccessEmail = email;

        HashMap obj = new HashMap<>();
        obj.put("loginType", "zenrarixUser");
        obj.put("username", email);
        query("userPasswordForgot", obj);
    }

    public void backButtonOnClick() {
        mShowInterface.goBack();
    }
}
