/*
 * Shows one frequent tourist record in one of two forms. If the intent flag "AddNewFlag" is true,
 * it is a blank form for creating the record; otherwise it is a read-only form that the toolbar
 * button toggles into edit mode. Field logic lives in a TouristDetailPresenter built from the
 * intent's "Data" item. This activity is its view: the presenter calls back into it to open
 * pickers, recolor fields, enable the create button and close after an add. The presenter must
 * exist before initView, which hands it the panel's editable rows. Pickers write their chosen
 * values back into fields looked up by tag string in the map shared with the presenter.
 */
package com.zenrarix.userappv3.general.FrequentUsed.Detail;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.EditableTextView;
import com.zenrarix.userappv3.general.Unit.TouristInformationV2Unit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouristDetailActivity extends BaseActivity implements FrequentUsedDataQueryCallbackShowInterface {

    /**
     * Option kinds passed to showOptionDialog; each one decides how raw options are translated and
     * which tagged field receives the choice.
     */
    public static final int kOptionType_Gender = 0;
    public static final int kOptionType_IdType = 1;
    public static final int kOptionType_Nationality = 2;

    private TextView mActionBarEditBtn;
    private TextView mAddTouristBtn;

    /**
     * Last EditText that gained focus, recorded by mEditTextFocusListener.
     */
    EditText mCurrentFocusEditText;
    /**
     * Fields keyed by tag strings such as "kGender_Tag". The activity never adds entries itself,
     * so the pickers' lookups depend on what the presenter stores here.
     */
    HashMap<String, EditableTextView> mEditTextViewMap;

    /**
     * True for create mode: no edit button, create button shown, fields left editable. False for
     * an existing record, which starts read-only.
     */
    private boolean mNewTourist;
    /**
     * Nationality entries. The dialog lists their values and reads a pick back by index, so the
     * order must not change between showing the dialog and clicking in it.
     */
    ArrayList<Map.Entry<String,String>> mNationalityInfoArray;
    /**
     * EditText per member id, filled by setEditTextOnFocus and read by updateEditFocusMessage.
     */
    HashMap<Integer, EditText> mEditTextHashMap = new HashMap<Integer, EditText>();


    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        setContentView(R.layout.activity_tourist_information);

        Intent intent = getIntent();
        mNewTourist = intent.getBooleanExtra("AddNewFlag",false);
        // The tourist list's addNewDetail sends no "Data" extra, so in create mode item is null
        // and the presenter is built with null.
        TouristInformationV2Unit item = (TouristInformationV2Unit) intent.getSerializableExtra("Data");

        // Created and attached before initView, because initView and registerEditableTexts call
        // into it.
        mPresenter = new TouristDetailPresenter(getApplicationContext() , item);
        mPresenter.attachView(this);

        LogUtils.d(TAG,"onCreate mNewTourist=" + mNewTourist);

        if (mNewTourist == true) {
            showActionBar(LanguageService.shareInstance().getFrequentUsedTourist());
        } else {

            // Existing records get a toolbar button whose tag starts as "edit" and drives the
            // edit/save toggle in doToolbarButtonClick.
            List<View> btnList = new ArrayList<>();
            //初始化ActionBarEditButton
            mActionBarEditBtn = new TextView(getApplicationContext());
            mActionBarEditBtn.setText(LanguageService.shareInstance().getEdit());
            mActionBarEditBtn.setTextColor(getResources().getColor(R.color.white));
            mActionBarEditBtn.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            mActionBarEditBtn.setLayoutParams(lp);
            mActionBarEditBtn.setTag("edit");
            btnList.add(mActionBarEditBtn);

            // item is dereferenced here, so edit mode requires a "Data" extra.
            LogUtils.d(TAG,"onCreate mTouristInfo=" + item.name);

            showActionBar(LanguageService.shareInstance().getFrequentUsedTourist(), 0, btnList);
        }
        initView();
    }

    @Override
    protected  void onDestroy() {

        super.onDestroy();
    }

    /**
     * Toggles between viewing and editing through the button's tag. "edit" unlocks the fields and
     * relabels the button Done. "save" submits through the presenter and returns to "edit" only
     * when the presenter reports the data valid, so a rejected save leaves the form editable for
     * correction. Every toolbar button routed here must carry a tag.
     */
    @Override
    protected void doToolbarButtonClick(View view) {

        if (view.getTag().toString().equals("edit")) {
            ((TouristDetailPresenter)mPresenter).checkAllFieldHasData();
            LogUtils.d(TAG,"doToolbarButtonClick edit button clicked");
            ((TextView)view).setText(LanguageService.shareInstance().getDone());
            view.setTag("save");
            ((TouristDetailPresenter)mPresenter).setEditable(true,mEditTextViewMap);
        } else if (view.getTag().toString().equals("save")) {
            boolean isCorrectInfo = ((TouristDetailPresenter)mPresenter).queryUserTouristInformationUpdate();
            if(isCorrectInfo) {
                ((TextView)view).setText(LanguageService.shareInstance().getEdit());
                view.setTag("edit");
                ((TouristDetailPresenter)mPresenter).setEditable(false,mEditTextViewMap);
            }
        }
    }
    /**
     * Enables or greys out the create button. Calls made before initView find the button null and
     * are ignored.
     */
    @Override
    public void canNewData(boolean isEnable) {
        if (mAddTouristBtn != null) {
            mAddTouristBtn.setEnabled(isEnable);
            if (isEnable) {
                mAddTouristBtn.setBackground(getResources().getDrawable(R.drawable.shape_rect_corner_solid_theme_color));
            } else {
                mAddTouristBtn.setBackgroundColor(getResources().getColor(R.color.content_light_text));
            }
        }
    }

    /**
     * An update only logs and keeps the screen open, whereas a finished add closes it.
     */
    @Override
    public void updateDataInformationCompletely() {

        LogUtils.d(TAG, "updateDataInformationComplete ");
    }

    /**
     * Closes the screen once the presenter reports the new record added, returning to the page
     * that opened it.
     */
    @Override
    public void addDataInformationCompletely() {

        LogUtils.d(TAG, "addDataInformationComplete");

        finish();
    }

    /**
     * Checks the id so that only the create button starts an add query.
     */
    public void onAddTouristBtnClicked(View view) {
        if (view.getId() == R.id.addTouristBtn) {
            ((TouristDetailPresenter) mPresenter).queryUserTouristInformationAdd();
        }
    }

    /**
     * The editable rows are registered with the presenter before updateContent runs. Only edit
     * mode hides the create button and locks the fields after the content is filled.
     */
    private void initView() {
        mAddTouristBtn = findViewById(R.id.addTouristBtn);
        mAddTouristBtn.setText(LanguageService.shareInstance().getCreate());
        if(mNewTourist == false) {
            mAddTouristBtn.setVisibility(View.GONE);
        }
        ViewGroup namePanel = findViewById(R.id.namePanel);
        registerEditableTexts(namePanel);
        // Created empty here and handed to updateContent and setEditable; nothing in this class
        // puts entries into it.
        mEditTextViewMap = new HashMap<String, EditableTextView>();

        ((TouristDetailPresenter)mPresenter).updateContent(mNewTourist,mEditTextViewMap);
        if (mNewTourist == false){
            ((TouristDetailPresenter)mPresenter).setEditable(false,mEditTextViewMap);
        }


    }
    /**
     * Scans only the direct children of the group, so an EditableTextView nested inside another
     * layout is not registered.
     */
    private void registerEditableTexts(ViewGroup group) {
        for(int i = 0 ; i < group.getChildCount() ; i++) {
            if(group.getChildAt(i) instanceof EditableTextView) {
                EditableTextView editText = (EditableTextView)group.getChildAt(i);
                ((TouristDetailPresenter)mPresenter).addEditableText(editText);
            }
        }
    }
    /**
     * Opens on today's date and caps the maximum at the current time, so a future birthday cannot
     * be chosen.
     */
    @Override
    public void showDateCalendar() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog pickerDialog = new DatePickerDialog(this,onDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long today= Calendar.getInstance().getTime().getTime();
        pickerDialog.getDatePicker().setMaxDate(today);
        pickerDialog.show();
    }

    /**
     * Translates raw option codes into display text. Gender keeps only "male" and "female", id
     * type keeps only "identityCard" and "passport", and any other code is dropped. Nationality
     * values pass through unchanged, and any other type yields an empty list.
     */
    @Override
    public void showOptionDialog(final int type, String dialogTitle, ArrayList<String> options) {

        ArrayList<String> translateOptionList = new ArrayList<>();
        if (type == kOptionType_Gender) {
            for(int i = 0 ; i  < options.size() ; i++){
                if (options.get(i).equals("male")) {
                    translateOptionList.add(((TouristDetailPresenter)mPresenter).mMaleShowString);
                } else if (options.get(i).equals("female")) {
                    translateOptionList.add(((TouristDetailPresenter)mPresenter).mFemaleShowString);
                }
            }
        } else if (type == kOptionType_IdType) {
            for(int i = 0 ; i  < options.size() ; i++) {
                if (options.get(i).equals("identityCard")) {
                    translateOptionList.add(((TouristDetailPresenter) mPresenter).mIdentityCardShowString);
                } else if (options.get(i).equals("passport")) {
                    translateOptionList.add(((TouristDetailPresenter) mPresenter).mPassportShowString);
                }
            }
        } else if (type == kOptionType_Nationality) {
            for (int i = 0 ; i < options.size() ; i++ ) {
                translateOptionList.add(options.get(i));
            }
        }

        // Dropped codes shift positions, but the click handler indexes this same array, so gender
        // and id type picks stay aligned.
        final String[] translateOptions = translateOptionList.toArray(new String[translateOptionList.size()]);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(dialogTitle);
        dialog.setItems(translateOptions, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Gender and id type store the shown display text, not the raw code.
                if (type == kOptionType_Gender) {
                    String gender = translateOptions[which];
                    mEditTextViewMap.get("kGender_Tag").setMsg(gender);
                } else if (type == kOptionType_IdType) {
                    String idType = translateOptions[which];
                    mEditTextViewMap.get("kIdType_Tag").setMsg(idType);
                } else if (type == kOptionType_Nationality) {
                    // Reads back from mNationalityInfoArray by position rather than from
                    // translateOptions. Options for this type must therefore be built from that
                    // array in the same order, as showNationalityPicker does.
                    String nationality = mNationalityInfoArray.get(which).getValue();
                    mEditTextViewMap.get("kNationality_Tag").setMsg(nationality);
                }
                ((TouristDetailPresenter)mPresenter).checkAllFieldHasData();
            }
        });
        dialog.show();
    }

    @Override
    public void showNationalityPicker() {

        ArrayList<String> optionList = new ArrayList<>();
        for(int i = 0 ; i < mNationalityInfoArray.size() ; i++) {
            optionList.add(mNationalityInfoArray.get(i).getValue());
        }
        showOptionDialog(kOptionType_Nationality, LanguageService.shareInstance().getSelect(), optionList);

    }

    /**
     * Writes the chosen date to the birthday field. monthOfYear is zero-based, so 11 becomes 12,
     * and the parts are zero-padded to four, two and two digits, joined by slashes.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String birthDay = String.format("%04d/%02d/%02d",year,monthOfYear+1,dayOfMonth);
            LogUtility.vd("Birthday : " + birthDay);
            mEditTextViewMap.get("kBirthday_Tag").setMsg(birthDay);
            ((TouristDetailPresenter)mPresenter).checkAllFieldHasData();
        }
    };

    @Override
    public void setNationalityInfoArray(ArrayList<Map.Entry<String, String>> array) {
        mNationalityInfoArray = array;
    }

    /**
     * Remembers the EditText under its member id for later updateEditFocusMessage calls and gives
     * it the shared focus listener. A repeated id replaces the earlier field.
     */
    @Override
    public void setEditTextOnFocus(int memberId, EditText editText) {

        mEditTextHashMap.put(memberId,editText);
        editText.setOnFocusChangeListener(mEditTextFocusListener);
    }

    /**
     * Requires an earlier setEditTextOnFocus for memberId, or the lookup returns null. If the
     * field has text, only its color changes; if it is empty, the translated message becomes the
     * hint in that color. color goes through Color.parseColor, which throws
     * IllegalArgumentException for a format it does not know.
     */
    @Override
    public void updateEditFocusMessage(int memberId, String translate, String color) {
        EditText editText = mEditTextHashMap.get(memberId);
        if(editText.getText().length() > 0) {
            editText.setTextColor(Color.parseColor(color));
        } else {
            editText.setHint(translate);
            editText.setHintTextColor(Color.parseColor(color));

        }
        //當點擊到 EditText 如果位置被鍵盤遮到，滑到可見位置
        Rect r = new Rect();
        editText.getGlobalVisibleRect(r);
        ViewParent viewParent = editText.getParent();
        viewParent.requestChildFocus(editText,editText);
    }

    /**
     * Forwards a click anywhere on the wrapper to its inner EditText.
     */
    @Override
    public void setOnClickListenerForEditableTextView(final EditableTextView editableTextView) {
        final EditText editText = editableTextView.getEditText();
        editableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextFocusAction(editText);
            }
        });
    }

    /**
     * On gaining focus, clears any message hint, restores the grey hint color and the title text
     * color, then records the field. Losing focus changes nothing.
     */
    View.OnFocusChangeListener mEditTextFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (! hasFocus) {
                return;
            }
            EditText clickEditText = (EditText) v;
            clickEditText.setHint("");
            clickEditText.setHintTextColor(Color.parseColor("#a0a0a0"));
            clickEditText.setTextColor(getResources().getColor(R.color.content_title));
            mCurrentFocusEditText = clickEditText;
        }
    };

    /**
     * Focus is requested first so the keyboard attaches to this field. SHOW_IMPLICIT asks for the
     * keyboard without forcing it.
     */
    private void editTextFocusAction(EditText editText) {

        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);

    }
}
