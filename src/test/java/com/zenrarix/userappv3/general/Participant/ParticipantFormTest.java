/*
 * Drives one participant's form of a purchase under Robolectric. It logs in, opens the sale item's
 * detail and starts its purchase, then opens the form for participant tag P1_P1S1_0. One test
 * fills the form from a frequently used tourist picked in a second activity. That activity's
 * result is handed back to the form by hand, because Robolectric does not deliver it on its own.
 * The other test walks the form's checks: first all fields empty, then a rejected ID number, then
 * saving the tourist. Helpers find a field's row by its view tag, so the tags used here must match
 * the form's field keys.
 */
package com.zenrarix.userappv3.general.Participant;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.FrequentUsed.List.FrequentUsedActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** One participant's form of a purchase of S1001 (product P1, spec P1S1), and a frequently used tourist picked for it. */
public class ParticipantFormTest extends AccountTestBase {

    /**
     * The purchase button is clicked only once the purchase container is visible, which shows the
     * detail has loaded. The form is then opened directly with the participant tag, not through
     * whatever the click started.
     */
    private static ParticipantContentActivity openForm() throws Exception {
        loginAs("amy@example.com", "pass1234");
        SaleItemDetailActivity detail = open(SaleItemDetailActivity.class, new Intent().putExtra("saleItemId", "S1001"));
        waitFor(() -> detail.findViewById(R.id.purchase_container).getVisibility() == View.VISIBLE);
        click(detail, R.id.purchase_button);
        return open(ParticipantContentActivity.class, new Intent().putExtra("participantTag", "P1_P1S1_0"));
    }

    /**
     * Rows are looked up by view tag inside the content layout. For a field key with no row this
     * returns null, and the input helper's findViewById then throws.
     */
    private static View row(Activity form, String field) {
        return form.findViewById(R.id.content_linear_layout).findViewWithTag(field);
    }

    private static EditText input(Activity form, String field) {
        return row(form, field).findViewById(R.id.input_edit_text);
    }

    /**
     * Picks entry 0 of the latest dialog, such as the gender or nationality chooser. The latest
     * dialog must be an AlertDialog with a list, or the cast fails.
     */
    private static void pickFirst() {
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
    }

    @Test
    public void frequentTouristIsPickedForTheParticipant() throws Exception {
        ParticipantContentActivity form = openForm();
        // The generalInfo button starts the picker for a result. The test reads the started intent
        // instead of running it, and checks that the intent limits the picker to tourists.
        form.findViewById(R.id.buttonPanel).findViewWithTag("generalInfo").performClick();
        Intent pickIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(true, pickIntent.getBooleanExtra("isOnlyTouristMode", false));
        FrequentUsedActivity picker = open(FrequentUsedActivity.class, pickIntent);
        // The picker's list lives in its first fragment. The wait needs exactly one entry, so the
        // logged-in account must have exactly one saved tourist.
        ListView list = picker.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Delivers the picker's result to the form under the same request intent. That result is
        // what fills the name and ID fields checked next.
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("王", input(form, "lastName").getText().toString());
        assertEquals("A123456789", input(form, "idNumber").getText().toString());
        // With the picked tourist's data the form passes its checks. It finishes with RESULT_OK
        // and echoes the participant tag, so the caller knows which participant was filled.
        click(form, R.id.sure_button);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("P1_P1S1_0", shadowOf(form).getResultIntent().getStringExtra("participantTag"));
    }

    @Test
    public void formChecksItsFieldsAndSavesTheTourist() throws Exception {
        ParticipantContentActivity form = openForm();
        assertEquals("證件號碼", ((TextView) row(form, "idNumber").findViewById(R.id.title_text_view)).getText().toString());
        // Confirming the untouched form must give the incomplete-data toast before any field is
        // set.
        click(form, R.id.sure_button);
        assertEquals(LanguageService.shareInstance().getDataNotCompleted(), ShadowToast.getTextOfLatestToast());

        input(form, "lastName").setText("林");
        input(form, "firstName").setText("小美");
        input(form, "gender").performClick();
        pickFirst();
        input(form, "birthday").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 6 here is July.
        picker.updateDate(1992, 6, 8);
        confirm(picker);
        input(form, "nationality").performClick();
        pickFirst();
        // The left radio button chooses the ID kind before the number is typed. A number with a
        // letter in its last place then fails the ID check while every other field is filled, so
        // the form stays open.
        row(form, "idNumber").findViewById(R.id.radio_button_left).performClick();
        input(form, "idNumber").setText("A12345678X");
        input(form, "email").setText("mei@example.com");
        input(form, "phone").setText("0977888999");
        click(form, R.id.sure_button);
        assertEquals(LanguageService.shareInstance().getValidateIdNumber(), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Once the number passes, the add button saves the participant as a frequently used
        // tourist. Its success toast comes from an asynchronous call, hence the wait on the toast
        // text.
        input(form, "idNumber").setText("A123456789");
        click(form, R.id.add_to_participant_button);
        waitFor(() -> "新增常用旅客成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
