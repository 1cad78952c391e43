/*
 * Callbacks the login presenter uses to fill fields, show errors or the reset dialog, and close
 * the screen.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountLogin_Zenrarix;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

public interface AccountLoginPageShowInterface extends BaseViewInterface {
    void updateEmailContent(String email);
    void updatePasswordContent(String password);
    void showForgetPasswordInputDialog(String email);
    void focusError(String target, String content);
    void goBackByLoginSuccess();
    void goBack();
}
