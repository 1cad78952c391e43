/*
 * Drives the frequently used screens under Robolectric as a signed-in user. It covers the tourist
 * list reached from the account tab, the tourist detail page for viewing, editing and adding, and
 * the address-only picker that returns a chosen address to its caller. Lists load asynchronously,
 * so the tests poll with waitFor on count, which reads the adapter of the first fragment's list
 * view. Changes are checked by opening a fresh FrequentUsedActivity and waiting for the list to
 * show them. Dialogs are driven through Robolectric's latest-dialog shadows, so each tap must
 * follow right after the dialog it targets is shown.
 */
package com.zenrarix.userappv3.general.FrequentUsed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.FrequentUsed.Detail.ReceivedAddressDetailActivity;
import com.zenrarix.userappv3.general.FrequentUsed.Detail.TouristDetailActivity;
import com.zenrarix.userappv3.general.FrequentUsed.List.FrequentUsedActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.EditableTextView;
import com.zenrarix.userappv3.general.Unit.TouristInformationV2Unit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Frequently used tourists from the account tab: list, add, edit, delete; and the address picker. */
public class FrequentTouristTest extends AccountTestBase {

    /** The tourist list as the account tab opens it, signed in. */
    private ActivityController<FrequentUsedActivity> touristScreen() throws Exception {
        loginAs("amy@example.com", "pass1234");
        MainActivity main = openAccountTab();
        tapAccountItem("AccountContentItem_MyGeneralInfo");
        // next(main, ...) supplies the intent the account item started; setup() takes the activity
        // through create, start, post-create, resume and visible, so its fragment and list exist.
        return Robolectric.buildActivity(FrequentUsedActivity.class, next(main, FrequentUsedActivity.class)).setup();
    }

    private FrequentUsedActivity openTourists() throws Exception {
        return touristScreen().get();
    }

    @Test
    public void touristListStillLoadsAndAddsWhenTheScreenTurns() throws Exception {
        ActivityController<FrequentUsedActivity> controller = touristScreen();
        // count is -1 until the adapter is set, so this waits for the loaded list, which the test
        // expects to hold one tourist.
        waitFor(() -> count(controller.get()) == 1);

        // recreate() destroys and rebuilds the activity as a configuration change would; the list
        // must load again, and the add button must still open the detail page.
        FrequentUsedActivity turned = controller.recreate().get();
        waitFor(() -> count(turned) == 1);
        turned.findViewById(R.id.buttonPanel).findViewWithTag("addTouristDetail").performClick();
        openNext(turned, TouristDetailActivity.class);
    }

    @Test
    public void addressPickerAddsAnAddressAndHandsItBack() throws Exception {
        loginAs("amy@example.com", "pass1234");
        // isOnlyAddressMode opens the same activity as a picker that returns the chosen address.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), FrequentUsedActivity.class).putExtra("isOnlyAddressMode", true);
        FrequentUsedActivity addresses = open(FrequentUsedActivity.class, pick);
        // Waiting for 0 works because count gives -1 before loading, so an empty loaded list is
        // told apart from one still loading.
        waitFor(() -> count(addresses) == 0);
        // With no addresses the list shows its empty view, whose button opens the address page.
        list(addresses).getEmptyView().findViewById(R.id.empty_button).performClick();
        ReceivedAddressDetailActivity detail = openNext(addresses, ReceivedAddressDetailActivity.class);
        ((EditableTextView) detail.findViewById(R.id.address)).getEditText().setText("南投縣埔里鎮中正路2號");
        click(detail, R.id.addAddressBtn);
        waitFor(detail::isFinishing);

        // A new picker is opened to read the list as it stands after the save.
        FrequentUsedActivity again = open(FrequentUsedActivity.class, pick);
        waitFor(() -> count(again) == 1);
        shadowOf(list(again)).performItemClick(0);
        // Tapping a row is expected to set RESULT_OK with the address text as the data extra.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("南投縣埔里鎮中正路2號", shadowOf(again).getResultIntent().getStringExtra("data"));
    }

