/*
 * Declares the view callbacks the participant presenter drives: building the form from a topic
 * note, input fields, an ID number field and the nationality list, refreshing field values,
 * opening date, gender, nationality and pickup pickers, moving to other pages or back, and marking
 * a field with an error message and color.
 */
package com.zenrarix.userappv3.general.Participant;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.SpecUnit;

import java.util.ArrayList;
import java.util.HashMap;

public interface ParticipantContentShowInterface extends BaseViewInterface {

    void setNationalityInfoArray(ArrayList<HashMap<String, Object>> nationalityArray);
    void addTopicView(String content);
    void addInputFieldView(String title, String field);
    void addIdNumberFieldView(String title, String field);
    void updateInputFieldView(String field, String value, boolean isDisable);
    void updateIdNumberFieldView(String field, String value, boolean isTWIDNumber, boolean isDisable);
    void showDateCalendar(String field, SpecUnit targetSpecUnit);
    void showGenderPicker();
    void showNationalityPicker();
    void showPickupNumberPicker();
    void jumpToGeneralParticipantPage();
    void jumpToGeneralAddressPage(String targetTag);
    void goBack();
    void updateEditFocusMessage(String field, String content, String hexColor);
}
