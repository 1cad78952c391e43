/*
 * Shows the signed-in member's profile and lets the user edit it, with AccountReviewPresenter
 * (held in mPresenter) deciding what to show and this activity rendering it. The presenter pushes
 * data in through the show-interface methods: updateAccountItem fills fields by tag,
 * updateAccountVerification sets the e-mail state, updateAvatar sets the picture and
 * updateEditState switches modes. User actions go back to the presenter through casts of
 * mPresenter. The toolbar button's tag, "edit" or "save", chooses between asking to edit and
 * uploading the collected fields. A picked photo is cropped in MemberAvatarActivity and held as
 * Base64 until the next save.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountReview;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.AccountUnit;
import com.zenrarix.userappv3.general.Unit.OptionItemUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountReviewActivity extends BaseActivity implements AccountReviewShowInterface {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: PICK_IMAGE for the
     * gallery chooser, CROP_IMAGE for the crop screen.
     */
    public static final int PICK_IMAGE = 1;
    public static final int CROP_IMAGE = 2;
    /**
     * Dialog types compared by showOptionDialog. They are kept apart from the request codes, so
     * CROP_IMAGE and GENDER_SELECT_ACTION can share the value 2.
     */
    public final int GENDER_SELECT_ACTION = 2;
    public final int BIRTHDAY_SELECT_ACTION = 3;
    public final int NATIONALITY_SELECT_ACTION = 4;
    private ImageView photoImageView;
    private String mSelectedGenderValue;
    private String mSelectedNationalityValue;
    private TextView mActionBarBtn;
    /**
     * The keys are the item IDs the presenter passes to updateAccountItem, and they are also the
     * keys of the map uploaded on save.
     */
    HashMap<String, EditText> mEditTextMap;
    /**
     * Each entry pairs a nationality id (key) with its display name (value). The option dialog
     * maps a tapped row index back into this same list.
     */
    ArrayList<Map.Entry<String, String>> mNationalityInfoArray;
    View mToolBarRightView;

    /**
     * Base64 of the last cropped JPEG. It is empty until a crop completes and is passed to
     * saveOnClick as it stands.
     */
    private String mAvatarEncodeString = "";
    /**
     * Read by the picker field click listeners, which ignore taps while this is false.
     */
    private boolean mIsEditMode = false;
    /**
     * Localized labels shown for the stored gender values "male" and "female". Saving turns them
     * back into those values.
     */
    String mMaleShowString = LanguageService.shareInstance().getMale();
    String mFemaleShowString = LanguageService.shareInstance().getFemale();

    //region Activity Override Function
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_review);
        ( (TextView) findViewById(R.id.photo_text) ).setText(LanguageService.shareInstance().getMemberPhoto());
        ( (TextView) findViewById(R.id.photoEdit) ).setText(LanguageService.shareInstance().getEdit());
        ( (TextView) findViewById(R.id.account_title_text_view) ).setText(LanguageService.shareInstance().getAccount());
        ( (TextView) findViewById(R.id.last_name_title_text_view) ).setText(LanguageService.shareInstance().getLastName());
        ( (TextView) findViewById(R.id.first_name_title_text_view) ).setText(LanguageService.shareInstance().getFirstName());
        ( (TextView) findViewById(R.id.nationality_title_text_view) ).setText(LanguageService.shareInstance().getNationality());
        ( (TextView) findViewById(R.id.gender_title_text_view) ).setText(LanguageService.shareInstance().getGender());
        ( (TextView) findViewById(R.id.birthday_title_text_view) ).setText(LanguageService.shareInstance().getBirthday());
        ( (TextView) findViewById(R.id.address_title_text_view) ).setText(LanguageService.shareInstance().getAddress());
        ( (TextView) findViewById(R.id.phone_title_text_view) ).setText(LanguageService.shareInstance().getPhone());
        ( (TextView) findViewById(R.id.email_title_text_view) ).setText(LanguageService.shareInstance().getEmail());
        ( (TextView) findViewById(R.id.revalidate_button) ).setText(LanguageService.shareInstance().getButtonRevalidate());
        ( (TextView) findViewById(R.id.logout) ).setText(LanguageService.shareInstance().getLogout());

        List<View> toolbarRightViewList = new ArrayList<>();

        mActionBarBtn = new TextView(getApplicationContext());
        mActionBarBtn.setText(LanguageService.shareInstance().getEdit());
        mActionBarBtn.setTextColor(getResources().getColor(R.color.white));
        mActionBarBtn.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        btParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        mActionBarBtn.setLayoutParams(btParams);
        // The tag, not the visible text, tells doToolbarButtonClick which action to run.
        // updateEditState swaps it between "edit" and "save".
        mActionBarBtn.setTag("edit");
        mActionBarBtn.setTextSize(15);
        toolbarRightViewList.add(mActionBarBtn);
        showActionBar(LanguageService.shareInstance().getMemberData(), 0, toolbarRightViewList);
        initView();
        // initView runs first, so mEditTextMap and photoImageView exist before the presenter is
        // attached to this view.
        mPresenter = new AccountReviewPresenter(getApplicationContext());
        mPresenter.attachView(this);
    }

    private void initView(){
        photoImageView = findViewById(R.id.photo);

        mEditTextMap = new HashMap<>();
        mEditTextMap.put("kAccount_Tag", ( (EditText) findViewById(R.id.account_edit_text) ));
        mEditTextMap.put("kLastName_Tag", ( (EditText) findViewById(R.id.last_name_edit_text) ));
        mEditTextMap.put("kFirstName_Tag", ( (EditText) findViewById(R.id.first_name_edit_text) ));
        mEditTextMap.put("kGender_Tag", ( (EditText) findViewById(R.id.gender_edit_text) ));
        mEditTextMap.put("kBirthday_Tag", ( (EditText) findViewById(R.id.birthday_edit_text) ));
        mEditTextMap.put("kAddress_Tag", ( (EditText) findViewById(R.id.address_edit_text) ));
        mEditTextMap.put("kPhone_Tag", ( (EditText) findViewById(R.id.phone_edit_text) ));
        mEditTextMap.put("kNationality_Tag", ( (EditText) findViewById(R.id.nationality_edit_text) ));
        mEditTextMap.put("kEmail_Tag", ( (EditText) findViewById(R.id.email_edit_text) ));
        // The verification view is also in the map, so its text is collected into the upload map
        // on save, like every other entry.
        mEditTextMap.put("kEmail_Validate_Tag", ( (EditText) findViewById(R.id.verification_text_view) ));
    }

    // PICK_IMAGE hands the chosen picture to the crop screen; CROP_IMAGE receives the cropped avatar.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            // The intent data is null when the chooser is cancelled, and then nothing happens.
            if (data == null) {
                return;
            }
            Uri contentURI = data.getData();
            Intent intent = new Intent(this, MemberAvatarActivity.class);
            // Only the content URI is forwarded. The crop screen's result comes back under the
            // same "imageData" extra as a URI.
            intent.putExtra("imageData", contentURI);
            startActivityForResult(intent, CROP_IMAGE);
        }
        else if (requestCode == CROP_IMAGE) {
            if (data == null) {
                return;
            }
            try {
                Uri imageUri = data.getParcelableExtra("imageData");
                InputStream imageStream = getApplicationContext().getContentResolver().openInputStream(imageUri);
                // The cropped image is decoded and re-encoded as a JPEG at quality 100. The same
                // bytes are drawn as a circular avatar and kept as Base64 for upload.
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] imageByte = stream.toByteArray();
                ImageLoader.getInstance().displayCircularImage(getApplicationContext(), photoImageView, imageByte);
                mAvatarEncodeString = Base64.encodeToString(imageByte, Base64.DEFAULT);
            }
            catch (FileNotFoundException e) {
                // Only FileNotFoundException is caught. In that case the avatar and
                // mAvatarEncodeString keep their earlier values.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void doToolbarButtonClick(View baseToolbarRightView) {
        // Stored for updateEditState, which retexts and retags this view. It is set only here, so
        // updateEditState needs a toolbar click to have happened first.
        mToolBarRightView = baseToolbarRightView;
        if ( baseToolbarRightView.getTag().toString().equals("edit") ) {
            ( (AccountReviewPresenter) mPresenter ).editOnClick();
        }
        else if ( baseToolbarRightView.getTag().toString().equals("save") ) {
            HashMap<String, String> uploadMap = new HashMap<>();
            Set<Map.Entry<String, EditText>> set = mEditTextMap.entrySet();

            for (Map.Entry<String, EditText> entry : set) {
                EditText editText = entry.getValue();
                // Any gender text other than the localized male label uploads as "female",
                // including an empty field.
                if (entry.getKey().equals("kGender_Tag")) {
                    if (editText.getText().toString().equals(mMaleShowString)) {
                        uploadMap.put(entry.getKey(), "male");
                    }
                    else {
                        uploadMap.put(entry.getKey(), "female");
                    }
                    // Skips the generic put below so the display label does not overwrite the
                    // mapped value.
                    continue;
                }
                uploadMap.put(entry.getKey(), editText.getText().toString());
            }
            ( (AccountReviewPresenter) mPresenter ).saveOnClick(mAvatarEncodeString, uploadMap);
        }
    }

    @Override
    public void updateEditState(boolean isEdit) {
        // Gates the gender, birthday and nationality pickers through their click listeners.
        mIsEditMode = isEdit;
        if (isEdit) {
            findViewById(R.id.logout).setVisibility(View.INVISIBLE);
            ( (TextView) mToolBarRightView ).setText(LanguageService.shareInstance().getDone());
            mToolBarRightView.setTag("save");
            findViewById(R.id.photoEdit).setVisibility(View.VISIBLE);
            findViewById(R.id.verification_icon).setVisibility(View.GONE);
            findViewById(R.id.verification_text_view).setVisibility(View.GONE);
            // Entering edit mode hides the revalidate row, and leaving edit mode does not show it
            // again. Only updateAccountVerification sets it back to VISIBLE.
            findViewById(R.id.revalidate_container).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.logout).setVisibility(View.VISIBLE);
            ( (TextView) mToolBarRightView ).setText(LanguageService.shareInstance().getEdit());
            mToolBarRightView.setTag("edit");
            findViewById(R.id.photoEdit).setVisibility(View.INVISIBLE);
            findViewById(R.id.verification_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.verification_text_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onOptionsItemClick(int action, OptionItemUnit optionItem) {
        // Logs only. Neither option action changes the screen here.
        LogUtils.d(TAG, "onOptionsItemClick action=" + action + ", optionItem=" + ( ( optionItem == null ) ? "null" : optionItem.mMainTitle ));
    }

    @Override
    public void userProfileUpdateCompletely() {
        showToast("Update successfully", Toast.LENGTH_LONG);
    }

    @Override
    public void userLogoutCompletely() {
        // Logout leaves the screen through the same path as Back, so the caller still receives
        // RESULT_OK.
        toolbarBackButtonClicked();
    }

    @Override
    public void updateAvatar(String avatar, String url) {
        // A non-empty Base64 avatar takes priority over the URL. An empty string falls back to
        // loading from the URL.
        if ( !"".equals(avatar) ) {
            ImageLoader.getInstance().displayCircularBase64Image(getApplicationContext(), photoImageView, avatar);
        }
        else {
            ImageLoader.getInstance().displayCircularImage(getApplicationContext(), photoImageView, url);
        }
    }
    //endregion

    //region Account Review Show Interface
    @Override
    public void updateAccountItem(String content, boolean isEditState, String itemID) {
        // itemID must be one of the mEditTextMap keys. Any other ID gets null and fails on the
        // next line.
        EditText editText = mEditTextMap.get(itemID);
        editText.setEnabled(isEditState);
        if (itemID.equals("kGender_Tag")) {
            // Picker fields are made non-focusable so a tap fires the click listener instead of
            // opening the keyboard. The presenter then opens the matching picker.
            editText.setFocusable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsEditMode == false)
                        return;
                    ( (AccountReviewPresenter) mPresenter ).genderOnClick();
                }
            });
        }
        else if (itemID.equals("kBirthday_Tag")) {
            editText.setFocusable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsEditMode == false)
                        return;
                    ( (AccountReviewPresenter) mPresenter ).birthdayOnClick();
                }
            });
        }
        else if (itemID.equals("kNationality_Tag")) {
            editText.setFocusable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsEditMode == false)
                        return;
                    ( (AccountReviewPresenter) mPresenter ).nationalityOnClick();
                }
            });
        }
        // With null content, the enabled state and listener are still applied, but the field keeps
        // its previous text.
        if (content == null) {
            return;
        }
        editText.setText(content);
        // The stored value is mapped to a label: "male" shows mMaleShowString, and anything else
        // shows mFemaleShowString.
        if (itemID.equals("kGender_Tag")) {
            if (content.equals("male")) {
                editText.setText(mMaleShowString);
            }
            else {
                editText.setText(mFemaleShowString);
            }
        }
        else if (itemID.equals("kBirthday_Tag")) {
            // The birthday from the presenter is shown through DateFormatUtility. A date picked in
            // the dialog is written directly as yyyy/MM/dd instead.
            editText.setText(DateFormatUtility.getDateFormat(content));
        }
    }

    @Override
    public void updateAccountVerification(final AccountUnit unit) {
        ImageView verificationImageView = findViewById(R.id.verification_icon);
        LinearLayout revalidateContainer = findViewById(R.id.revalidate_container);
        revalidateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ( (AccountReviewPresenter) mPresenter ).revalidateOnClick(unit.mEmail);
            }
        });
        // emailValidate chooses the icon and whether the revalidate row is offered. Tapping that
        // row sends unit.mEmail, not the temporary address.
        if (unit.emailValidate) {
            verificationImageView.setBackgroundResource(R.drawable.checked);
            revalidateContainer.setVisibility(View.GONE);
        }
        else {
            verificationImageView.setBackgroundResource(R.drawable.minus);
            revalidateContainer.setVisibility(View.VISIBLE);
        }

        // An unverified account with a pending address shows mTempEmail. Otherwise mEmail is
        // shown.
        if (!unit.emailValidate && unit.mTempEmail != null) {
            ( (EditText) findViewById(R.id.email_edit_text) ).setText(unit.mTempEmail);
        }
        else {
            ( (EditText) findViewById(R.id.email_edit_text) ).setText(unit.mEmail);
        }
    }

    @Override
    public void showDateCalendar() {
        // The picker opens on today's date, and setMaxDate below keeps any later date from being
        // chosen.
        Calendar now = Calendar.getInstance();
        DatePickerDialog selectDateAlertDialog =
                new DatePickerDialog(
                        this, onDateSetListener,
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE) );
        long todayDate = Calendar.getInstance().getTime().getTime();
        selectDateAlertDialog.getDatePicker().setMaxDate(todayDate);
        selectDateAlertDialog.show();
    }
    //endregion

    //region Back Button Function
    @Override
    public void onBackPressed() {
        toolbarBackButtonClicked();
    }

    @Override
    protected void toolbarBackButtonClicked() {
        // Every exit returns RESULT_OK with the launching intent, whether or not anything was
        // saved.
        setResult(RESULT_OK, getIntent());
        super.toolbarBackButtonClicked();
    }
    //endregion

    public void onClick(View view) {
        if (view.getId() == R.id.photoEdit) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
        }
        else if (view.getId() == R.id.logout) {
            // The Facebook SDK session is cleared before the presenter runs its own logout. The
            // presenter then reports back through userLogoutCompletely.
            LoginManager.getInstance().logOut();
            ( (AccountReviewPresenter) mPresenter ).logoutOnClick();
        }
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, so 1 is added. For example, year 2000, month 0,
            // day 5 becomes "2000/01/05".
            String selectedDate = String.format("%04d/%02d/%02d", year, month + 1, dayOfMonth);
            LogUtility.vd("Birthday : " + selectedDate);
            mEditTextMap.get("kBirthday_Tag").setText(selectedDate);
        }
    };

    @Override
    public void setNationalityInfoArray(ArrayList<Map.Entry<String, String>> nationalityInfo) {
        mNationalityInfoArray = nationalityInfo;
    }

    @Override
    public void showNationalityPicker() {
        ArrayList<String> nationalityList = new ArrayList<>();
        // Requires setNationalityInfoArray to have been called first; a null list throws here. The
        // display names are taken in list order.
        for (int i=0; i<mNationalityInfoArray.size(); i++) {
            nationalityList.add(mNationalityInfoArray.get(i).getValue());
        }
        showOptionDialog(NATIONALITY_SELECT_ACTION, LanguageService.shareInstance().getSelect(), nationalityList);
    }

    @Override
    public void showOptionDialog(final int type, String message, final ArrayList<String> options) {

        ArrayList<String> stringResultList = new ArrayList<>();
        // Only "male" and "female" become rows. Other values are dropped, so row indexes can
        // differ from the indexes in options.
        if (type == GENDER_SELECT_ACTION) {

            for (int i=0; i<options.size(); i++) {
                if (options.get(i).equals("male"))
                    stringResultList.add(mMaleShowString);
                else if (options.get(i).equals("female"))
                    stringResultList.add(mFemaleShowString);
            }
        }
        else if (type == NATIONALITY_SELECT_ACTION) {

            for (int i=0; i<options.size(); i++) {
                stringResultList.add(options.get(i));
            }
        }
        else {
            // Any other type returns without showing a dialog.
            return;
        }

        final String[] displayOptions = stringResultList.toArray(new String[stringResultList.size()]);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(message);
        dialog.setItems(displayOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (type == GENDER_SELECT_ACTION) {
                    // The gender field gets the localized label itself. doToolbarButtonClick
                    // converts it back on save.
                    String seletedText = displayOptions[which];
                    mEditTextMap.get("kGender_Tag").setText(seletedText);
                }
                else if (type == NATIONALITY_SELECT_ACTION) {
                    // The tapped index is read from mNationalityInfoArray rather than
                    // displayOptions. This matches because showNationalityPicker builds the rows
                    // in the same order. The id is written straight into the presenter's
                    // mNationalityId for the save.
                    String seletedText = mNationalityInfoArray.get(which).getValue();
                    mEditTextMap.get("kNationality_Tag").setText(seletedText);
                    ( (AccountReviewPresenter) mPresenter ).mNationalityId = mNationalityInfoArray.get(which).getKey();
                }
            }
        });
        dialog.show();
    }
}
