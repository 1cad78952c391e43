/*
 * Runs the participant form screen and works with ParticipantContentPresenter, which onCreate
 * creates last. The presenter calls back through the ParticipantContentShowInterface methods to
 * add topic headers, input rows and an ID-number row to mContentLinearLayout, and each row is
 * tagged with its field id. Tapping a picker field goes to the presenter, which asks the activity
 * to show a gender, nationality, baggage-count or date dialog. The choice is written back into the
 * row and into mSelectedGenderValue, mSelectedNationalityValue or mCardType. On confirm, on
 * add-to-tourist or from the toolbar, loadFieldsVsContentsHashMapHandle gathers the registered
 * fields into mFieldsVsContentsHashMap and hands that map to the presenter.
 */
package com.zenrarix.userappv3.general.Participant;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.FrequentUsed.List.FrequentUsedActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ParticipantContentActivity extends BaseActivity implements ParticipantContentShowInterface{

    /**
     * Request codes passed to nextPageForResult and matched again in onActivityResult, so the two
     * must stay distinct.
     */
    private static final int Request_FrequencyUsedTourist = 1;
    private static final int Request_FrequencyUsedAddress = 2;
    /**
     * Dialog kinds for showOptionDialog; any other value makes it return without showing anything.
     */
    public static final int kOptionType_Gender = 0;
    public static final int kOptionType_Nationality = 1;
    public static final int kOptionType_PickupNumber = 2;

    /**
     * Read from the launching intent in onCreate, passed to the presenter, and put back into the
     * result in goBack so the caller can tell which participant was edited.
     */
    private String participantTag;
    private TextView mActionBarGeneralTextView;

    LinearLayout mContentLinearLayout;


    /**
     * Maps field id to its input EditText for every row added by addInputFieldView or
     * addIdNumberFieldView; only fields registered here are collected on submit or can receive
     * focus messages.
     */
    private HashMap<String,EditText> mEditFieldsHashMap = new HashMap<>();
    /**
     * Maps field id to submitted value. Each collection pass overwrites entries but never clears
     * the map, so keys from earlier passes remain.
     */
    private HashMap<String,Object> mFieldsVsContentsHashMap = new HashMap<>();

    /**
     * Raw gender key, "male" or "female", not the localized text shown in the field.
     */
    private String mSelectedGenderValue;
    /**
     * The "value" entry of the chosen nationality; the field itself shows that entry's "name".
     */
    private String mSelectedNationalityValue;
    /**
     * true means identity card (left radio button) and false means passport (right); it starts as
     * false.
     */
    private boolean mCardType;

    // Information
    String mMaleShowString = LanguageService.shareInstance().getMale();
    /**
     * Localized labels shown in the gender field for the raw keys "male" and "female".
     */
    String mFemaleShowString = LanguageService.shareInstance().getFemale();
    /**
     * Set through setNationalityInfoArray. Each entry needs "name" (shown) and "value" (stored)
     * keys, and it must be set before a nationality is picked or displayed.
     */
    ArrayList<HashMap<String,Object>> mNationalityInfoArray;
    /**
     * Field id of the address row that opened the address picker. It is saved in
     * onSaveInstanceState so the result still reaches the right row if the activity is recreated
     * while away.
     */
    String mAccessFieldTag ="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and leave every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Request_FrequencyUsedTourist:
                    // The picked tourist record goes straight to the presenter, which decides how
                    // to fill the fields.
                    HashMap<String,Object> tourist = ( HashMap<String,Object> ) data.getSerializableExtra("data");
                    LogUtility.vd("tourist : "+tourist);
                    ((ParticipantContentPresenter) mPresenter).updateTouristDataHandle(tourist);

                    break;

                case Request_FrequencyUsedAddress:
                    String address = data.getStringExtra("data");
                    LogUtility.vd("address : "+address);
                    // Relies on mAccessFieldTag set by jumpToGeneralAddressPage, and updates both
                    // the visible text and the submit map.
                    mEditFieldsHashMap.get(mAccessFieldTag).setText(address);
                    mFieldsVsContentsHashMap.put(mAccessFieldTag,address);

                    break;

            }
        }
    }

    @Override
    public void jumpToGeneralParticipantPage() {
        Intent intent = new Intent(this, FrequentUsedActivity.class);
        // The flag asks FrequentUsedActivity for tourists only; the pick comes back under
        // Request_FrequencyUsedTourist.
        intent.putExtra("isOnlyTouristMode", true);
        nextPageForResult(intent,Request_FrequencyUsedTourist);
    }

    @Override
    public void jumpToGeneralAddressPage( String fieldTag) {
        // Stored before launching so onActivityResult knows which row to fill.
        mAccessFieldTag =fieldTag;
        LogUtility.vd("mAccessFieldTag : "+fieldTag);
        Intent intent = new Intent(this, FrequentUsedActivity.class);
        intent.putExtra("isOnlyAddressMode", true);
        nextPageForResult(intent,Request_FrequencyUsedAddress);
    }

    /**
     * Builds display labels from optionList, shows them in a list dialog, and maps the tapped
     * index back according to type. For gender, only "male" and "female" entries get a label, so
     * the indexes line up with optionList only when it holds nothing else.
     */
    public void showOptionDialog(final int type,String alertTitle,final ArrayList<String> optionList){
        ArrayList optionStringList = new ArrayList();
        switch (type){
            case kOptionType_Gender:
                for(int i=0;i<optionList.size();i++){
                    if(optionList.get(i).equals("male")){
                        optionStringList.add(mMaleShowString);
                    }else if(optionList.get(i).equals("female")){
                        optionStringList.add(mFemaleShowString);
                    }
                }
                break;
            case kOptionType_Nationality:

                for(int i=0;i<optionList.size();i++){
                    optionStringList.add(optionList.get(i));
                }

                break;
            case kOptionType_PickupNumber:

                for(int i=0;i<optionList.size();i++){
                    optionStringList.add(optionList.get(i));
                }

                break;
            default:
                return;
        }

        // The typed toArray call yields the String[] that setItems needs.
        final String[] optionStringArray = (String[]) optionStringList.toArray(new String[optionStringList.size()]);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(alertTitle);
        alertDialog.setItems(optionStringArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (type){
                    case kOptionType_Gender:

                        // The index is looked up in optionList to get the raw key; for example,
                        // which=1 with ["male","female"] stores "female", and updateInputFieldView
                        // then shows the localized label.
                        String gender =optionList.get(which);
                        mSelectedGenderValue =gender;
                        updateInputFieldView("gender",gender,false);

                        break;
                    case kOptionType_Nationality:
                        // Nationality labels were built from mNationalityInfoArray in the same
                        // order, so the same index selects the matching "value".
                        mSelectedNationalityValue = mNationalityInfoArray.get(which).get("value").toString();
                        updateInputFieldView("nationality",mSelectedNationalityValue,false);

                        break;
                    case kOptionType_PickupNumber:
                        // Labels run "0" to "50" in order, so the index is the count; for example,
                        // which=3 gives "3".
                        String pickupNumber =""+which;
                        updateInputFieldView("baggageQuantity",pickupNumber,false);

                        break;
                    default:

                        break;
                }
            }
        });
        alertDialog.show();
    }


    @Override
    public void showNationalityPicker() {
        ArrayList optionStringList = new ArrayList();
        // Labels are the "name" of each entry in array order, and showOptionDialog depends on that
        // order when it maps the index back.
        for(int i=0;i<mNationalityInfoArray.size();i++){
            optionStringList.add(mNationalityInfoArray.get(i).get("name").toString());
        }
        showOptionDialog(ParticipantContentActivity.kOptionType_Nationality,    LanguageService.shareInstance().getSelect(),optionStringList);
    }

    @Override
    public void setNationalityInfoArray( ArrayList<HashMap<String, Object>> nationalityInfoArray) {
        mNationalityInfoArray =nationalityInfoArray;
    }


    /**
     * View Show Handle Function
     */
    @Override
    public void showPickupNumberPicker() {
        ArrayList valueList = new ArrayList();
        // 51 choices, from 0 to 50 inclusive.
        for(int i =0;i<=50;i++){
            valueList.add(""+i);
        }
        showOptionDialog(kOptionType_PickupNumber, LanguageService.shareInstance().getSelect(),valueList);
    }

    @Override
    public void showDateCalendar( String field, SpecUnit targetSpecUnit) {
        // Remembered so onDateSetListener knows which EditText receives the date.
        mDatePickerField =field;
        long nowMillis = Calendar.getInstance().getTime().getTime() ;
        Calendar calendar = Calendar.getInstance();
        // This dialog opens on today; the birthday branch replaces it with one that opens on a
        // different date.
        DatePickerDialog dialog =new DatePickerDialog(this, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        if(field.equals("birthday")){
            // A first birthday pick opens 35 years back on 1 January (month 0), so in 2024 it
            // opens on 1989/01/01. Once a birthday has been picked, the dialog reopens on that
            // date instead.
            int year = calendar.get(Calendar.YEAR)-35;
            int month = 0;
            int day = 1;
            if(mDatePicker!=null){
                year = mDatePicker.getYear();
                month = mDatePicker.getMonth();
                day = mDatePicker.getDayOfMonth();
            }
            dialog =new DatePickerDialog(this, onDateSetListener, year, month, day);

            if(targetSpecUnit.limitation!=null && targetSpecUnit.limitation.get("birthday")!=null){
                String range = (String) targetSpecUnit.limitation.get("birthday");
                LogUtility.vd("Birthday limitation : "+range);
                // The limitation is read as two yyyy/MM/dd dates joined by "-". For example,
                // "1950/01/01-2010/12/31" gives a minimum and a maximum; the date parts use "/",
                // so the split yields two pieces.
                String[] rangeStringArray = range.split("-");
                Date minDate = CalendarUnit.getSpecificDateFromString(rangeStringArray[0],"yyyy/MM/dd");
                Date maxDate = CalendarUnit.getSpecificDateFromString(rangeStringArray[1],"yyyy/MM/dd");
                dialog.getDatePicker().setMinDate(minDate.getTime());
                dialog.getDatePicker().setMaxDate(maxDate.getTime());
            }

        }else if(field.equals("returnDate")){
            // The return date cannot be earlier than the current moment.
            dialog.getDatePicker().setMinDate(nowMillis);
        }

        dialog.show();
    }

    @Override
    public void showGenderPicker() {

        // Raw keys; showOptionDialog turns them into localized labels.
        ArrayList optionList = new ArrayList();
        optionList.add("male");
        optionList.add("female");

        showOptionDialog(ParticipantContentActivity.kOptionType_Gender,    LanguageService.shareInstance().getSelect(),optionList);
    }

    @Override
    public void addInputFieldView( final String title, final String fieldId) {

        LayoutInflater inflater = getLayoutInflater();
        // The view is inflated with no parent, so layout params are set explicitly. The field-id
        // tag lets getContainerView find the row later.
        LinearLayout inflaterLayout = (LinearLayout) inflater.inflate(R.layout.view_participant_field,null);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.weight =1;
        inflaterLayout.setLayoutParams(linearLayoutParams);
        inflaterLayout.setTag(fieldId);
        mContentLinearLayout.addView(inflaterLayout);

        // Registers the EditText so its text is collected on submit and updateEditFocusMessage can
        // target it.
        mEditFieldsHashMap.put(fieldId ,inflaterLayout.findViewById(R.id.input_edit_text));

        ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setOnFocusChangeListener(mEditTextFocusListener);

        // Only email, phone and age get a special keyboard; every other field keeps the layout's
        // default.
        setEditTextInputType(inflaterLayout.findViewById(R.id.input_edit_text),fieldId);
        ((TextView) inflaterLayout.findViewById(R.id.title_text_view)).setText(title);
        if(fieldId.equals("passportLastName")){
            ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setHint(LanguageService.shareInstance().getPassportLastNameDescription());
        }else if(fieldId.equals("passportFirstName") ){
            ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setHint(LanguageService.shareInstance().getPassportFirstNameDescription());
        }

        // Picker fields send taps to the presenter, which calls back into the matching show
        // method; other fields are typed directly.
        switch (fieldId){
            case "birthday":
                inflaterLayout.findViewById(R.id.input_edit_text).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ParticipantContentPresenter) mPresenter).pickBirthdayOnClick();
                            }
                        }
                );
                break;
            case "returnDate":
                inflaterLayout.findViewById(R.id.input_edit_text).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ParticipantContentPresenter) mPresenter).returnDateOnClick();
                            }
                        }
                );
                break;

            case "nationality":
                inflaterLayout.findViewById(R.id.input_edit_text).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ParticipantContentPresenter) mPresenter).nationalityOnClick();
                            }
                        }
                );
                break;
            case "baggageQuantity":
                inflaterLayout.findViewById(R.id.input_edit_text).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ParticipantContentPresenter) mPresenter).pickupNumberOnClick();
                            }
                        }
                );
                break;
            case "gender":
                inflaterLayout.findViewById(R.id.input_edit_text).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ParticipantContentPresenter) mPresenter).genderOnClick();
                            }
                        }
                );
                break;

        }
    }

    /**
     * Field ids not listed here leave the input type untouched.
     */
    private void setEditTextInputType( EditText targetEditText,String fieldId) {
        switch (fieldId){
            case "email":
                targetEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS|InputType.TYPE_CLASS_TEXT);
                break;
            case "phone":
                targetEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;

            case "age":
                targetEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

        }
    }

    /**
     * Finds the row by its tag and does nothing if no row has that id yet. Non-empty gender and
     * nationality values are stored raw while their label is shown; other values, and empty gender
     * or nationality, are shown as given.
     */
    @Override
    public void updateInputFieldView( String fieldId,  String contentValue, boolean focusable) {

        View inflaterLayout =getContainerView(fieldId);
        if(inflaterLayout ==null){
            return;
        }

        ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setFocusable(focusable);
        if (fieldId.equals("gender") && contentValue.length() > 0) {
            mSelectedGenderValue = contentValue;
            // Any value other than "male" is shown with the female label.
            if (contentValue.equals("male")) {
                ((EditText) inflaterLayout.findViewById(R.id.input_edit_text)).setText(mMaleShowString);
            } else {
                ((EditText) inflaterLayout.findViewById(R.id.input_edit_text)).setText(mFemaleShowString);
            }
            return;
        }

        if (fieldId.equals("nationality") && contentValue.length() > 0) {
            mSelectedNationalityValue =contentValue;
            String showFieldContent ="";
            // Looks up the display name by "value"; when no entry matches, for example an unknown
            // code, the field is shown empty.
            for(int i=0;i<mNationalityInfoArray.size();i++){
                if(mNationalityInfoArray.get(i).get("value").toString().equals(mSelectedNationalityValue)){
                    showFieldContent = mNationalityInfoArray.get(i).get("name").toString();
                    break;
                }
            }
            contentValue = showFieldContent;
        }

        ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setText(contentValue);
    }

    /**
     * Adds an ID-number row with a card-type radio group. A change to the group only updates
     * mCardType, which is read when the fields are collected.
     */
    @Override
    public void addIdNumberFieldView(String title, String fieldId) {

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout inflaterLayout = (LinearLayout) inflater.inflate(R.layout.view_participant_id_number,null);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.weight =1;
        inflaterLayout.setLayoutParams(linearLayoutParams);
        inflaterLayout.setTag(fieldId);
        mContentLinearLayout.addView(inflaterLayout);

        mEditFieldsHashMap.put(fieldId ,inflaterLayout.findViewById(R.id.input_edit_text));
        ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setOnFocusChangeListener(mEditTextFocusListener);
        ((TextView) inflaterLayout.findViewById(R.id.title_text_view)).setText(title);

        ((RadioButton )inflaterLayout.findViewById(R.id.radio_button_left)).setText(LanguageService.shareInstance().getIdentityCard());
        ((RadioButton )inflaterLayout.findViewById(R.id.radio_button_right)).setText(LanguageService.shareInstance().getPassport());

        ((RadioGroup) inflaterLayout.findViewById(R.id.radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId ==R.id.radio_button_left){
                    mCardType =true;
                }else if(checkedId==R.id.radio_button_right){
                    mCardType =false;
                }
            }
        });

    }

    /**
     * Checking a radio button fires the group listener set in addIdNumberFieldView, so mCardType
     * follows the cardType given here.
     */
    @Override
    public void updateIdNumberFieldView( String fieldId,  String contentValue, boolean cardType,boolean focusable) {
        View inflaterLayout =getContainerView(fieldId);
        if(inflaterLayout ==null){
            return;
        }

        ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setText(contentValue);
        ((EditText)inflaterLayout.findViewById(R.id.input_edit_text)).setFocusable(focusable);

        if(cardType){
            ((RadioButton ) inflaterLayout.findViewById(R.id.radio_button_left)).setChecked(true);
        }else{
            ((RadioButton ) inflaterLayout.findViewById(R.id.radio_button_right)).setChecked(true);
        }
    }


    /**
     * Scans the direct children of mContentLinearLayout and returns the first whose tag string
     * equals fieldId, or null. Topic rows are tagged with their title, so a title equal to a field
     * id and added earlier would match first.
     */
    private View getContainerView( String fieldId) {
        View inflaterLayout = null;


        for(int i=0;i<mContentLinearLayout.getChildCount();i++){
            View targetview = mContentLinearLayout.getChildAt(i);
            // Children without a tag are skipped.
            if(targetview.getTag() ==null) continue;

            if( fieldId.equals( targetview.getTag().toString() ) ){
                inflaterLayout = targetview;
                break;
            }
        }

        return inflaterLayout;
    }

    @Override
    public void goBack() {
        // Adds the tag to the launching intent and returns that intent as the result.
        getIntent().putExtra("participantTag",participantTag);
        setResult(RESULT_OK, getIntent());
        finish();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the address field tag is saved here.
        outState.putString("mAccessFieldTag", mAccessFieldTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the presenter is created, so an address result arriving after
            // recreation still finds its field tag.
            mAccessFieldTag = savedInstanceState.getString("mAccessFieldTag", "");
        }
        setContentView(R.layout.activity_participant_content);

        List<View> list = new ArrayList<>();
        // Toolbar button; its tag "generalInfo" is what doToolbarButtonClick switches on.
        mActionBarGeneralTextView = new TextView(getApplicationContext());
        mActionBarGeneralTextView.setText(LanguageService.shareInstance().getFrequentUsedTourist());
        mActionBarGeneralTextView.setTextColor(getResources().getColor(R.color.white));
        mActionBarGeneralTextView.setTag("generalInfo");
        mActionBarGeneralTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        list.add(mActionBarGeneralTextView);

        showActionBar( LanguageService.shareInstance().getTouristInfo(),0,list);
        // The layout params exist only after showActionBar has added the view, so this step must
        // follow it.
        ViewGroup.LayoutParams layoutParams = mActionBarGeneralTextView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        participantTag = getIntent().getStringExtra("participantTag");

        mContentLinearLayout = (LinearLayout)findViewById(R.id.content_linear_layout);

        Button sureButton = findViewById(R.id.sure_button);
        Button addToTouristButton =findViewById(R.id.add_to_participant_button);

        addToTouristButton.setText(LanguageService.shareInstance().getCreate() + LanguageService.shareInstance().getFrequentUsedTourist());
        sureButton.setText(LanguageService.shareInstance().getConfirm());

        addToTouristButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fields are collected first so the presenter receives their current
                        // contents.
                        loadFieldsVsContentsHashMapHandle();
                        ((ParticipantContentPresenter) mPresenter).addParticipantOnClick(mFieldsVsContentsHashMap);
                    }
                }
        );

        sureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadFieldsVsContentsHashMapHandle();
                        ((ParticipantContentPresenter) mPresenter).sureButtonOnClick(mFieldsVsContentsHashMap);
                    }
                }
        );

        // Created after mContentLinearLayout is assigned, because the add-row callbacks the
        // presenter drives write into that layout.
        mPresenter = new ParticipantContentPresenter(getApplicationContext(), participantTag);
        mPresenter.attachView(this);
    }

    @Override
    protected void doToolbarButtonClick(View targetView) {
        // The clicked view must carry a tag; tags other than "generalInfo" are ignored.
        switch (targetView.getTag().toString()){
            case "generalInfo":
                loadFieldsVsContentsHashMapHandle();
                ((ParticipantContentPresenter) mPresenter).toGeneralParticipantOnClick(mFieldsVsContentsHashMap);
                break;
            default:
                break;
        }

    }

    /**
     * Copies each registered field into mFieldsVsContentsHashMap. A picked gender is stored as its
     * localized label, so "male" becomes getMale(); with no pick, the field's text is stored.
     * "idNumber" also adds "cardType" from mCardType, and "nationality" stores the selected code,
     * which is null if none was chosen.
     */
    private void loadFieldsVsContentsHashMapHandle() {
        for(HashMap.Entry<String, EditText> entry : mEditFieldsHashMap.entrySet()) {
            LogUtility.vd(entry.getKey() +":"+entry.getValue().getText().toString());
            String field  = entry.getKey();
            if(field.equals("gender") && mSelectedGenderValue !=null){
                if(mSelectedGenderValue.equals("male")){
                    mFieldsVsContentsHashMap.put("gender",LanguageService.shareInstance().getMale());
                }else if(mSelectedGenderValue.equals("female")){
                    mFieldsVsContentsHashMap.put("gender",LanguageService.shareInstance().getFemale());
                }else {
                    mFieldsVsContentsHashMap.put("gender",null);
                }
            }else if(field.equals("idNumber")){
                EditText editText = entry.getValue();
                if(mCardType){
                    mFieldsVsContentsHashMap.put("cardType",LanguageService.shareInstance().getIdentityCard());
                }else{
                    mFieldsVsContentsHashMap.put("cardType",LanguageService.shareInstance().getPassport());
                }
                mFieldsVsContentsHashMap.put("idNumber",editText.getText().toString());

            }else if(field.equals("nationality")){
                mFieldsVsContentsHashMap.put("nationality",mSelectedNationalityValue);
            }else{
                EditText editText = entry.getValue();
                mFieldsVsContentsHashMap.put(field,editText.getText().toString());
            }
        }
    }

    /**
     * Shows a validation message for fieldTag, which must be registered. Non-blank text is
     * recoloured; blank or whitespace-only text is cleared and the message is shown as a hint.
     * hexColorValue must suit Color.parseColor, for example "#ff0000".
     */
    @Override
    public void updateEditFocusMessage( final String fieldTag, final String message, final String hexColorValue) {
        final EditText editText = mEditFieldsHashMap.get(fieldTag);

        if(editText.getText().length()>0){
            if(editText.getText().toString().trim().length()>0){
                editText.setTextColor(Color.parseColor(hexColorValue));
            }else{
                editText.setText("");
                editText.setHint(message);
                editText.setHintTextColor(Color.parseColor(hexColorValue));
            }
        }else{
            editText.setHint(message);
            editText.setHintTextColor(Color.parseColor(hexColorValue));
        }

        Rect rect = new Rect();
        if(fieldTag.contains("invoiceNumber") || fieldTag.contains("invoiceTitle")){
            ((LinearLayout)editText.getParent()).getGlobalVisibleRect(rect);
        }else{
            editText.getGlobalVisibleRect(rect);
        }
        // 獲取焦點 打開軟鍵盤
        editText.getParent().requestChildFocus(editText,editText);

    }


    /**
     * View Function Handle
     */
    @Override
    public void addTopicView(String topicShowString) {

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout inflaterLayout = (LinearLayout) inflater.inflate(R.layout.view_global_topic,null);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.weight =1;
        inflaterLayout.setLayoutParams(linearLayoutParams);

        // Tagged with its title, so getContainerView compares field ids against topic titles as
        // well.
        inflaterLayout.setTag(topicShowString);
        mContentLinearLayout.addView(inflaterLayout);

        TextView textView = inflaterLayout.findViewById(R.id.topic_text_view);
        textView.setText(topicShowString);
    }

    /**
     * Picker from the last birthday chosen; showDateCalendar reopens on its date.
     */
    DatePicker mDatePicker;
    private String mDatePickerField;
    DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are 0-based, hence the +1; year 2000, month 0, day 5 gives
            // "2000/01/05".
            String selectedDate = String.format("%04d/%02d/%02d", year, monthOfYear + 1, dayOfMonth);
            LogUtility.vd("SelectedDate : "+selectedDate);

            if (mDatePickerField.equals("birthday")) {
                mDatePicker =view;
                EditText birthdayEditText = mEditFieldsHashMap.get("birthday");
                birthdayEditText.setText(selectedDate);
            } else if (mDatePickerField.equals("returnDate")) {
                EditText returnDateEditText = mEditFieldsHashMap.get("returnDate");
                returnDateEditText.setText(selectedDate);
            }
        }
    };

    EditText mCurrentFocusEditText;
    /**
     * On gaining focus, clears any validation hint and resets the colours set by
     * updateEditFocusMessage; losing focus changes nothing.
     */
    View.OnFocusChangeListener mEditTextFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(!hasFocus){
                return;
            }

            EditText editText = (EditText) view;
            editText.setHint("");
            editText.setHintTextColor(Color.parseColor("#a0a0a0"));
            editText.setTextColor(getResources().getColor(R.color.content_title));
            mCurrentFocusEditText = editText;
        }
    };
}
