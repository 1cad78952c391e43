/*
 * Callbacks the account profile presenter drives: row and avatar updates keyed by the presenter's
 * tag constants, edit-mode toggling, pickers and dialogs, the nationality list, and notices that a
 * profile update or logout finished.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountReview;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.AccountUnit;

import java.util.ArrayList;
import java.util.Map;

public interface AccountReviewShowInterface extends BaseViewInterface {
    void updateAvatar(String memberAvatar, String avatarCdnSrc);
    void updateAccountVerification(AccountUnit accountUnit);
    void updateAccountItem(String accountString, boolean isEditable, String dataTag);
    void updateEditState(boolean isEditable);
    void showNationalityPicker();
    void showDateCalendar();
    void showOptionDialog(final int dialogTag, String title, ArrayList<String> uniList);
    void setNationalityInfoArray(ArrayList<Map.Entry<String, String>> nationalityEntryList);
    void userProfileUpdateCompletely();
    void userLogoutCompletely();
}
