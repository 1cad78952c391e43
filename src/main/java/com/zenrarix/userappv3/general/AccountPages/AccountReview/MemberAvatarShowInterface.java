/*
 * Actions the avatar presenter asks of its screen: close, or crop and return.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountReview;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

public interface MemberAvatarShowInterface extends BaseViewInterface {
    void goBack();
    void cropImage();
}
