/*
 * Declares the callbacks a data detail screen offers its presenter: completion notices after an
 * add or update, enabling creation, focus and message updates on fields, and pickers, calendars
 * and option dialogs.
 */
package com.zenrarix.userappv3.general.FrequentUsed.Detail;

import android.widget.EditText;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.UI.EditableTextView;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("Convert2Diamond")
public interface FrequentUsedDataQueryCallbackShowInterface extends BaseViewInterface {
    void updateDataInformationCompletely();
    void addDataInformationCompletely();
    /**
     * The presenter passes whether every registered field currently holds content.
     */
    void canNewData(boolean hasData);
    void setOnClickListenerForEditableTextView(EditableTextView editableTextView);
    void showNationalityPicker();
    void setEditTextOnFocus(int resId, EditText editText);
    void updateEditFocusMessage(int resId, String message, String color);
    void showDateCalendar();
    void showOptionDialog(final int resId, String title, ArrayList<String> optionArrayList);
    void setNationalityInfoArray(ArrayList<Map.Entry<String, String>> dataArray);
}
