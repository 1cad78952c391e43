/*
 * Shared helpers for the purchase-step tests, built on AppTestBase. buy opens a sale item's page
 * and presses purchase. row, text, tapSpec, pickInDialog and pressDialogButton drive the steps'
 * views and dialogs. fillWithFrequentTourist walks the participant form and the frequent-tourist
 * picker and hands each result back. addToCart and the two purchase JSON strings put items in the
 * cart straight through a server request. Every helper acts on the given activity or on the latest
 * dialog Robolectric holds. So order matters: a dialog must be showing before pickInDialog or
 * pressDialogButton reads it.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.AppTestBase;
import com.zenrarix.userappv3.general.FrequentUsed.List.FrequentUsedActivity;
import com.zenrarix.userappv3.general.Participant.ParticipantContentActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder.FillOrderContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The purchase steps' tests: each job starts from the screen that opens it, as the running app opens it. */
public abstract class PurchaseTestBase extends AppTestBase {

    /** Every test is a fresh start of the app: no purchase left from an earlier test. */
    @Before
    public void freshApp() {
        // These units are held statically in ParametersContainer and would otherwise carry over
        // between tests in one process.
        ParametersContainer.setSaleItemUnit(null);
        ParametersContainer.setLionGroupSaleItemUnit(null);
    }

    /** The sale item page, loaded, then its purchase button: the fill-order step it opens. */
    protected static FillOrderContentStepActivity buy(String saleItemId) {
        SaleItemDetailActivity detail = open(SaleItemDetailActivity.class, new Intent().putExtra("saleItemId", saleItemId));
        // The purchase bar turns visible only once the item has loaded, so pressing buy earlier
        // could act on an unloaded item.
        waitFor(() -> detail.findViewById(R.id.purchase_container).getVisibility() == View.VISIBLE);
        waitForLanguageText();
        detail.findViewById(R.id.purchase_button).performClick();
        // openNext opens whatever activity the detail page started, here expected to be the
        // fill-order step.
        return openNext(detail, FillOrderContentStepActivity.class);
    }

    /** Waits until the language text the first reply asked for is in place, before any message is read. */
    protected static void waitForLanguageText() {
        // Polls the application's mLanguageVersion until it equals the expected string. Until
        // then, LanguageService messages compared against toasts may not be loaded.
        waitFor(() -> "202601010000".equals(((AppApplication) RuntimeEnvironment.getApplication()).mLanguageVersion));
    }

    /** Puts a sale item in the signed-in account's cart as the purchase steps send it; the reply's payment. */
    protected static JSONObject addToCart(String purchaseData) throws Exception {
        // directPurchase false puts the item in the cart without checking out; paymentData stays
        // empty until checkout.
        JSONObject request = sessionRequest().put("directPurchase", false).put("paymentData", new JSONObject())
                .put("purchaseData", new JSONObject(purchaseData));
        return post("userSaleItemPurchase", request).getJSONObject("result").getJSONObject("payment");
    }

    /** One S1001 ticket for 王小明, shipped (NT$1,260). */
    protected static final String SHIPPED_TICKET = "{'saleTourHashid':'S1001','quantity':1,'totalPrice':1260,'specMarkupAmount':0,'addonAmount':0,"
            + "'alternativeMarkupAmount':0,'deliverySettingType':'SHIPPING','deliverySettingId':'DS1','productOrderList':[{'type':'TOUR_MAIN',"
            + "'quantity':1,'productHashid':'P1','mappingSpecHashid':'P1S1','bookingSettingId':'','specMarkupAmount':0,'alternativeMarkupAmount':0,"
            + "'participantList':[{'lastName':'王','firstName':'小明','remark':''}]}]}";

    /** One S1002 park ticket (NT$450; the invoice is always issued). */
    protected static final String PARK_TICKET = "{'saleTourHashid':'S1002','quantity':1,'totalPrice':450,'specMarkupAmount':0,'addonAmount':0,"
            + "'alternativeMarkupAmount':0,'productOrderList':[{'type':'TOUR_MAIN','quantity':1,'productHashid':'P2','mappingSpecHashid':'P2A1',"
            + "'bookingSettingId':'','specMarkupAmount':0,'alternativeMarkupAmount':0}]}";

    /** Fills a traveller row through the account area's participant page, with the account's frequent tourist. */
    protected static void fillWithFrequentTourist(Activity step, View person) {
        // Tapping the edit area starts the participant form for a result.
        person.findViewById(R.id.participant_edit_container_view).performClick();
        Intent formIntent = shadowOf(step).getNextStartedActivityForResult().intent;
        ParticipantContentActivity form = open(ParticipantContentActivity.class, formIntent);
        // The form's general-info tab opens the frequent-tourist picker, also for a result.
        form.findViewById(R.id.buttonPanel).findViewWithTag("generalInfo").performClick();
        Intent pickIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        FrequentUsedActivity picker = open(FrequentUsedActivity.class, pickIntent);
        // The picker's list sits inside its first fragment's view.
        ListView list = picker.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_list_view);
        // The list fills after a server reply, so the test waits for at least one tourist.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Each result is handed back by hand with its own request intent: first the picker's to
        // the form, then the form's to the step.
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        form.findViewById(R.id.sure_button).performClick();
        // The sure button must finish the form with OK, or the step would get no traveller data.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(step).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // Empties the step's queue of started activities, so later checks see only what the step
        // starts afterwards.
        while (shadowOf(step).getNextStartedActivity() != null) {
            // the form and the tourist list are done with
        }
    }

    /** A row of the step's content list, found by the tag the step gives it. */
    protected static View row(Activity step, String tag) {
        // Searching from the content container ignores tags elsewhere on the screen. It returns
        // null when no row carries the tag.
        return step.findViewById(R.id.purchase_content_container_view).findViewWithTag(tag);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a spec row's + (or -) on the fill-order step as often as asked. */
    protected static void tapSpec(Activity step, String productId, String specId, int id, int times) {
        // Spec rows are tagged "productSpecItem_<product>_<spec>", e.g. "productSpecItem_P1_P1S2".
        View spec = row(step, "productSpecItem_" + productId + "_" + specId);
        for (int i = 0; i < times; i++) {
            // Each pass is one click. The step may refuse clicks past a limit, so the shown count
            // can end below times.
            spec.findViewById(id).performClick();
        }
    }

    /** Picks a row of the list dialog shown last (the app's ListDialog or an AlertDialog list). */
    protected static void pickInDialog(int position) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The appcompat AlertDialog exposes its own list; any other dialog is expected to hold a
        // list with id list_view.
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : dialog.findViewById(R.id.list_view);
        // A fresh row view is built with no convertView, since performItemClick needs one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    protected static void pressDialogButton(int which) {
        pressDialogButton(ShadowDialog.getLatestDialog(), which);
    }

    protected static void pressDialogButton(android.app.Dialog dialog, int which) {
        // The appcompat and framework AlertDialogs are separate classes, so each is cast to its
        // own type to get the button.
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Without idling the main looper, the click's effects (dismissal, a started activity)
        // would not yet have happened when the test checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();     // the dialog hands the click on through its handler
    }
}
