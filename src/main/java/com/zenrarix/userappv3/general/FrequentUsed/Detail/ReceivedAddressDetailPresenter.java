/*
 * Backs the received-address screen by keeping an AddressDataUnit and the registered
 * EditableTextViews, filling the views from the unit, watching their text and sending add or
 * update requests. Each text change re-runs checkAllFieldHasData, which sets the shared
 * mIsAllFieldFilled flag, copies the address text into the unit and tells the view whether
 * creation is allowed. The view must call attachView, then addEditableText for each field, then
 * updateContent, before any request is made.
 */
package com.zenrarix.userappv3.general.FrequentUsed.Detail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.EditableTextView;
import com.zenrarix.userappv3.general.Unit.AddressDataUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Convert2Diamond")
public class ReceivedAddressDetailPresenter extends MainPresenter {

    /**
     * The attached view seen through its specific interface; set by attachView and needed by
     * updateContent, checkAllFieldHasData and showResult.
     */
    private FrequentUsedDataQueryCallbackShowInterface mShowInterface;
    private AddressDataUnit mAddressDataUnit;
    /**
     * Result of the latest checkAllFieldHasData run; the add request relies on it without
     * re-checking, so an add stays blocked until some text change has run the check.
     */
    private boolean mIsAllFieldFilled = false;
    private List<EditableTextView> mEditableTextViewList = new ArrayList<EditableTextView>();

    public ReceivedAddressDetailPresenter(Context context, AddressDataUnit addressDataUnit) {
        super(context);
        mAddressDataUnit = addressDataUnit;
        // A null unit means a new address, so an empty one is created to receive the typed fields.
        if (addressDataUnit == null) {
            mAddressDataUnit = new AddressDataUnit();
            LogUtils.d(TAG, "new AddressDataUnit");
        } else {
            LogUtils.d(TAG, "mAddressDataUnit=" + mAddressDataUnit.address);
        }
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The cast throws ClassCastException for views that do not implement
        // FrequentUsedDataQueryCallbackShowInterface.
        mShowInterface = (FrequentUsedDataQueryCallbackShowInterface) view;
    }

    public void queryUserReceiveAddressAdd() {
        if (!mIsAllFieldFilled) {
            Toast.makeText(mContext, LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("loginType", getLoginType());
        parameters.put("accessToken", getLoginToken());
        parameters.put("address", mAddressDataUnit.address);
        // A newly added address is always sent as the default one.
        parameters.put("isDefault", true);
        query("userReceiveAddressAdd", parameters);
    }

    public boolean queryUserReceiveAddressUpdate() {
        // Re-checking also copies the current field text into the unit, so the request below
        // carries what is on screen.
        checkAllFieldHasData();
        if (!mIsAllFieldFilled) {
            Toast.makeText(mContext, LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_LONG).show();
            return false;
        }
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("loginType", getLoginType());
        parameters.put("accessToken", getLoginToken());
        parameters.put("isDefault", mAddressDataUnit.isDefault);
        // The update identifies the record by the unit's id and keeps its existing isDefault
        // value.
        parameters.put("receiveAddressId", mAddressDataUnit.id);
        parameters.put("address", mAddressDataUnit.address);
        query("userReceiveAddressUpdate", parameters);
        // True tells the activity the request was sent and edit mode can end; it does not wait for
        // the server reply.
        return true;
    }

    @Override
    public void showResult(String action, ApiArrayResponseObj jsonBody) {
        super.showResult(action, jsonBody);
        try {
            // Only the add action notifies the view here; if parsing the result throws, the
            // exception is printed and the screen stays open.
            JsonToMapUtility.toList(jsonBody.getResult());
            if (action.equals("userReceiveAddressAdd")) {
                mShowInterface.addDataInformationCompletely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setEditable(boolean editable) {
        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            // Switches the message EditText inside each registered row, found by the R.id.message
            // id.
            EditText editText = mEditableTextViewList.get(i).findViewById(R.id.message);
            editText.setEnabled(editable);
        }
    }

    public void checkAllFieldHasData() {
        boolean isAllFieldFilled = true;
        // Holds the id of the last empty field, or -1 when none is empty; with two fields where
        // only the second is blank, it ends as the second field's id and the flag becomes false.
        int result = -1;
        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            boolean fieldFilled = checkNotNull(mEditableTextViewList.get(i).getContent());
            if (!fieldFilled) {
                result = mEditableTextViewList.get(i).getId();
            }
        }
        isAllFieldFilled = (result == -1);
        mIsAllFieldFilled = isAllFieldFilled;
        // Copying runs on every check, whether or not all fields are filled, so the unit follows
        // the fields.
        copyFieldsIntoUnit();
        mShowInterface.canNewData(mIsAllFieldFilled);
    }

    public void addEditableText(EditableTextView editableTextView) {
        mEditableTextViewList.add(editableTextView);
    }

    public void updateContent(boolean isNew) {
        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            EditableTextView editableTextView = mEditableTextViewList.get(i);
            // Only the address row is given a title, hint, stored text and a tap handler.
            if (editableTextView.getId() == R.id.address) {
                editableTextView.setTitle(LanguageService.shareInstance().getAddress());
                editableTextView.setHint(LanguageService.shareInstance().getAddress(), null);
                editableTextView.setMsg(mAddressDataUnit.address);
                mShowInterface.setOnClickListenerForEditableTextView(editableTextView);
            }
             EditText msgText = editableTextView.findViewById(R.id.message);
            // Hidden message fields get no watcher; for an existing address the visible ones start
            // disabled until setEditable(true), and each gets its own watcher.
            if (msgText.getVisibility() == View.VISIBLE) {
                if (!isNew) {
                    msgText.setEnabled(false);
                }
                msgText.addTextChangedListener(new CheckEditText(msgText.getId()));
            }
        }
    }

    public class CheckEditText implements TextWatcher {
        /**
         * Used only in the log line.
         */
        int viewId = 0;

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
            // Every edit revalidates all fields, not just this one.
            checkAllFieldHasData();
        }
    }

    private void copyFieldsIntoUnit() {
        for (int i = 0; i < mEditableTextViewList.size(); i++) {
            EditableTextView editableTextView = mEditableTextViewList.get(i);
            // Only the address row maps to the unit; other registered rows still count in
            // validation but are not copied.
            if (editableTextView.getId() == R.id.address) {
                mAddressDataUnit.address = editableTextView.getContent();
            }
        }
    }

}
