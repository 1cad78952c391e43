/*
 * Drives an account profile screen: on attach it fills the view from the cached account unit and
 * builds a nationality list, then turns edit, save, logout and e-mail re-validation clicks into
 * named server queries. Replies come back through showResult or showError, keyed by the same
 * action strings; they update the globally cached account and call back into the view. The view
 * must be attached before any click handler runs, because every handler goes through the interface
 * captured in attachView.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountReview;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.AccountUnit;
import com.zenrarix.userappv3.general.Utility.DataCheckUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountReviewPresenter extends MainPresenter {

	/**
	 * Keys that tell the view which row an update targets and that index the attribute map passed
	 * to saveOnClick; the account and e-mail validation rows are only shown, never switched to
	 * editable by editOnClick.
	 */
	public static final String kAccount_Tag = "kAccount_Tag";
	public static final String kEmail_Tag = "kEmail_Tag";
	public static final String kEmail_Validate_Tag = "kEmail_Validate_Tag";
	public static final String kLastName_Tag = "kLastName_Tag";
	public static final String kFirstName_Tag = "kFirstName_Tag";
	public static final String kGender_Tag = "kGender_Tag";
	public static final String kBirthday_Tag = "kBirthday_Tag";
	public static final String kAddress_Tag = "kAddress_Tag";
	public static final String kPhone_Tag = "kPhone_Tag";
	public static final String kNationality_Tag = "kNationality_Tag";

	public String mGender = "";
	/**
	 * Nationality id sent on profile update; seeded from the cached account in attachView and read
	 * by queryUserProfileUpdate instead of the attribute map.
	 */
	public String mNationalityId = "";


	/**
	 * Last account known to this screen; replaced by the server reply after a profile update,
	 * which is also published through ParametersContainer.
	 */
	private AccountUnit mAccountUnit;
	private  AccountReviewShowInterface mShowInterface;

    public AccountReviewPresenter(Context context) {
        super(context);
    }

	@Override
	public void showResult(String action, ApiResponseObj result) {
		super.showResult(action, result);

		try {
			// The reply is parsed before the action is checked, so a parse failure for any action
			// ends in the catch and is only logged; actions other than the three below are
			// ignored.
			Map map = JsonToMapUtility.toMap(result.getResult());
			if(action.equals("userProfileUpdate")){
				// The new account is built from the reply and stored globally before the view is
				// notified, so the view and other screens read the updated data.
				mAccountUnit = new AccountUnit(map);
				ParametersContainer.setAccountUnit(mAccountUnit);

				mShowInterface.userProfileUpdateCompletely();
				mShowInterface.updateAccountVerification(mAccountUnit);

			} else if(action.equals("userLogout")){
				logoutResultHandle();

			} else if(action.equals("sendValidateEmail")){
				mShowInterface.showAlertDialog(0, "",0,
						LanguageService.shareInstance().getValidateResend(),
						false,LanguageService.shareInstance().getConfirm(),"");

			}
		} catch (Exception e){
			LogUtility.ed(e, null);
        }
	}

	@Override
	public void showError(String action, Response error, String... msg) {
		super.showError(action, error, msg);
		// A failed logout request still runs the same local logout, so the session is cleared
		// either way.
		if (action.equals("userLogout")) {
			logoutResultHandle();
		}
	}


	/**
	 * Shared end of logout for success and failure: wipes the stored login type and token, drops
	 * the cached account, then tells the view.
	 */
	private void logoutResultHandle(){
		saveLoginTypeAndToken("", "");           // logout
		ParametersContainer.setAccountUnit(null);

		mShowInterface.userLogoutCompletely();
	}


    private void sendValidateEmail(String email) {
        HashMap<String, Object> parameter = new HashMap<>();

        parameter.put("loginType", getLoginType());
        parameter.put("accessToken", getLoginToken());
        parameter.put("email", email);

        query("sendValidateEmail", parameter);
    }

    /**
     * Builds the profile-update request. A null or empty avatar string sends avatarKeep=true
     * instead of an avatar. Gender travels as a boolean, so "male" gives true and any other value
     * false; accAttributes must contain the gender key for the equals call.
     */
    private void queryUserProfileUpdate(String filledAvatarString, HashMap<String, String> accAttributes){
        HashMap<String, Object> parameter = new HashMap<>();

        parameter.put("loginType", getLoginType());
        parameter.put("accessToken", getLoginToken());

        if (filledAvatarString == null || filledAvatarString.length() <= 0){
            parameter.put("avatarKeep", true);
        }
        else {
            parameter.put("avatar", filledAvatarString);
        }
        parameter.put("email", accAttributes.get(kEmail_Tag));
        parameter.put("lastName", accAttributes.get(kLastName_Tag));
        parameter.put("firstName", accAttributes.get(kFirstName_Tag));
        parameter.put("gender", accAttributes.get(kGender_Tag).equals("male"));
        parameter.put("birthday", accAttributes.get(kBirthday_Tag));
        parameter.put("address", accAttributes.get(kAddress_Tag));
        parameter.put("phone", accAttributes.get(kPhone_Tag));
        parameter.put("nationality", mNationalityId);

        query("userProfileUpdate", parameter);
    }

	/**
	 * Switches each editable row into edit mode with null text; the account name and validation
	 * status rows stay read-only.
	 */
	public void editOnClick(){
		mShowInterface.updateAccountItem(null, true, kLastName_Tag);
		mShowInterface.updateAccountItem(null, true, kFirstName_Tag);
		mShowInterface.updateAccountItem(null, true, kGender_Tag);
		mShowInterface.updateAccountItem(null, true, kBirthday_Tag);
		mShowInterface.updateAccountItem(null, true, kAddress_Tag);
		mShowInterface.updateAccountItem(null, true, kPhone_Tag);
		mShowInterface.updateAccountItem(null, true, kNationality_Tag);
		mShowInterface.updateAccountItem(null, true, kEmail_Tag);
		mShowInterface.updateEditState(true);
	}

	/**
	 * Only the e-mail entry is validated. On a bad address a toast is shown and the method returns
	 * before locking the rows or sending anything, so the user stays in edit mode to correct it.
	 */
	public void saveOnClick(String filledAvatarString, HashMap<String, String> accAttributes){
		LogUtility.vd("Filled Account Info : " + accAttributes);
        for(Map.Entry<String, String> entry: accAttributes.entrySet()) {
            String value = entry.getValue();
			LogUtility.vd("   account field " + entry.getKey());
			if (entry.getKey().equals(kEmail_Tag) && !DataCheckUtility.isValidEmail(value)){
				mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), Toast.LENGTH_LONG);
				return;
			}
		}

		// Rows are locked again before the request goes out, passing null text with editable set
		// to false.
		mShowInterface.updateAccountItem(null, false, kLastName_Tag);
		mShowInterface.updateAccountItem(null, false, kFirstName_Tag);
		mShowInterface.updateAccountItem(null, false, kGender_Tag);
		mShowInterface.updateAccountItem(null, false, kBirthday_Tag);
		mShowInterface.updateAccountItem(null, false, kAddress_Tag);
		mShowInterface.updateAccountItem(null, false, kPhone_Tag);
		mShowInterface.updateAccountItem(null, false, kNationality_Tag);
		mShowInterface.updateAccountItem(null, false, kEmail_Tag);
		mShowInterface.updateEditState(false);

        queryUserProfileUpdate(filledAvatarString, accAttributes);
	}

	/**
	 * Offers the two gender values as the same raw strings that attachView shows and that
	 * queryUserProfileUpdate compares against "male".
	 */
	public void genderOnClick(){
		ArrayList<String> strList = new ArrayList<>();
		strList.add("male");
		strList.add("female");
		mShowInterface.showOptionDialog(2, LanguageService.shareInstance().getSelect(), strList);
	}

	public void birthdayOnClick(){
		mShowInterface.showDateCalendar();
	}

	public void revalidateOnClick(String value){
		sendValidateEmail(value);
	}

	public void nationalityOnClick(){
		mShowInterface.showNationalityPicker();
	}

	/**
	 * Login type and token are copied into the request before saveLoginTypeAndToken clears them;
	 * the reply or error then reaches logoutResultHandle.
	 */
	public void logoutOnClick(){
        // query user logout
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("loginType", getLoginType());
        parameter.put("accessToken", getLoginToken());

		saveLoginTypeAndToken("", "");           // logout

        query("userLogout", parameter);
	}


	@Override
	public void attachView(BaseViewInterface view) {
		super.attachView(view);
		// The attached view must implement AccountReviewShowInterface or this cast throws.
		mShowInterface = (AccountReviewShowInterface)view;

		// Prepare account data
		mAccountUnit = ParametersContainer.getAccountUnit();

        // Each row is filled read-only from the cached account; the boolean gender becomes "male"
        // or "female" and e-mail validity becomes a localized verified or unverified label.
        mShowInterface.updateAvatar(mAccountUnit.memberAvatar, mAccountUnit.avatarCdnSrc);
        mShowInterface.updateAccountItem(mAccountUnit.username, false, kAccount_Tag);
		mShowInterface.updateAccountItem(mAccountUnit.lastName, false, kLastName_Tag);
		mShowInterface.updateAccountItem(mAccountUnit.firstName, false, kFirstName_Tag);
		mShowInterface.updateAccountItem((mAccountUnit.gender?"male":"female"), false, kGender_Tag);
		mShowInterface.updateAccountItem(mAccountUnit.birthday, false, kBirthday_Tag);
		mShowInterface.updateAccountItem(mAccountUnit.address, false, kAddress_Tag);
		mShowInterface.updateAccountItem(mAccountUnit.phone, false, kPhone_Tag);
		mShowInterface.updateAccountItem(mAccountUnit.mEmail, false, kEmail_Tag);
		mNationalityId = mAccountUnit.nationality;
		mShowInterface.updateAccountItem(mAccountUnit.nationalityDisplay, false, kNationality_Tag);
		String emailValidateString = mAccountUnit.emailValidate ? LanguageService.shareInstance().getVerified() : LanguageService.shareInstance().getUnverified();
		mShowInterface.updateAccountItem(emailValidateString, false, kEmail_Validate_Tag);
		mShowInterface.updateAccountVerification(mAccountUnit);

		// prepare nationality information array
		ArrayList<Map.Entry<String, String>> nationalityEntryList = new ArrayList<>();
		// A separate map is built so removing the preferred country below leaves the application's
		// country map untouched.
		HashMap<String, String> nationalityInfo = new HashMap<>();
		for (Map.Entry<String, String> entry : ((AppApplication)mContext.getApplicationContext()).getCountryMap().entrySet()) {
			nationalityInfo.put(entry.getKey(), entry.getValue());
		}
		// move the same language top
		String languageCode = "";
		// The API language picks a country key to list first; for example "ja_JP" gives "JP", so
		// the JP entry goes to index 0 and is removed from the map so it is not added twice. An
		// unlisted language leaves the key empty and skips this step.
		String codeApiLanguage = ((AppApplication)mContext.getApplicationContext()).apiRequestLanguage;
		if ("zh_TW".equals(codeApiLanguage)) {
			languageCode = "TW";
		} else if ("en_US".equals(codeApiLanguage)) {
			languageCode = "US";
		} else if ("ja_JP".equals(codeApiLanguage)) {
			languageCode = "JP";
		} else if ("zh_CN".equals(codeApiLanguage)) {
			languageCode = "CN";
		} else if ("ko_KR".equals(codeApiLanguage)) {
			languageCode = "KR";
		}
		if (!"".equals(languageCode)) {
			for (Map.Entry<String, String> entry: nationalityInfo.entrySet()) {
				if (entry.getKey().equals(languageCode)) {
					nationalityEntryList.add(entry);
					break;
				}
			}
			nationalityInfo.remove(languageCode);
		}
		// prepare array
		for (Map.Entry<String, String> entry : nationalityInfo.entrySet()) {
			nationalityEntryList.add(entry);
		}

		mShowInterface.setNationalityInfoArray(nationalityEntryList);
	}
}
