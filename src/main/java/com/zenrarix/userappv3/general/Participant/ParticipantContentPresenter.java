/*
 * Drives the form for one travel participant of one product spec: it builds the field views from
 * the product's required user fields, fills them from saved data, validates input on confirm, and
 * can post the participant as a frequently used traveller. The constructor parses the tag into
 * product, spec and participant keys, and attachView then loads the product and spec, builds the
 * form and binds mTargetParticipant to that spec's participantMap entry. Validation writes
 * accepted values straight into that shared map, so other screens reading the spec see them. The
 * view receives every result through ParticipantContentShowInterface.
 */
package com.zenrarix.userappv3.general.Participant;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.A_ProjectObject.ProjectObject;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Unit.UserFieldUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.DataCheckUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;
import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParticipantContentPresenter extends MainPresenter {

    String mProductId, mSpecId, mParticipantKey;
    ParticipantContentShowInterface mShowInterface;
    ProductUnit mTargetProductUnit;
    SpecUnit mTargetSpecUnit;
    /**
     * mTargetParticipant is the same map object stored in the spec's participantMap under
     * mParticipantKey, so writes here change the spec's data directly; mFieldsVsContentsHashMap
     * holds the on-screen values saved before jumping to the general participant page.
     */
    HashMap<String, Object> mTargetParticipant, mFieldsVsContentsHashMap;

    @Override
    public void showResult(String apiName, ApiResponseObj responseObj) {
        super.showResult(apiName, responseObj);
    }

    @Override
    public void showResult(String apiName, ApiArrayResponseObj responseObj) {
        // Only the add-traveller call gets a success toast here; any exception while showing it is
        // logged rather than thrown.
        super.showResult(apiName, responseObj);
        try {
            if (apiName.equals("userTouristInformationAdd"))
                mShowInterface.showToast("新增常用旅客成功", Toast.LENGTH_SHORT);
        }
        catch (Exception error) {
            LogUtility.ed(error, "");
        }
    }

    @Override
    public void showError(String apiName, Response response, String... messages) {
        super.showError(apiName, response, messages);
        // Any failed API call of this presenter, whatever its name, sends the user back to the
        // main activity after the base handling.
        mShowInterface.goBackToMainActivity();
    }

    public void sureButtonOnClick(HashMap<String, Object> fieldsVsContents) {

        // An empty filter means every required field is validated; on failure the view has already
        // been given the error message, so the page stays open.
        if(!targetParticipantDataProcess(fieldsVsContents, new ArrayList<>()))
            return;

        mShowInterface.goBack();
    }

    public void addParticipantOnClick(HashMap<String, Object> fieldsVsContents) {

        // These trip-specific fields are skipped in validation and left out of the saved traveller
        // profile.
        ArrayList<String> filter = new ArrayList<>();
        filter.add("pickupLocation");
        filter.add("dropoffLocation");
        filter.add("baggageQuantity");
        filter.add("flightNumber");
        filter.add("returnDate");

        if(!targetParticipantDataProcess(fieldsVsContents, filter))
            return;

        HashMap<String, Object> requestParams = new HashMap<>();

        requestParams.put("loginType", getLoginType());
        requestParams.put("accessToken", getLoginToken());
        requestParams.put("isDefault", false);

        // Copies every validated value except the filtered ones into the request; values already
        // stored for the filtered keys by other paths are also dropped.
        for(Map.Entry<String, Object> targetParticipantPair : mTargetParticipant.entrySet()) {
            String key = targetParticipantPair.getKey();

            if(filter.contains(key))
                continue;

            // Passport names and ID numbers are sent in upper case, for example "lin" becomes
            // "LIN".
            if("passportLastName".equals(key) || "passportFirstName".equals(key) || "idNumber".equals(key))
                requestParams.put(key, targetParticipantPair.getValue().toString().toUpperCase());
            else
                requestParams.put(key, targetParticipantPair.getValue());
        }

        query("userTouristInformationAdd", requestParams);
    }

    /**
     * Walks the product's required fields in order, checks each against the entered value and
     * stores accepted values in mTargetParticipant; it returns false at the first invalid field,
     * so fields earlier in the list may already have been written when validation fails.
     */
    private boolean targetParticipantDataProcess(HashMap<String, Object> fieldsVsContents, ArrayList<String> filter) {
        LogUtility.vd("Filled fieldsVsContents : " + fieldsVsContents);

        String cardType = "";
        // cardType is read first because the idNumber rule depends on it; it stays "" if the form
        // has no cardType entry, and then neither idNumber branch applies.
        for(Map.Entry<String, Object> fieldsVsContentsPair : fieldsVsContents.entrySet()) {
            if(fieldsVsContentsPair.getKey().equals("cardType")) {
                cardType = (String) fieldsVsContentsPair.getValue();
                break;
            }
        }

        for(int index = 0; index < mTargetProductUnit.requireUserFieldUnitArrayList.size(); index++) {
            String field = mTargetProductUnit.requireUserFieldUnitArrayList.get(index).field;
            Object filledData = fieldsVsContents.get(field);

            if(filter.contains(field))
                continue;

            ParticipantContentObject participantContentObject = new ParticipantContentObject(field);
            participantContentObject.setShowContentAndUseageByData(filledData);

            // An empty remark is accepted and stored without any of the checks below.
            if (field.equals("remark") && (filledData == null || ((String) filledData).length() == 0))
                mTargetParticipant.put(field, participantContentObject.mUsageValue);
            else {
                // String.valueOf turns null into "null", which is why the null check below is made
                // on filledData itself.
                String filledAdjustData = String.valueOf(filledData).trim();

                if (filledData == null || filledAdjustData.length() == 0) {
                    mShowInterface.updateEditFocusMessage(field, LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
                    return false;
                }

                if (field.equals("lastName") || field.equals("firstName")) {
                    // Name rules apply only when the first purchase spec's limitation has
                    // group_limit set to true: nationality "TW" requires Chinese text, any other
                    // or missing nationality requires passport-style text.
                    if (mTargetProductUnit.purchaseSpecUnitList.get(0).limitation != null) {
                        if (mTargetProductUnit.purchaseSpecUnitList.get(0).limitation.get("group_limit") != null && (boolean) mTargetProductUnit.purchaseSpecUnitList.get(0).limitation.get("group_limit")) {
                            if (fieldsVsContents.containsKey("nationality") && "TW".equals(fieldsVsContents.get("nationality"))) {
                                if (!DataCheckUtility.isValidChinese(filledAdjustData)) {
                                    mShowInterface.updateEditFocusMessage(field, LanguageService.shareInstance().getOnlyInputChinese(), getEditTextFocusColor());
                                    mShowInterface.showToast(LanguageService.shareInstance().getOnlyInputChinese(), Toast.LENGTH_SHORT);
                                    return false;
                                }
                            } else {
                                if (!DataCheckUtility.isValidPassportNameText(filledAdjustData)) {
                                    mShowInterface.updateEditFocusMessage(field, LanguageService.shareInstance().getOnlyInputEnglish(), getEditTextFocusColor());
                                    mShowInterface.showToast(LanguageService.shareInstance().getOnlyInputEnglish(), Toast.LENGTH_SHORT);
                                    return false;
                                }
                            }
                        }
                    }
                } else if (field.equals("email")) {
                    if (!DataCheckUtility.isValidEmail(filledAdjustData)) {
                        mShowInterface.updateEditFocusMessage(field, LanguageService.shareInstance().getValidateEmail(), getEditTextFocusColor());
                        mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), Toast.LENGTH_SHORT);
                        return false;
                    }
                } else if (field.equals("idNumber") && cardType.equals(LanguageService.shareInstance().getIdentityCard())) {
                    if (!DataCheckUtility.checkIdNumber(filledAdjustData)) {
                        mShowInterface.updateEditFocusMessage(field, LanguageService.shareInstance().getValidateIdNumber(), getEditTextFocusColor());
                        mShowInterface.showToast(LanguageService.shareInstance().getValidateIdNumber(), Toast.LENGTH_SHORT);
                        return false;
                    }
                } else if (field.equals("idNumber") && cardType.equals(LanguageService.shareInstance().getPassport())) {
                    if (!DataCheckUtility.isValidPassportNumber(filledAdjustData)) {
                        mShowInterface.updateEditFocusMessage(field, LanguageService.shareInstance().getValidatePassportNumber(), getEditTextFocusColor());
                        mShowInterface.showToast(LanguageService.shareInstance().getValidatePassportNumber(), Toast.LENGTH_SHORT);
                        return false;
                    }

                    // Under group_limit, a passport number is refused when the nationality is "TW"
                    // and the user is shown a message telling them to pick the other card type.
                    if (mTargetProductUnit.purchaseSpecUnitList.get(0).limitation != null) {
                        if (mTargetProductUnit.purchaseSpecUnitList.get(0).limitation.get("group_limit") != null && (boolean) mTargetProductUnit.purchaseSpecUnitList.get(0).limitation.get("group_limit")) {
                            if (fieldsVsContents.containsKey("nationality") && "TW".equals(fieldsVsContents.get("nationality"))) {
                                mShowInterface.updateEditFocusMessage(field, "請選擇身份證字號", getEditTextFocusColor());
                                mShowInterface.showToast("請選擇身份證字號", Toast.LENGTH_SHORT);
                                return false;
                            }
                        }
                    }
                } else if (field.equals("passportLastName") || field.equals("passportFirstName")) {
                    // Spaces are removed only for the check, so "DE LA CRUZ" is tested as
                    // "DELACRUZ"; the stored value still comes from mUsageValue.
                    filledAdjustData = filledAdjustData.replace(" ", "");

                    if (!DataCheckUtility.isValidPassportNameText(filledAdjustData)) {
                        mShowInterface.updateEditFocusMessage(field, "Passport format error!", getEditTextFocusColor());
                        mShowInterface.showToast("Passport format error!", Toast.LENGTH_SHORT);
                        return false;
                    }
                }

                // Stores the value derived by ParticipantContentObject, not the trimmed text that
                // was validated.
                mTargetParticipant.put(field, participantContentObject.mUsageValue);
            }
        }

        return true;
    }

    public void pickBirthdayOnClick() {
        mShowInterface.showDateCalendar("birthday", mTargetSpecUnit);
    }

    public void returnDateOnClick() {
        mShowInterface.showDateCalendar("returnDate", mTargetSpecUnit);
    }

    public void genderOnClick() {
        mShowInterface.showGenderPicker();
    }

    public void nationalityOnClick() {
        mShowInterface.showNationalityPicker();
    }

    public void pickupNumberOnClick() {
        mShowInterface.showPickupNumberPicker();
    }

    public void toGeneralParticipantOnClick(HashMap<String, Object> fieldsVsContents) {
        // Keeps the current inputs so updateTouristDataHandle can keep them for fields the chosen
        // traveller leaves empty.
        mFieldsVsContentsHashMap = fieldsVsContents;
        mShowInterface.jumpToGeneralParticipantPage();
    }

    public void addressItemOnClick(String targetTag) {
        mShowInterface.jumpToGeneralAddressPage(targetTag);
    }

    public ParticipantContentPresenter(Context context, String participantTag) {
        super(context);

        // Tag format: productId_specId_participantKey
        String[] sperateArray = participantTag.split("_");
        mProductId = sperateArray[0];
        mSpecId = sperateArray[1];
        mParticipantKey = sperateArray[2];
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The view must implement ParticipantContentShowInterface, or this cast throws.
        mShowInterface = (ParticipantContentShowInterface) view;

        ProductUnit targetProductUnit = PurchaseManager.getTargetProductUnit(mProductId);

        // If the product or spec is not found, setup stops and the fields stay null, so the click
        // and validation methods must not be used in that state.
        if(targetProductUnit == null) return;
        mTargetProductUnit = targetProductUnit;

        SpecUnit targetSpecUnit = PurchaseManager.getTargetSpecUnit(mProductId, mSpecId);

        if(targetSpecUnit == null) return;
        mTargetSpecUnit = targetSpecUnit;

        if(targetProductUnit.requireUserNote != null && !"".equals(targetProductUnit.requireUserNote))
            mShowInterface.addTopicView(targetProductUnit.requireUserNote);

        for(int index = 0; index < targetProductUnit.requireUserFieldUnitArrayList.size(); index++) {
            UserFieldUnit userFieldUnit = targetProductUnit.requireUserFieldUnitArrayList.get(index);

            // An ID number field also appends a cardType entry to the product's required list; the
            // loop reaches that appended entry later and the cardType branch skips it, so it
            // creates no view of its own.
            if(userFieldUnit.field.equals("idNumber")) {
                UserFieldUnit newUserFieldUnit = new UserFieldUnit();
                newUserFieldUnit.field = "cardType";
                newUserFieldUnit.mName = userFieldUnit.mName;
                targetProductUnit.requireUserFieldUnitArrayList.add(newUserFieldUnit);
                mShowInterface.addIdNumberFieldView(userFieldUnit.mName, userFieldUnit.field);
                // The ID field starts empty and in identity-card mode.
                mShowInterface.updateIdNumberFieldView("idNumber", "", true, true);
            }
            else if(!userFieldUnit.field.equals("cardType"))
            {
                if(userFieldUnit.field.equals("nationality"))
                {
                    // Move the nationality matching the app language to the top of the list
                    String defaultNationality = "";
                    // The mapping is by request language, for example "ja_JP" puts the entry with
                    // value "JP" first; languages not listed leave the order unchanged.
                    String apiLan = ((AppApplication) mContext.getApplicationContext()).apiRequestLanguage;
                    if("zh_TW".equals(apiLan))
                        defaultNationality = "TW";
                    else if("en_US".equals(apiLan))
                        defaultNationality = "US";
                    else if("ja_JP".equals(apiLan))
                        defaultNationality = "JP";
                    else if("zh_CN".equals(apiLan))
                        defaultNationality = "CN";
                    else if("ko_KR".equals(apiLan))
                        defaultNationality = "KR";

                    ArrayList<HashMap<String, Object>> newList = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> orgList = userFieldUnit.valueList;
                    boolean addNationality = false;

                    if(!"".equals(defaultNationality))
                    {
                        int nationalityIndex;
                        for(nationalityIndex = 0; nationalityIndex < orgList.size(); nationalityIndex++)
                        {
                            HashMap<String, Object> nationalityHashMap = orgList.get(nationalityIndex);
                            if(defaultNationality.equals(nationalityHashMap.get("value")))
                            {
                                addNationality = true;
                                newList.add(nationalityHashMap);
                                break;
                            }
                        }
                        // nationalityIndex is still the matched position here because of the break.
                        if(addNationality)
                            orgList.remove(nationalityIndex);
                        else
                        {
                            // For "zh_TW" without a "TW" entry, "HK" is tried as the fallback for
                            // the top slot.
                            if("zh_TW".equals(apiLan))
                                defaultNationality = "HK";

                            for(nationalityIndex = 0; nationalityIndex < orgList.size(); nationalityIndex++)
                            {
                                HashMap<String, Object> nationalityHashMap = orgList.get(nationalityIndex);
                                if(defaultNationality.equals(nationalityHashMap.get("value")))
                                {
                                    addNationality = true;
                                    newList.add(nationalityHashMap);
                                    break;
                                }
                            }
                            if(addNationality)
                                orgList.remove(nationalityIndex);
                        }
                    }

                    // The remaining entries keep their original order after the moved one, and the
                    // reordered list replaces the field's list.
                    newList.addAll(orgList);
                    userFieldUnit.valueList = newList;
                    mShowInterface.setNationalityInfoArray(newList);
                }

                mShowInterface.addInputFieldView(userFieldUnit.mName, userFieldUnit.field);
            }

            // Fields filled through pickers or calendars are first shown with an empty value and
            // the flag set to false.
            if (userFieldUnit.field.equals("gender") || userFieldUnit.field.equals("birthday") || userFieldUnit.field.equals("nationality") || userFieldUnit.field.equals("baggageQuantity") || userFieldUnit.field.equals("returnDate"))
                mShowInterface.updateInputFieldView(userFieldUnit.field, "", false);
        }

        // An existing participant is reloaded into the view; otherwise a new map is registered in
        // the spec so later validation writes land there.
        if (targetSpecUnit.participantMap.get(mParticipantKey) != null) {
            mTargetParticipant = targetSpecUnit.participantMap.get(mParticipantKey);
            // Here hashMap and mTargetParticipant are the same map, so values are copied onto
            // themselves unless a saved birthday is reformatted or cleared.
            updateTouristDataHandle(targetSpecUnit.participantMap.get(mParticipantKey));
        }
        else {
            mTargetParticipant = new HashMap<>();
            targetSpecUnit.participantMap.put(mParticipantKey, mTargetParticipant);
        }

        ProjectObject projectObject = ((AppApplication) mContext.getApplicationContext()).mProjectObject;
        String nationalityLan = ((AppApplication) mContext.getApplicationContext()).apiRequestLanguage;
        // Nationality is preset to "TW" only when the form has that field, no value is saved yet,
        // the project enables auto-fill and the request language is "zh_TW".
        if (checkIfHasField("nationality") && mTargetParticipant.containsKey("nationality") == false && projectObject.autoFillTWNationality() && nationalityLan.equals("zh_TW")) {
            mTargetParticipant.put("nationality", "TW");
            mShowInterface.updateInputFieldView("nationality", "TW", false);
        }
    }

    /**
     * Linear search of the required field list by field name; returns false when the list has no
     * such field.
     */
    private boolean checkIfHasField(String key) {
        boolean findField = false;
        for (int index = 0; index < mTargetProductUnit.requireUserFieldUnitArrayList.size(); index++) {
            UserFieldUnit userFieldUnit = mTargetProductUnit.requireUserFieldUnitArrayList.get(index);
            if (userFieldUnit.field.equals(key)) {
                findField = true;
                break;
            }
        }
        return findField;
    }

    /**
     * Merges the given traveller data into mTargetParticipant field by field, then pushes the
     * results into the views.
     */
    public void updateTouristDataHandle(HashMap<String, Object> hashMap) {

        for (int index = 0; index < mTargetProductUnit.requireUserFieldUnitArrayList.size(); index++) {
            UserFieldUnit userFieldUnit = mTargetProductUnit.requireUserFieldUnitArrayList.get(index);

            // After a return from the general participant page, a non-empty on-screen value wins
            // over a null or empty value in the chosen traveller.
            if(mFieldsVsContentsHashMap != null) {
                Object filledData = mFieldsVsContentsHashMap.get(userFieldUnit.field);
                ParticipantContentObject participantContentObject = new ParticipantContentObject(userFieldUnit.field);
                participantContentObject.setShowContentAndUseageByData(filledData);

                if (!participantContentObject.mShowContent.equals("") && (hashMap.get(userFieldUnit.field) == null || hashMap.get(userFieldUnit.field).equals(""))) {
                    mTargetParticipant.put(userFieldUnit.field, participantContentObject.mShowContent);
                    continue;
                }
            }

            if (hashMap.get(userFieldUnit.field) != null) {

                if(userFieldUnit.field.equals("birthday")) {
                    LogUtility.vd("mTargetSpecUnit.limitation : " + mTargetSpecUnit.limitation);
                    // The birthday limitation is "start-end" in yyyy/MM/dd, for example
                    // "1950/01/01-2010/12/31"; a saved "20000515" is inside that range and kept
                    // reformatted, while an out-of-range date is cleared to "".
                    if (mTargetSpecUnit.limitation != null && mTargetSpecUnit.limitation.get("birthday") != null) {
                        LogUtility.vd("Tourist Birthday limitation : " + mTargetSpecUnit.limitation.get("birthday"));
                        Date savedDate = CalendarUnit.getSpecificDateFromString((String) hashMap.get("birthday"), "yyyyMMdd");
                        String[] limitationDatesArray = ((String) mTargetSpecUnit.limitation.get("birthday")).split("-");
                        Date limitationDateStart = CalendarUnit.getSpecificDateFromString(limitationDatesArray[0], "yyyy/MM/dd");
                        Date limitationDateEnd = CalendarUnit.getSpecificDateFromString(limitationDatesArray[1], "yyyy/MM/dd");
                        LogUtility.vd("savedDate : " + savedDate + " vs limitationDate : " + limitationDateStart);

                        if (savedDate.getTime() >= limitationDateStart.getTime() && savedDate.getTime() <= limitationDateEnd.getTime())
                            mTargetParticipant.put(userFieldUnit.field, CalendarUnit.getDateStringByFormat(hashMap.get(userFieldUnit.field).toString(), "yyyyMMdd"));
                        else
                            mTargetParticipant.put(userFieldUnit.field, "");
                    }
                    else
                        mTargetParticipant.put(userFieldUnit.field, hashMap.get(userFieldUnit.field));
                }
                else
                    mTargetParticipant.put(userFieldUnit.field, hashMap.get(userFieldUnit.field));
            }
        }

        // Second pass shows the merged values: cardType and gender are stored as booleans and
        // mapped to their own view updates, and every other non-null value is shown as text with
        // the flag set to true.
        for (int index = 0; index < mTargetProductUnit.requireUserFieldUnitArrayList.size(); index++) {
            UserFieldUnit userFieldUnit = mTargetProductUnit.requireUserFieldUnitArrayList.get(index);
            if (userFieldUnit.field.equals("cardType")) {
                if(mTargetParticipant.get(userFieldUnit.field) != null) {
                    boolean isIdentityCard = (boolean)mTargetParticipant.get(userFieldUnit.field);
                    String idNumberString = mTargetParticipant.get("idNumber").toString();
                    mShowInterface.updateIdNumberFieldView("idNumber", idNumberString, isIdentityCard, true);
                }
            }
            else if (userFieldUnit.field.equals("gender")) {
                // A gender still held as a String is not shown here.
                if(mTargetParticipant.get(userFieldUnit.field) != null && !mTargetParticipant.get(userFieldUnit.field).getClass().equals(String.class)) {
                    boolean isMale = (boolean) mTargetParticipant.get(userFieldUnit.field);
                    mShowInterface.updateInputFieldView("gender", isMale ? "male" : "female", false);
                }
            } else if (mTargetParticipant.get(userFieldUnit.field) != null)
                mShowInterface.updateInputFieldView(userFieldUnit.field, mTargetParticipant.get(userFieldUnit.field).toString(), true);
        }
    }

    /**
     * Fixed red hex color used to highlight the field that failed validation.
     */
    private String getEditTextFocusColor() {
        return "#ff0000";
    }
}