    private static ListView list(FrequentUsedActivity activity) {
        // Assumes the first fragment in the support manager holds the list and has a view;
        // getFragments().get(0) throws if no fragment is attached yet.
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_list_view);
    }

    private static int count(FrequentUsedActivity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        // -1 marks a list whose adapter is not set yet, distinct from a loaded empty list, which
        // gives 0.
        return adapter == null ? -1 : adapter.getCount();
    }

    private static View row(FrequentUsedActivity activity, int position) {
        // Builds a new row view from the adapter with no recycled view, so its buttons carry the
        // adapter's listeners without the list being laid out.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static EditableTextView field(TouristDetailActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** The progress dialog closes when the reply arrived. */
    private static void waitForReply() {
        // getLatestDialog must already return the progress dialog; with no dialog shown yet it is
        // null.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void touristIsListedAndEdited() throws Exception {
        FrequentUsedActivity tourists = openTourists();
        waitFor(() -> count(tourists) == 1);
        TouristInformationV2Unit ming = (TouristInformationV2Unit) list(tourists).getAdapter().getItem(0);
        assertEquals("0922333444", ming.phone);

        row(tourists, 0).findViewById(R.id.go_detail_view).performClick();
        TouristDetailActivity detail = openNext(tourists, TouristDetailActivity.class);
        assertEquals("王", field(detail, R.id.lastname).getContent());
        // Fields are read-only in view mode until the edit button in buttonPanel is tapped.
        assertFalse(field(detail, R.id.phone).getEditText().isEnabled());
        detail.findViewById(R.id.buttonPanel).findViewWithTag("edit").performClick();
        field(detail, R.id.phone).getEditText().setText("0911000111");
        detail.findViewById(R.id.buttonPanel).findViewWithTag("save").performClick();
        waitForReply();

        FrequentUsedActivity again = open(FrequentUsedActivity.class, null);
        // The phone check sits inside waitFor because the fresh list loads asynchronously.
        waitFor(() -> count(again) == 1 && "0911000111".equals(((TouristInformationV2Unit) list(again).getAdapter().getItem(0)).phone));
    }

    private static TouristDetailActivity fillNewTourist(FrequentUsedActivity tourists) {
        tourists.findViewById(R.id.buttonPanel).findViewWithTag("addTouristDetail").performClick();
        TouristDetailActivity detail = openNext(tourists, TouristDetailActivity.class);
        field(detail, R.id.lastname).getEditText().setText("陳");
        field(detail, R.id.firstname).getEditText().setText("小華");
        field(detail, R.id.gender).performClick();
        // Picks the first option of the gender list dialog.
        shadowOf(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        field(detail, R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (1995, 2, 4) is 4 March 1995, which the next test
        // expects to see shown as 1995/03/04.
        picker.updateDate(1995, 2, 4);
        confirm(picker);
        field(detail, R.id.phone).getEditText().setText("0955666777");
        field(detail, R.id.email).getEditText().setText("hua@example.com");
        return detail;
    }

    @Test
    public void newTouristIsAddedAndAnotherDeleted() throws Exception {
        FrequentUsedActivity tourists = openTourists();
        waitFor(() -> count(tourists) == 1);
        TouristDetailActivity detail = fillNewTourist(tourists);
        assertEquals("1995/03/04", field(detail, R.id.birthday).getContent());
        click(detail, R.id.addTouristBtn);
        waitFor(detail::isFinishing);

        FrequentUsedActivity again = open(FrequentUsedActivity.class, null);
        // The one tourist the list started with, plus the new one.
        waitFor(() -> count(again) == 2);
        row(again, 0).findViewById(R.id.delete_view).performClick();
        // Deleting asks for confirmation first; only after it does the list drop back to one and
        // the success toast show.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> count(again) == 1);
        assertEquals(LanguageService.shareInstance().getDeleteSuccess(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTouristsIdNumberIsChecked() throws Exception {
        FrequentUsedActivity tourists = openTourists();
        TouristDetailActivity detail = fillNewTourist(tourists);
        field(detail, R.id.identity_type).performClick();
        shadowOf(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        field(detail, R.id.identity_number).getEditText().setText("A12345678X");
        // The test expects this number to be refused: a toast with the ID validation message, and
        // the page left open, so nothing was saved.
        click(detail, R.id.addTouristBtn);
        assertEquals(LanguageService.shareInstance().getValidateIdNumber(), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
