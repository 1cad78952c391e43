/*
 * Presenter for the account tab. On attach it builds the rows from the project's configured action
 * names. Each time the page appears it either clears the header and badges for a logged-out user
 * or sends a "userProfileDetail" query. The reply comes back through showResult, which fills the
 * header from the result body and the payment, booking and coupon badges from the response header.
 * Clicks are routed by action name: settings, about, help and assistant work without login, while
 * every other row first needs a login.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AccountContent;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.AccountUnit;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountContentPresenter extends MainPresenter {
    public AccountContentPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface v) {
        super.attachView(v);

        // The attached view must implement AccountContentShowInterface or this cast throws, and
        // the field must be set before accountContentUIAdd runs, because that method draws through
        // it.
        _showInterface = (AccountContentShowInterface)v;

        accountContentUIAdd();
    }

    // ======================== View Interface ========================

    AccountContentShowInterface _showInterface;

    /**
     * The title and icon maps share their keys with the configured action names. Every non-empty
     * configured name must be a key here, since a missing icon comes back as a null Integer and
     * unboxing it to int for the add call throws.
     */
    void accountContentUIAdd() {
        HashMap<String, String> titleHashMap = new HashMap<String, String>();
        titleHashMap.put("AccountContentItem_MyPayment", LanguageService.shareInstance().getMyPayment());
        titleHashMap.put("AccountContentItem_MyBooking", LanguageService.shareInstance().getMyBooking());
        titleHashMap.put("AccountContentItem_MyPromo", LanguageService.shareInstance().getDefaultMenuPromoCode());
        titleHashMap.put("AccountContentItem_MyCoupon", LanguageService.shareInstance().getCoupon());
        titleHashMap.put("AccountContentItem_MySmartCard", LanguageService.shareInstance().getMySmartCard());
        titleHashMap.put("AccountContentItem_MyFavorite", LanguageService.shareInstance().getMyFavorite());
        titleHashMap.put("AccountContentItem_MyGeneralInfo", LanguageService.shareInstance().getGeneralInfo());
        titleHashMap.put("AccountContentItem_MyCreditCard", LanguageService.shareInstance().getCardLinkMyCreditCardAndBankCard());
        titleHashMap.put("AccountContentItem_MyAbout", LanguageService.shareInstance().getAbout());
        titleHashMap.put("AccountContentItem_MyQuestion", LanguageService.shareInstance().getHelp());
        titleHashMap.put("AccountContentItem_MyAssistant", LanguageService.shareInstance().getCustomerService());
        titleHashMap.put("AccountContentItem_MySetting", LanguageService.shareInstance().getSetting());

        HashMap<String, Integer> iconHashMap = new HashMap<String, Integer>();
        iconHashMap.put("AccountContentItem_MyPayment", R.drawable.account_content_payment_order);
        iconHashMap.put("AccountContentItem_MyBooking", R.drawable.account_content_booking_record);
        iconHashMap.put("AccountContentItem_MyPromo", R.drawable.account_content_promo_ticket);
        iconHashMap.put("AccountContentItem_MyCoupon", R.drawable.account_content_coupon_ticket);
        iconHashMap.put("AccountContentItem_MySmartCard", R.drawable.account_content_smartcard);
        iconHashMap.put("AccountContentItem_MyFavorite", R.drawable.account_content_favorite);
        iconHashMap.put("AccountContentItem_MyGeneralInfo", R.drawable.account_content_members);
        iconHashMap.put("AccountContentItem_MyCreditCard", R.drawable.account_content_smartcard);
        iconHashMap.put("AccountContentItem_MyAbout", R.drawable.account_content_about);
        iconHashMap.put("AccountContentItem_MyQuestion", R.drawable.account_content_help);
        iconHashMap.put("AccountContentItem_MyAssistant", R.drawable.account_content_assistant);
        iconHashMap.put("AccountContentItem_MySetting", R.drawable.account_content_setting);

        // The header is added before the loop so it sits above every row, and removeAllView
        // followed by this method rebuilds the whole list.
        _showInterface.addAccountContentHeaderView();


        List<String> actionNameArray = ((AppApplication)mContext).mProjectObject.getAccountContentItemActionNameArray();
        for (int i = 0; i < actionNameArray.size(); i++) {
            String actionName = actionNameArray.get(i);
            // An empty action name marks a spacer, so a configured list of
            // ["AccountContentItem_MyPayment", "", "AccountContentItem_MyAbout"] gives a row, a
            // gap, then a row.
            if (actionName.length() == 0) {
                _showInterface.addGlobalGapView();
            }
            else if (actionName.equals("AccountContentItem_MyBooking")) {
                _showInterface.addAccountContentBookingItemView(iconHashMap.get(actionName), titleHashMap.get(actionName), actionName);
            }
            else {
                _showInterface.addAccountContentGeneralItemView(iconHashMap.get(actionName), titleHashMap.get(actionName), actionName);
            }
        }
    }

    /**
     * The language flag is reset before the rebuild, so the rows are rebuilt once per language
     * change rather than on every appearance.
     */
    public void viewAppearEvent() {
        if (((AppApplication)mContext.getApplicationContext()).forceAccountContentLanguageChange) {
            ((AppApplication)mContext.getApplicationContext()).forceAccountContentLanguageChange = false;
            _showInterface.removeAllView();
            accountContentUIAdd();
        }

        // When logged out, the header is blanked and the three badges are set to 0 so that counts
        // from an earlier session do not stay on screen.
        if (checkIsLogin() == false) {
            _showInterface.updateAccountContentHeaderView("", "", "", false);
            _showInterface.updateAccountContentGeneralItemView(0, "AccountContentItem_MyPayment");
            _showInterface.updateAccountContentGeneralItemView(0, "AccountContentItem_MyCoupon");
            _showInterface.updateAccountContentBookingItemView(0, "", "AccountContentItem_MyBooking");
        }
        else {
            queryUserProfileDetail();
        }
    }

    /**
     * The reply arrives in showResult, which handles every action as a profile-detail response
     * with badge data in its header.
     */
    public void queryUserProfileDetail() {
        HashMap<String, String> parameterHashMap = new HashMap<String, String>();
        parameterHashMap.put("loginType", getLoginType());
        parameterHashMap.put("accessToken", getLoginToken());
        query("userProfileDetail", parameterHashMap);
    }

    /**
     * Stores the parsed account globally through ParametersContainer and hands the response's
     * countryList to the application before building the header.
     */
    private void profileDetailResultHandle(Map<String, Object> objectMap) {
        AccountUnit acc = new AccountUnit(objectMap);
        ParametersContainer.setAccountUnit(acc);

        ((AppApplication)mContext.getApplicationContext()).loadCountryMap(objectMap.get("countryList"));

        try {
            String displayName;
            // If either name is present, the missing one becomes empty and the result is trimmed,
            // so firstName "Ann" with a null lastName gives "Ann " and then "Ann". If both names
            // are null and username is also null, trim throws; the catch below logs it and the
            // header is left unchanged.
            if (acc.lastName == null && acc.firstName == null) {
                displayName = acc.username;
            }
            else {
                String front = (acc.firstName == null) ? "" : acc.firstName;
                String end = (acc.lastName == null) ? "" : acc.lastName;

                displayName = front + " " + end;
            }

            _showInterface.updateAccountContentHeaderView(acc.memberAvatar, acc.avatarCdnSrc, displayName.trim(), true);
        }
        catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    @Override
    public void showResult(String action, ApiResponseObj apiResponseObj) {
        super.showResult(action, apiResponseObj);

        // Both steps share one try, so if the result body fails to parse, the header badges are
        // not updated either.
        try {
            Map<String, Object> resultMap = JsonToMapUtility.toMap(apiResponseObj.getResult());
            profileDetailResultHandle(resultMap);

            Map<String, Object> headerMap = JsonToMapUtility.toMap(apiResponseObj.getHeader());
            apiHeaderResultHandle(headerMap);
        }
        catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    public void accountContentGeneralItemOnClick(String actionName) {
        // This language code selects which localized about and help URLs the project object
        // returns.
        String defaultLangCode = ((AppApplication)mContext).apiRequestLanguage;

        if (actionName.equals("AccountContentItem_MySetting")) {
            List<String> languageTitleList = new ArrayList<>();

            HashMap<String, String> supportLanguageTitleMap = new HashMap<>();
            supportLanguageTitleMap.put("zh_TW", "繁體中文");
            supportLanguageTitleMap.put("zh_CN", "简体中文");
            supportLanguageTitleMap.put("en_US", "English");
            supportLanguageTitleMap.put("ja_JP", "日本語");
            supportLanguageTitleMap.put("ko_KR", "한국어");

            //= 針對預設語言進行語系的正確排序
            for (int i = 0; i < ((AppApplication)mContext.getApplicationContext()).mSupportLanguageList.size(); i++) {
                String title = supportLanguageTitleMap.get(((AppApplication)mContext.getApplicationContext()).mSupportLanguageList.get(i));

                if ((title == null) || (title.length() == 0)) {
                }
                else {
                    languageTitleList.add(title);
                }
            }

            String[] objects = new String[languageTitleList.size()];
            objects = languageTitleList.toArray(objects);
            // The action name is passed as the dialog key so the selection comes back to
            // dialogOptionsDidSelected under the same name.
            _showInterface.showOptionDialog(actionName, "", objects);
        }
        else if (actionName.equals("AccountContentItem_MyAbout")) {
            _showInterface.jumpToWebContentPage(LanguageService.shareInstance().getAbout(), ((AppApplication)mContext).mProjectObject.getAccountContentAboutUrl(defaultLangCode));
        }
        else if (actionName.equals("AccountContentItem_MyQuestion")) {
            _showInterface.jumpToWebContentPage(LanguageService.shareInstance().getHelp(), ((AppApplication)mContext).mProjectObject.getAccountContentHelpUrl(defaultLangCode));
        }
        else if (actionName.equals("AccountContentItem_MyAssistant")) {
            // The configured service string carries a marker. "<Email>" means the rest is shown in
            // a long toast; anything else is treated as a phone number with "<Phone>" stripped, so
            // "<Phone>12345" dials "12345". Errors from dialing are swallowed.
            String service = ((AppApplication)mContext).mProjectObject.getAccountService();
            if (service.contains("<Email>")) {
                String mail = service.replace("<Email>", "");
                _showInterface.showToast("Email:" + mail, Toast.LENGTH_LONG);
            }
            else {
                String phone = service.replace("<Phone>", "");
                try {
                    _showInterface.callSupportPhone(phone);
                }
                catch (Exception e) {

                }
            }
        }
        else {
            // All remaining actions need a login, and an action name not matched below does
            // nothing once logged in.
            if (checkIsLogin() == false) {
                _showInterface.showLoginActivity();
                return;
            }

            if (actionName.equals("AccountContentItem_MyPayment")) {
                _showInterface.jumpToPaymentOrderPage();
            }
            else if (actionName.equals("AccountContentItem_MyBooking")) {
                _showInterface.jumpToBookingOrderListPage();
            }
            else if (actionName.equals("AccountContentItem_MyPromo")) {
                _showInterface.jumpToDiscountListPage();
            }
            else if (actionName.equals("AccountContentItem_MyCoupon")) {
                _showInterface.jumpToCouponListPage();
            }
            else if (actionName.equals("AccountContentItem_MySmartCard")) {
                _showInterface.jumpToSmartCardListPage();
            }
            else if (actionName.equals("AccountContentItem_MyFavorite")) {
                _showInterface.jumpToFavoriteListPage();
            }
            else if (actionName.equals("AccountContentItem_MyCreditCard")) {
                _showInterface.jumpToCardLinkListPage();
            }
            else if (actionName.equals("AccountContentItem_MyGeneralInfo")) {
                _showInterface.jumpToFrequencyUsedListPages();
            }
        }
    }

    public void loginOnClick() {
        _showInterface.showLoginActivity();
    }

    public void reviewAccountOnClick() {
        _showInterface.showAccountReviewActivity();
    }

    public void dialogOptionsDidSelected(String actionName, int selectedIndex) {
        // selectedIndex indexes mSupportLanguageList directly. The new code is stored and applied
        // to API requests, and the flags below make the other tabs reload their data when they are
        // next shown.
        if (actionName.equals("AccountContentItem_MySetting")) {
            ((AppApplication)mContext.getApplicationContext()).apiRequestLanguage = ((AppApplication)mContext.getApplicationContext()).mSupportLanguageList.get(selectedIndex);
            ((AppApplication)mContext.getApplicationContext()).changeApiLanguage(((AppApplication)mContext.getApplicationContext()).apiRequestLanguage);

            ((AppApplication)mContext.getApplicationContext()).forceAppIndexLanguageChange = true;//= 首頁重新拿資料
            ((AppApplication)mContext.getApplicationContext()).forcecTravelNoteLanguageChange = true;//= cTravel重新拿資料

            ((AppApplication)mContext.getApplicationContext()).forceSmartCardLanguageChange = true;//= 刷新智慧卡
            ((AppApplication)mContext.getApplicationContext()).forceProductOrderLanguageChange = true;//= 刷新商品訂單
            ((AppApplication)mContext.getApplicationContext()).forceShoppingCarLanguageChange = true;//= 刷新購物車

            // This page is rebuilt immediately, so its own language flag is not set. The menu
            // titles are refreshed first, then the rows are rebuilt with the new titles.
            _showInterface.changeMenuItemTitles();

            _showInterface.removeAllView();
            accountContentUIAdd();

            // Same logged-out reset or profile query as viewAppearEvent, so the rebuilt rows get
            // their header and badges again.
            if (checkIsLogin() == false) {
                _showInterface.updateAccountContentHeaderView("", "", "", false);
                _showInterface.updateAccountContentGeneralItemView(0, "AccountContentItem_MyPayment");
                _showInterface.updateAccountContentGeneralItemView(0, "AccountContentItem_MyCoupon");
                _showInterface.updateAccountContentBookingItemView(0, "", "AccountContentItem_MyBooking");
            }
            else {
                queryUserProfileDetail();
            }
        }
    }

    private void apiHeaderResultHandle(Map<String, Object> headerMap) {
        // With no userLogin entry the stored login state is left as it is. A false value is stored
        // and stops here, so the badges keep their current numbers.
        if (headerMap.get("userLogin") == null) {
            return;
        }

        boolean isLogin = (boolean) headerMap.get("userLogin");
        ((AppApplication)mContext).gUserLogin = isLogin;
        if (isLogin == false) {
            return;
        }
        else {
            if (headerMap.get("paymentConfirmCount") != null) {
                // Counts are cast from Double because the parsed map holds numbers that way, so
                // 3.0 becomes a badge of 3.
                int count = ((Double)headerMap.get("paymentConfirmCount")).intValue();
                _showInterface.updateAccountContentGeneralItemView(count, "AccountContentItem_MyPayment");
            }
            if (headerMap.get("bookingOrderCount") != null) {
                int count = ((Double)headerMap.get("bookingOrderCount")).intValue();

                // The booking info is built only when bookingOrderCount is present. An empty or
                // missing bookingDate gives an empty text; otherwise the text reads "[formatted
                // date] name".
                BookingOrderUnit unit = new BookingOrderUnit((Map<String, Object>) headerMap.get("bookingOrder"));
                String infoText;
                if ((unit.bookingDate == null) || (unit.bookingDate.length() <= 0)) {
                    infoText = "";
                }
                else {
                    infoText = "[" + DateFormatUtility.getDateAndTimeFormat(unit.bookingDate) + "] " + unit.displayName;
                }

                _showInterface.updateAccountContentBookingItemView(count, infoText, "AccountContentItem_MyBooking");
            }
            if (headerMap.get("couponCount") != null) {
                int count = ((Double)headerMap.get("couponCount")).intValue();
                _showInterface.updateAccountContentGeneralItemView(count, "AccountContentItem_MyCoupon");
            }
        }
    }
}
