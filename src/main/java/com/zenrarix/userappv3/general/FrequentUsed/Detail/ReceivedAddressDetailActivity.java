/*
 * Shows one received address, either to create it or to view and edit it, chosen by the AddNewFlag
 * extra. The activity builds a ReceivedAddressDetailPresenter from the Data extra and registers
 * the direct EditableTextView children of the data panel with it. It then lets the presenter fill
 * those views in. The toolbar button switches edit mode through its tag, while the add button and
 * text watchers drive validation and requests in the presenter, which reports back through the
 * interface methods.
 */
package com.zenrarix.userappv3.general.FrequentUsed.Detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.EditableTextView;
import com.zenrarix.userappv3.general.Unit.AddressDataUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Convert2Diamond")
public class ReceivedAddressDetailActivity extends BaseActivity implements FrequentUsedDataQueryCallbackShowInterface {

    /**
     * Toolbar button, built only for an existing address; its tag, edit or save, records which
     * mode is active.
     */
    private TextView mActionBarEditBtn;
    private TextView mAddAddressBtn;
    /**
     * True when the screen creates an address; read once from the intent, it decides the toolbar,
     * the add button and whether fields start enabled.
     */
    private boolean mNewAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_address);
        Intent intent = getIntent();
        // Defaults to false, so a missing flag opens the view-and-edit mode.
        mNewAddress = intent.getBooleanExtra("AddNewFlag", false);
        // May be null for a new address, and the presenter then starts from an empty
        // AddressDataUnit; when AddNewFlag is false, Data must be present because data.id is read
        // below.
        AddressDataUnit data = (AddressDataUnit) intent.getSerializableExtra("Data");
        mPresenter = new ReceivedAddressDetailPresenter(getApplicationContext(), data);
        // Attach right after construction: updateContent, called from initView, sends callbacks to
        // the attached view.
        mPresenter.attachView(this);
        LogUtils.d(TAG, "onCreate mNewAddress=" + mNewAddress);
        if (mNewAddress) {
            showActionBar(LanguageService.shareInstance().getFrequentUsedAddress());
        } else {
            List<View> tools = new ArrayList<View>();
            mActionBarEditBtn = new TextView(getApplicationContext());
            mActionBarEditBtn.setText(LanguageService.shareInstance().getEdit());
            mActionBarEditBtn.setTextColor(getResources().getColor(R.color.white));
            mActionBarEditBtn.setGravity(Gravity.CENTER_VERTICAL);
            // Wraps the text width but spans the toolbar height, pinned to the end edge.
            RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            btnLp.addRule(RelativeLayout.ALIGN_PARENT_END);
            mActionBarEditBtn.setLayoutParams(btnLp);
            mActionBarEditBtn.setTag("edit");
            tools.add(mActionBarEditBtn);
            LogUtils.d(TAG, "onCreate mAddressData=" + data.id);
            showActionBar(LanguageService.shareInstance().getFrequentUsedAddress(), 0, tools);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void doToolbarButtonClick(View v) {
        // The tag holds the mode: edit means the next tap enters edit mode and relabels the button
        // Done, while save means the tap tries to submit and stays in edit mode if validation
        // fails.
        if (v.getTag().toString().equals("edit")) {
            LogUtils.d(TAG, "doToolbarButtonClick edit button clicked");
            ((TextView) v).setText(LanguageService.shareInstance().getDone());
            v.setTag("save");
            ((ReceivedAddressDetailPresenter) mPresenter).setEditable(true);
        } else if (v.getTag().toString().equals("save")) {
            // leave edit mode only when the update request was sent
            if (((ReceivedAddressDetailPresenter) mPresenter).queryUserReceiveAddressUpdate()) {
                ((TextView) v).setText(LanguageService.shareInstance().getEdit());
                v.setTag("edit");
                ((ReceivedAddressDetailPresenter) mPresenter).setEditable(false);
            }
        }
    }

    @Override
    public void canNewData(boolean hasData){
        // The null check keeps this from failing if it is called before initView has looked up the
        // button.
        if (mAddAddressBtn != null){
            mAddAddressBtn.setEnabled(hasData);
            // An enabled button gets the themed rounded background, and a disabled one a flat
            // light-text colour.
            if (hasData){
                mAddAddressBtn.setBackground(getResources().getDrawable(R.drawable.shape_rect_corner_solid_theme_color));
            }else {
                mAddAddressBtn.setBackgroundColor(getResources().getColor(R.color.content_light_text));
            }
        }
    }

    @Override
    public void updateDataInformationCompletely() {
        LogUtils.d(TAG, "updateDataInformationComplete ");
    }

    @Override
    public void addDataInformationCompletely() {
        LogUtils.d(TAG, "addDataInformationComplete ");
        // Closes the screen once the presenter reports the add request answered.
        finish();
    }

    public void onAddAddressBtnClicked(View view) {
        // Only the add button triggers the request; the presenter itself refuses with a toast
        // while fields are incomplete.
        if (view.getId() == R.id.addAddressBtn) {
            ((ReceivedAddressDetailPresenter) mPresenter).queryUserReceiveAddressAdd();
        }
    }

    @Override
    public void setNationalityInfoArray(ArrayList<Map.Entry<String, String>> dataArray) {

    }

    private void initView() {
        mAddAddressBtn = findViewById(R.id.addAddressBtn);
        mAddAddressBtn.setText(LanguageService.shareInstance().getCreate());
        // The create button exists only when adding, because existing addresses are saved through
        // the toolbar button instead.
        if (!mNewAddress) {
            mAddAddressBtn.setVisibility(View.GONE);
        }
        ViewGroup dataPanel = findViewById(R.id.dataPanel);
        // Registration must come before updateContent, which iterates only the registered views;
        // reversing the order leaves every field blank and without a watcher.
        registerEditableTexts(dataPanel);
        ((ReceivedAddressDetailPresenter) mPresenter).updateContent(mNewAddress);
    }

    private void registerEditableTexts(ViewGroup dataPanel) {
        // Scans only direct children, so EditableTextViews nested inside another group are not
        // registered.
        for (int i = 0; i < dataPanel.getChildCount(); i++) {
            if (dataPanel.getChildAt(i) instanceof EditableTextView) {
                EditableTextView editableTextView = (EditableTextView) dataPanel.getChildAt(i);
                ((ReceivedAddressDetailPresenter) mPresenter).addEditableText(editableTextView);
            }
        }
    }

    @Override
    public void setOnClickListenerForEditableTextView(EditableTextView editableTextView) {
        final EditText editText = editableTextView.getEditText();
        // Tapping anywhere on the row moves focus into its inner EditText and asks for the
        // keyboard.
        editableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextFocusAction(editText);
            }
        });
    }

    @Override
    public void showNationalityPicker() {

    }

    @Override
    public void setEditTextOnFocus(int field, EditText editText) {

    }

    @Override
    public void updateEditFocusMessage(int field, String message, String color) {

    }

    @Override
    public void showDateCalendar() {

    }

    @Override
    public void showOptionDialog(final int field, String title, ArrayList<String> optionArrayList) {

    }

    private void editTextFocusAction(EditText editText) {
        // Focus comes first so the soft keyboard attaches to this field; SHOW_IMPLICIT marks the
        // request as not explicitly made by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
