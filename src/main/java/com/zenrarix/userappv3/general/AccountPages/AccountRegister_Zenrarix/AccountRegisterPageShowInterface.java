/*
 * Lets the register presenter close the registration screen.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountRegister_Zenrarix;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

public interface AccountRegisterPageShowInterface extends BaseViewInterface {
    void goBack();
}
