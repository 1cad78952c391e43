/*
 * Checks the registration fields in a fixed order and stops at the first failure with a toast,
 * then sends a userRegister request built from the fields. When the userRegister response comes
 * back through showResult, it shows a success toast and closes the screen.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountRegister_Zenrarix;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Utility.DataCheckUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.HashMap;

public class AccountRegisterPagePresenter extends MainPresenter {

    AccountRegisterPageShowInterface mShowInterface;

    public AccountRegisterPagePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (AccountRegisterPageShowInterface) view;
    }

    /**
     * Only the userRegister response is handled here; other function names get only the base
     * handling.
     */
    @Override
    public void showResult(String function, ApiResponseObj tag) {
        super.showResult(function, tag);
        if (function.equals("userRegister")) {
            mShowInterface.showToast(LanguageService.shareInstance().getRegisterSuccess(), 1);
            mShowInterface.goBack();
        }
    }

    /**
     * Checks run in this order: email empty, email format, last name, first name, password,
     * confirmation, then matching. Example: all fields filled with a valid email and passwords
     * "abc" and "abd" gives the password-mismatch toast and sends nothing.
     */
    public void registerOnClick(String email, String firstName, String lastName, String password, String confirmPassword) {
        if (email.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), 0);
            return;

        } else
        if (!DataCheckUtility.isValidEmail(email)) {
            mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), 1);
            return;
        }

        if (lastName.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), 0);
            return;
        }

        if (firstName.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), 0);
            return;
        }

        if (password.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), 0);
            return;
        }

        if (confirmPassword.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), 0);
            return;
        }

        if (!DataCheckUtility.isValidEmail(email)) {
            mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), 0);
            return;
        }

        if (!password.equals(confirmPassword)) {
            mShowInterface.showToast(LanguageService.shareInstance().getPasswordNotMatch(), 0);
            return;
        }

        // The request is always of the zenrarixUser type, with the email as the username.
        HashMap obj = new HashMap<>();
        obj.put("loginType", "zenrarixUser");
        obj.put("username", email);
        obj.put("firstName", firstName);
        obj.put("lastName", lastName);
        obj.put("password", password);

        query("userRegister", obj);
    }

    public void goBackOnClick() {
        mShowInterface.goBack();
    }
}
