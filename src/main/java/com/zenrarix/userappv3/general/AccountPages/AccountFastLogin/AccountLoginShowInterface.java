/*
 * Navigation callbacks the login presenter calls to drive its screen.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountFastLogin;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

public interface AccountLoginShowInterface extends BaseViewInterface {
    void jumpToLoginPage();

    void jumpToRegisterPage();

    void goBack();
}
