/*
 * Presenter for a form that adds or edits one frequently used tourist record, held in a
 * TouristInformationV2Unit. The view registers its EditableTextView rows with addEditableText.
 * updateContent then fills those rows from the unit and attaches a text watcher to each visible
 * field. Every text change runs checkAllFieldHasData, which validates the required rows, copies
 * all row text back into the unit and tells the view whether saving is allowed. The add and update
 * queries read only the unit, validate it again and send it through query. attachView either
 * builds the nationality list at once from the application's country map, or first fetches the
 * user profile so that map can be filled.
 */
package com.zenrarix.userappv3.general.FrequentUsed.Detail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrarix.userappv3.general.A_ProjectObject.ProjectObject;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.EditableTextView;
import com.zenrarix.userappv3.general.Unit.TouristInformationV2Unit;
import com.zenrarix.userappv3.general.Utility.DataCheckUtility;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouristDetailPresenter extends MainPresenter {

    /**
     * Set only in attachView by casting the attached view. Every method that reports to the view
     * goes through it, so attachView must run before any of them.
     */
    private FrequentUsedDataQueryCallbackShowInterface mShowInterface;

    /**
     * Keys under which setEditable and updateContent store the picker rows in the caller's map, so
     * the caller can find the birthday, gender, nationality and id type rows later.
     */
    public static final String kBirthday_Tag = "kBirthday_Tag";
    public static final String kGender_Tag = "kGender_Tag";
    public static final String kNationality_Tag = "kNationality_Tag";
    public static final String kIdType_Tag = "kIdType_Tag";

    /**
     * These strings are read once, when the class loads. A language change made later does not
     * update them, and copyFieldsIntoUnit compares against them.
     */
    public static final String mMaleShowString = LanguageService.shareInstance().getMale();
    public static final String mFemaleShowString = LanguageService.shareInstance().getFemale();
    public static final String mIdentityCardShowString = LanguageService.shareInstance().getIdentityCard();
    public static final String mPassportShowString = LanguageService.shareInstance().getPassport();

    /**
     * Written only by checkAllFieldHasData. It stays false until that check first runs, so both
     * queries refuse to send before then.
     */
    private boolean mIsAllFieldFilled = false;
    /**
     * Filled by addEditableText in registration order. Every loop in this class walks it and
     * identifies each row by its view id, not by its position.
     */
    private List<EditableTextView> mEditableTextViewList = new ArrayList<>();

    /**
     * True only between sending userProfileDetail in attachView and handling the next
     * single-object response. That handler clears it, so later single-object responses do not
     * rebuild the nationality list.
     */
    private Boolean mQueryProfilePeriod = false;

    /**
     * The record being added or edited. The constructor makes sure it is never null.
     * copyFieldsIntoUnit and the nationality auto-fill in updateContent write to it, and both
     * queries read from it.
     */
    private TouristInformationV2Unit mTouristInfoUnit;

    /**
     * A null unit stands for a new, blank record. Any other unit is kept as given and edited in
     * place.
     */
    public TouristDetailPresenter(Context context, TouristInformationV2Unit touristInfoUnit) {
        super(context);
        mTouristInfoUnit = touristInfoUnit;
        if (touristInfoUnit == null) {
            mTouristInfoUnit = new TouristInformationV2Unit();
            LogUtils.d(TAG, "new TouristInformationUnit");
        } else {
            LogUtils.d(TAG, "mTouristInfoUnit=" + mTouristInfoUnit.firstName + ", lastname=" + mTouristInfoUnit.lastName);
        }
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (FrequentUsedDataQueryCallbackShowInterface) view;

        // A non-empty country map lets the list be built right away. Otherwise the profile
        // response's countryList fills the map first, and profileDetailResultHandle then builds
        // the same list.
        if (((AppApplication) mContext.getApplicationContext()).getCountryMap().values().size() != 0) {
            //先直接在local進行(nationality 排序)的組合發送給V
            nationalityDataHandle();
        } else {
            // The flag must be set before query runs, so that the response handler recognizes the
            // profile response when it arrives.
            mQueryProfilePeriod = true;

            HashMap<String, Object> list = new HashMap<>();
            list.put("loginType", getLoginType());
            list.put("accessToken", getLoginToken());

            query("userProfileDetail", list);
        }
    }

    /**
     * Builds the nationality list so that the country matching the request language comes first,
     * followed by the rest in the copy's HashMap iteration order, which has no defined order. For
     * example, "ja_JP" maps to "JP": the JP entry goes first, then every other country once. If
     * the map has no such key, nothing is put first, and the remove call leaves the copy
     * unchanged.
     */
    private void nationalityDataHandle() {
        ArrayList<Map.Entry<String, String>> countryReadyArrayList = new ArrayList<>();
        // A private copy, so that removing the leading country does not change the application's
        // own map.
        Map<String, String> entryNationMap = new HashMap<>();

        for (Map.Entry<String, String> entry : ((AppApplication) mContext.getApplicationContext()).getCountryMap().entrySet()) {
            entryNationMap.put(entry.getKey(), entry.getValue());
        }

        //系統語言對應的國家排在最前面
        String apiRequestLanguage = ((AppApplication) mContext.getApplicationContext()).apiRequestLanguage;
        String systemCountryCode;
        if ("zh_TW".equals(apiRequestLanguage)) {
            systemCountryCode = "TW";
        } else if ("en_US".equals(apiRequestLanguage)) {
            systemCountryCode = "US";
        } else if ("ja_JP".equals(apiRequestLanguage)) {
            systemCountryCode = "JP";
        } else if ("zh_CN".equals(apiRequestLanguage)) {
            systemCountryCode = "CN";
        } else if ("ko_KR".equals(apiRequestLanguage)) {
            systemCountryCode = "KR";
        } else {
            // Any other language gives an empty code, and the list then starts with no chosen
            // country.
            systemCountryCode = "";
        }

        if (!"".equals(systemCountryCode)) {
            for (Map.Entry<String, String> entry : entryNationMap.entrySet()) {
                if (entry.getKey().equals(systemCountryCode)) {
                    countryReadyArrayList.add(entry);
                    break;
                }
            }

            // Removing the key keeps the leading country from being added a second time in the
            // loop below.
            entryNationMap.remove(systemCountryCode);
        }

        for (Map.Entry<String, String> entry : entryNationMap.entrySet()) {
            countryReadyArrayList.add(entry);
        }

        mShowInterface.setNationalityInfoArray(countryReadyArrayList);

    }

    /**
     * Checks run in this order: form completeness, email, passport first name, passport last name,
     * then id number. The first failure shows a toast and returns without sending anything. A new
     * record is always sent with isDefault false. Optional text fields are added only when they
     * are non-empty.
     */
    public void queryUserTouristInformationAdd() {

        if (!mIsAllFieldFilled) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_LONG);
            return;
        }

        if (!DataCheckUtility.isValidEmail(mTouristInfoUnit.email)) {
            mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), Toast.LENGTH_LONG);
            return;
        }

        HashMap<String, Object> list = new HashMap<>();
        list.put("loginType", getLoginType());
        list.put("accessToken", getLoginToken());
        list.put("isDefault", false);
        list.put("firstName", mTouristInfoUnit.firstName);
        list.put("lastName", mTouristInfoUnit.lastName);
        //組合name param
        list.put("name", mTouristInfoUnit.lastName + mTouristInfoUnit.firstName);
        list.put("gender", mTouristInfoUnit.gender);
        list.put("birthday", mTouristInfoUnit.birthday);
        list.put("phone", mTouristInfoUnit.phone);
        list.put("email", mTouristInfoUnit.email);
        // nationality stays null when no country name matched in copyFieldsIntoUnit and no
        // auto-fill ran, and then the key is left out.
        if (mTouristInfoUnit.nationality != null) {
            list.put("nationality", mTouristInfoUnit.nationality);
        }
        if (!mTouristInfoUnit.passportFirstName.equals("")) {
            if (!DataCheckUtility.isValidPassportNameText(mTouristInfoUnit.passportFirstName)) {
                mShowInterface.showToast("Passport format error!", Toast.LENGTH_SHORT);
                return;
            }
            // Passport names are checked as typed and sent in upper case, so "chen" is sent as
            // "CHEN".
            list.put("passportFirstName", mTouristInfoUnit.passportFirstName.toUpperCase());
        }
        if (!mTouristInfoUnit.passportLastName.equals("")) {
            if (!DataCheckUtility.isValidPassportNameText(mTouristInfoUnit.passportLastName)) {
                mShowInterface.showToast("Passport format error!", Toast.LENGTH_SHORT);
                return;
            }
            list.put("passportLastName", mTouristInfoUnit.passportLastName.toUpperCase());
        }
        if (!mTouristInfoUnit.address.equals("")) {
            list.put("address", mTouristInfoUnit.address);
        }
        if (!mTouristInfoUnit.salutation.equals("")) {
            list.put("title", mTouristInfoUnit.salutation);
        }
        // cardType is sent even when no id number is given.
        list.put("cardType", mTouristInfoUnit.cardType);

        if (!mTouristInfoUnit.idNumber.equals("")) {
            // cardType true means identity card, false means passport. This matches the index
            // order in copyFieldsIntoUnit, where 0 is the identity card. The ID number is checked by the
            // rule for the chosen type.
            if (mTouristInfoUnit.cardType) {
                if (!DataCheckUtility.checkIdNumber(mTouristInfoUnit.idNumber)) {
                    mShowInterface.showToast(LanguageService.shareInstance().getValidateIdNumber(), Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                if (!DataCheckUtility.isValidPassportNumber(mTouristInfoUnit.idNumber)) {
                    mShowInterface.showToast(LanguageService.shareInstance().getValidatePassportNumber(), Toast.LENGTH_SHORT);
                    return;
                }
            }
            list.put("idNumber", mTouristInfoUnit.idNumber.toUpperCase());
        }

        query("userTouristInformationAdd", list);
    }

    /**
     * Returns true only when the request was sent, and false on the first failed check. Unlike the
     * add query, it sends touristInformationId and always includes the passport names, address,
     * title and id number, even when they are empty strings. Its incompleteness toast goes
     * straight through Toast with mContext, not through the view.
     */
    public boolean queryUserTouristInformationUpdate() {
        if (!mIsAllFieldFilled) {
            Toast.makeText(mContext, LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_LONG).show();
            return false;
        }

        if (!DataCheckUtility.isValidEmail(mTouristInfoUnit.email)) {
            mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), Toast.LENGTH_LONG);
            return false;
        }

        HashMap<String, Object> list = new HashMap<>();
        list.put("loginType", getLoginType());
        list.put("accessToken", getLoginToken());
        list.put("touristInformationId", mTouristInfoUnit.id);
        list.put("firstName", mTouristInfoUnit.firstName);
        list.put("lastName", mTouristInfoUnit.lastName);
        //組合name param
        list.put("name", mTouristInfoUnit.lastName + mTouristInfoUnit.firstName);
        list.put("gender", mTouristInfoUnit.gender);
        list.put("birthday", mTouristInfoUnit.birthday);
        list.put("phone", mTouristInfoUnit.phone);
        list.put("email", mTouristInfoUnit.email);
        if (mTouristInfoUnit.nationality != null) {
            list.put("nationality", mTouristInfoUnit.nationality);
        }

        if (mTouristInfoUnit.passportFirstName.length() > 0) {
            if (!DataCheckUtility.isValidPassportNameText(mTouristInfoUnit.passportFirstName)) {
                mShowInterface.showToast("Passport format error!", Toast.LENGTH_SHORT);
                return false;
            }

        }
        if (mTouristInfoUnit.passportLastName.length() > 0) {
            if (!DataCheckUtility.isValidPassportNameText(mTouristInfoUnit.passportLastName)) {
                mShowInterface.showToast("Passport format error!", Toast.LENGTH_SHORT);
                return false;
            }
        }

        // Sent even when empty: the upper case of "" is still "", which the server receives as an
        // empty value.
        list.put("passportFirstName", mTouristInfoUnit.passportFirstName.toUpperCase());
        list.put("passportLastName", mTouristInfoUnit.passportLastName.toUpperCase());
        list.put("address", mTouristInfoUnit.address);
        list.put("cardType", mTouristInfoUnit.cardType);
        list.put("title", mTouristInfoUnit.salutation);
        if (mTouristInfoUnit.idNumber.length() > 0) {
            if (mTouristInfoUnit.cardType) {
                if (!DataCheckUtility.checkIdNumber(mTouristInfoUnit.idNumber)) {
                    mShowInterface.showToast(LanguageService.shareInstance().getValidateIdNumber(), Toast.LENGTH_SHORT);
                    return false;
                }
            } else {
                if (!DataCheckUtility.isValidPassportNumber(mTouristInfoUnit.idNumber)) {
                    mShowInterface.showToast(LanguageService.shareInstance().getValidatePassportNumber(), Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        // The id number is sent whether or not it is empty, and only a non-empty one is checked
        // above.
        list.put("idNumber", mTouristInfoUnit.idNumber.toUpperCase());

        query("userTouristInformationUpdate", list);

        return true;
    }

    @Override
    public void showResult(String action, ApiArrayResponseObj apiArrayResponseObj) {
        super.showResult(action, apiArrayResponseObj);

        try {
            JsonToMapUtility.toList(apiArrayResponseObj.getResult());
            if (action.equals("userTouristInformationAdd")) {
                mShowInterface.addDataInformationCompletely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(String action, ApiResponseObj apiResponseObj) {
        super.showResult(action, apiResponseObj);

        try {
            if (mQueryProfilePeriod) {
                mQueryProfilePeriod = false;
                Map<String, Object> resultHashMap = JsonToMapUtility.toMap(apiResponseObj.getResult());
                profileDetailResultHandle(resultHashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the raw countryList value to the application to load its country map, then rebuilds
     * and resends the nationality list from that map.
     */
    private void profileDetailResultHandle(Map<String, Object> resultHashMap) {
        Object countryListObject = resultHashMap.get("countryList");
        ((AppApplication) mContext.getApplicationContext()).loadCountryMap(countryListObject);
        nationalityDataHandle();
    }

    /**
     * Enabling a field wires its picker and records it under its tag. Disabling a field removes
     * every click listener, but entries already in mEditTextMap are kept.
     */
    public void setEditable(boolean isEnable, HashMap<String, EditableTextView> mEditTextMap) {
        //主掌EditableTextView的 點擊事件&enable
        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            final EditableTextView unit = mEditableTextViewList.get(i);
            // The editable text inside each row has the id message. Its enabled state follows
            // isEnable for every row, picker rows included.
            EditText editText = (EditText) mEditableTextViewList.get(i).findViewById(R.id.message);
            //判斷各編輯狀態給予不同的 onclick 事件
            editText.setEnabled(isEnable);
            // Only the gender, id type, nationality and birthday rows get click listeners, which
            // open their pickers. The text rows are only enabled or disabled.
            if (isEnable) {
                switch (unit.getId()) {
                    case R.id.lastname:
                        break;
                    case R.id.firstname:
                        break;
                    case R.id.gender:
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                genderOnClick();
                            }
                        });
                        mEditTextMap.put(kGender_Tag, unit);
                        break;
                    case R.id.identity_type:
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                idTypeOnClick();
                            }
                        });
                        mEditTextMap.put(kIdType_Tag, unit);
                        break;
                    case R.id.identity_number:
                        break;
                    case R.id.nation:
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                nationalityOnClick();
                            }
                        });
                        mEditTextMap.put(kNationality_Tag, unit);
                        break;
                    case R.id.birthday:
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                birthdayOnClick();
                            }
                        });
                        mEditTextMap.put(kBirthday_Tag, unit);
                        break;
                    case R.id.phone:
                        break;
                    case R.id.email:
                        break;
                    case R.id.passport_lastname:
                        break;
                    case R.id.address:
                        break;
                    case R.id.passport_firstname:
                        break;
                    case R.id.salutation:
                        break;
                    default:
                        break;
                }
            } else {
                // Clearing the listener stops a disabled picker row from opening its dialog.
                unit.setOnClickListener(null);
            }

        }
    }

    /**
     * needFocusId holds the id of a row that failed, and -1 means none failed. Each empty required
     * row overwrites it, so the last empty one in list order wins. The email row is checked for
     * format only when it has text, and its message is shown only if no earlier row had failed.
     * For example, an empty last name followed by the email "a@" leaves the last name row's id, no
     * email message, and the flag false.
     */
    public void checkAllFieldHasData() {
        final Integer[] neededID = new Integer[]{R.id.lastname, R.id.firstname, R.id.gender, R.id.birthday, R.id.phone, R.id.email};

        int needFocusId = -1;

        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            EditableTextView unit = mEditableTextViewList.get(i);
            if (Arrays.asList(neededID).contains(unit.getId())) {
                if (!checkNotNull(unit.getContent())) {
                    needFocusId = unit.getId();
                }
            }

            if (unit.getId() == R.id.email) {
                if (unit.getContent().length() > 0) {
                    if (!DataCheckUtility.isValidEmail(unit.getContent())) {
                        //如果已有 focus 焦點則不再更換
                        if (needFocusId == -1) {
                            needFocusId = unit.getId();
                            mShowInterface.updateEditFocusMessage(R.id.email, LanguageService.shareInstance().getValidateEmail(), getEditTextFocusColor());
                        }
                    }
                }
            }
        }

        // Any failure, whether an empty required row or a bad email, makes the form count as
        // incomplete.
        mIsAllFieldFilled = needFocusId == -1 ? true : false;

        // copyFieldsIntoUnit copies the view text into mTouristInfoUnit after validation. The add and
        // update queries send that unit, so they only see edits made up to the last text change.
        copyFieldsIntoUnit();

        // Lets the view turn its save action on or off to match the result of this check.
        mShowInterface.canNewData(mIsAllFieldFilled);
    }

    /**
     * Colour string passed with the email message to updateEditFocusMessage.
     */
    private String getEditTextFocusColor() {
        return "#ff0000";
    }

    /**
     * Every row must be registered here before updateContent, setEditable or checkAllFieldHasData
     * runs, because those methods walk only this list.
     */
    public void addEditableText(EditableTextView unit) {
        mEditableTextViewList.add(unit);
    }

    /**
     * When isAdd is true, the form is for a new record: picker rows get click listeners and are
     * stored in the caller's map. When isAdd is false, every visible text field is disabled, and
     * the picker rows get no listener here. Required rows get a leading asterisk in their title.
     */
    public void updateContent(boolean isAdd, HashMap<String, EditableTextView> mEditTextMap) {

        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            final EditableTextView unit = mEditableTextViewList.get(i);
            switch (unit.getId()) {
                case R.id.lastname:
                    //姓
                    unit.setTitle("*" + LanguageService.shareInstance().getLastName());
                    unit.setHint(LanguageService.shareInstance().getLastName(), null);
                    unit.setMsg(mTouristInfoUnit.lastName);
                    mShowInterface.setEditTextOnFocus(R.id.lastname, unit.getEditText());
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.firstname:
                    //名
                    unit.setTitle("*" + LanguageService.shareInstance().getFirstName());
                    unit.setHint(LanguageService.shareInstance().getFirstName(), null);
                    unit.setMsg(mTouristInfoUnit.firstName);
                    mShowInterface.setEditTextOnFocus(R.id.firstname, unit.getEditText());
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.gender:
                    //性別
                    unit.setTitle("*" + LanguageService.shareInstance().getGender());
                    unit.setHint(LanguageService.shareInstance().getGender(), null);
                    unit.setMsg(mTouristInfoUnit.genderDisplay);
                    if (isAdd) {
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                genderOnClick();
                            }
                        });
                        mEditTextMap.put(kGender_Tag, unit);
                    }
                    mShowInterface.setEditTextOnFocus(R.id.gender, unit.getEditText());
                    break;
                case R.id.identity_type:
                    //身分證件類型
                    unit.setTitle(LanguageService.shareInstance().getParticipanteIdType());
                    unit.setHint(LanguageService.shareInstance().getParticipanteIdType(), null);
                    // Uses the current language strings, unlike the static copies that
                    // copyFieldsIntoUnit compares against.
                    String cardTypeString = mTouristInfoUnit.cardType ? LanguageService.shareInstance().getIdentityCard() : LanguageService.shareInstance().getPassport();
                    if (isAdd) {
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                idTypeOnClick();
                            }
                        });
                        mEditTextMap.put(kIdType_Tag, unit);
                    } else {
                        // In edit mode the id type is shown only when the record has an id number.
                        // In add mode the row is left blank until something is picked.
                        if (mTouristInfoUnit.idNumber.length() > 0) {
                            unit.setMsg(cardTypeString);
                        }
                    }
                    break;
                case R.id.identity_number:
                    //身分證件號碼
                    unit.setTitle(LanguageService.shareInstance().getParticipanteIdNumber());
                    unit.setHint(LanguageService.shareInstance().getParticipanteIdNumber(), null);
                    unit.setMsg(mTouristInfoUnit.idNumber);
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.nation:
                    //國籍
                    unit.setTitle(LanguageService.shareInstance().getNationality());
                    unit.setHint(LanguageService.shareInstance().getNationality(), null);
                    unit.setMsg(mTouristInfoUnit.nationalityDisplay);
                    if (isAdd) {
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                nationalityOnClick();
                            }
                        });
                        mEditTextMap.put(kNationality_Tag, unit);

                        //判斷是否自動填入台灣
                        ProjectObject mProjectObject = ((AppApplication) mContext.getApplicationContext()).mProjectObject;
                        // In add mode with the zh_TW language and the project's auto-fill setting
                        // on, the nationality is preset to code "TW" with display text "台灣". The
                        // unit is written directly, so the value is there even before any text
                        // change triggers a check.
                        if (((AppApplication) mContext.getApplicationContext()).apiRequestLanguage.equals("zh_TW")
                                && mProjectObject.autoFillTWNationality()) {
                            mTouristInfoUnit.nationality = "TW";
                            mTouristInfoUnit.nationalityDisplay = "台灣";
                            unit.setMsg("台灣");
                        }
                        //end:判斷是否自動填入台灣
                    }
                    break;
                case R.id.birthday:
                    //生日
                    unit.setTitle("*" + LanguageService.shareInstance().getBirthday());
                    unit.setHint(LanguageService.shareInstance().getBirthday(), null);
                    // The stored birthday is reformatted for display. The next check copies that
                    // displayed text back into birthday, so after a check the unit holds the
                    // displayed form.
                    if (mTouristInfoUnit.birthday != null) {
                        unit.setMsg(DateFormatUtility.getDateFormat(mTouristInfoUnit.birthday));
                    }
                    if (isAdd) {
                        unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                birthdayOnClick();
                            }
                        });
                        mEditTextMap.put(kBirthday_Tag, unit);
                    }
                    mShowInterface.setEditTextOnFocus(R.id.birthday, unit.getEditText());
                    break;
                case R.id.phone:
                    //電話號碼
                    unit.setTitle("*" + LanguageService.shareInstance().getPhone());
                    unit.setHint(LanguageService.shareInstance().getPhone(), null);
                    unit.setMsg(mTouristInfoUnit.phone);
                    mShowInterface.setEditTextOnFocus(R.id.phone, unit.getEditText());
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.email:
                    //E-mail
                    unit.setTitle("*" + LanguageService.shareInstance().getEmail());
                    unit.setHint(LanguageService.shareInstance().getEmail(), null);
                    unit.setMsg(mTouristInfoUnit.email);
                    mShowInterface.setEditTextOnFocus(R.id.email, unit.getEditText());
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.passport_lastname:
//護照英文名字（姓）
                    unit.setTitle(LanguageService.shareInstance().getPassportLastName());
                    unit.setHint(LanguageService.shareInstance().getPassportLastName(), null);
                    unit.setMsg(mTouristInfoUnit.passportLastName);
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.passport_firstname:
                    //護照英文名字（名）
                    unit.setTitle(LanguageService.shareInstance().getPassportFirstName());
                    unit.setHint(LanguageService.shareInstance().getPassportFirstName(), null);
                    unit.setMsg(mTouristInfoUnit.passportFirstName);
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.address:
                    //地址
                    unit.setTitle(LanguageService.shareInstance().getAddress());
                    unit.setHint(LanguageService.shareInstance().getAddress(), null);
                    unit.setMsg(mTouristInfoUnit.address);
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
                case R.id.salutation:
                    //稱謂
                    unit.setTitle(LanguageService.shareInstance().getSalutation());
                    unit.setHint(LanguageService.shareInstance().getSalutation(), null);
                    unit.setMsg(mTouristInfoUnit.salutation);
                    mShowInterface.setOnClickListenerForEditableTextView(unit);
                    break;
            }

            // The watcher is added only after the row has been filled, so filling it in this pass
            // does not go through the new watcher. Hidden fields get no watcher and are not
            // disabled.
            EditText et = (EditText) unit.findViewById(R.id.message);
            if (et.getVisibility() == View.VISIBLE) {
                if (!isAdd) et.setEnabled(false);
                et.addTextChangedListener(new CheckEditText(et.getId()));
            }
        }

    }

    /**
     * Plain text rows are copied as they are. For gender and id type, the text is matched without
     * regard to case against the static strings, and index 0 gives true. If nothing matches, the
     * boolean keeps its previous value. For example, text equal to mFemaleShowString gives index
     * 1, so gender becomes false.
     */
    private void copyFieldsIntoUnit() {
        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            EditableTextView unit = mEditableTextViewList.get(i);

            switch (unit.getId()) {
                case R.id.lastname:
                    //姓
                    mTouristInfoUnit.lastName = unit.getContent();
                    break;
                case R.id.firstname:
                    //名
                    mTouristInfoUnit.firstName = unit.getContent();
                    break;
                case R.id.gender:
                    //性別
                    String genderString = unit.getContent();
                    String[] genderChineseStringArray = new String[]{mMaleShowString, mFemaleShowString};
                    for (int genderIndex = 0; genderIndex < genderChineseStringArray.length; genderIndex++) {
                        if (genderChineseStringArray[genderIndex].equalsIgnoreCase(genderString)) {
                            mTouristInfoUnit.gender = genderIndex == 0 ? true : false;
                        }
                    }
                    // The display text is stored even when it matched neither gender string.
                    mTouristInfoUnit.genderDisplay = genderString;
                    break;
                case R.id.identity_type:
                    //身分證件類型
                    String IdTypeString = unit.getContent();
                    String[] idTypeStringArray = new String[]{mIdentityCardShowString, mPassportShowString};
                    for (int idTypeIndex = 0; idTypeIndex < idTypeStringArray.length; idTypeIndex++) {
                        if (idTypeStringArray[idTypeIndex].equalsIgnoreCase(IdTypeString)) {
                            mTouristInfoUnit.cardType = idTypeIndex == 0 ? true : false;
                        }
                    }
                    break;
                case R.id.identity_number:
                    //身分證件號碼
                    mTouristInfoUnit.idNumber = unit.getContent();
                    break;
                case R.id.nation:
                    //國籍
                    String nationString = unit.getContent();
                    //依顯示名稱反查國家代碼
                    for (Map.Entry<String, String> entry : ((AppApplication) mContext.getApplicationContext()).getCountryMap().entrySet()) {
                        if (nationString.equals(entry.getValue())) {
                            mTouristInfoUnit.nationality = entry.getKey();
                            mTouristInfoUnit.nationalityDisplay = nationString;
                            break;
                        }
                    }

                    break;
                case R.id.birthday:
                    //生日
                    String birthDateString = unit.getContent();
                    // The birthday is stored exactly as shown in the row, with no parsing.
                    mTouristInfoUnit.birthday = birthDateString;
                    break;
                case R.id.phone:
                    //電話號碼
                    mTouristInfoUnit.phone = unit.getContent();
                    break;
                case R.id.email:
                    mTouristInfoUnit.email = unit.getContent();
                    //E-mail
                    break;
                case R.id.passport_lastname:
                    //護照英文名字（姓）
                    mTouristInfoUnit.passportLastName = unit.getContent();
                    break;
                case R.id.passport_firstname:
                    //護照英文名字（名）
                    mTouristInfoUnit.passportFirstName = unit.getContent();
                    break;
                case R.id.address:
                    //地址
                    mTouristInfoUnit.address = unit.getContent();
                    break;
                case R.id.salutation:
                    //稱謂
                    mTouristInfoUnit.salutation = unit.getContent();
                    break;
            }
        }
    }

    /**
     * Opens the option dialog with id 0. The id type options use id 1, so the id tells the two
     * dialogs apart.
     */
    public void genderOnClick() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        // The order of these options matters: the dialog with id 0 presents them as male first and
        // female second. These are keys, not the localized strings that copyFieldsIntoUnit compares
        // against.
        stringArrayList.add("male");
        stringArrayList.add("female");
        mShowInterface.showOptionDialog(0, LanguageService.shareInstance().getSelect(), stringArrayList);
    }

    /**
     * Lists identity card before passport, the same order as the index mapping in
     * copyFieldsIntoUnit.
     */
    public void idTypeOnClick() {
        ArrayList<String> identityTypeArray = new ArrayList<>();
        identityTypeArray.add("identityCard");
        identityTypeArray.add("passport");
        mShowInterface.showOptionDialog(1, LanguageService.shareInstance().getSelect(), identityTypeArray);
    }

    /**
     * The presenter never receives the picked value here. It reads the choice only from the row's
     * text, in copyFieldsIntoUnit.
     */
    public void nationalityOnClick() {
        mShowInterface.showNationalityPicker();
    }

    public void birthdayOnClick() {
        mShowInterface.showDateCalendar();
    }

    /**
     * Watcher bound to one text field. Only afterTextChanged does anything, and viewId is used
     * only in the log line. Each edit in any watched field runs the full check over every row.
     */
    public class CheckEditText implements TextWatcher {

        int viewId;

        CheckEditText(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtils.d(TAG, "afterTextChanged " + viewId + " > " + editable.toString());
            // Runs the check again after each change, so the completeness flag and the unit always
            // reflect the latest text.
            checkAllFieldHasData();
        }
    }
}
