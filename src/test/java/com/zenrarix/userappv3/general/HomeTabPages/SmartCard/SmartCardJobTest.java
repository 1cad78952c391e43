/*
 * Robolectric test of the smart card list screen. The screen starts with one card for the
 * logged-in member and is driven through its add dialog, the card detail screen and the delete
 * confirmation. Each card is added through addCard, which finds the add button by its view tag and
 * fills in the latest dialog.
 */
package com.zenrarix.userappv3.general.HomeTabPages.SmartCard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.PaymentOrderPages.OrdersTestBase;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SmartCardDetail.SmartCardDetailActivity;
import com.zenrarix.userappv3.general.UI.SmartCardItemView;
import com.zenrarix.userappv3.general.Unit.SmartCardUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's smart cards, opened as the account tab of the flavours with cards opens them:
 * add one by its number, open one, delete one.
 */
public class SmartCardJobTest extends OrdersTestBase {

    /**
     * Relies on the add dialog being the most recent dialog shown. Confirming does not wait, so
     * callers wait on a toast or on the child count.
     */
    private static void addCard(SmartCardActivity cards, String number) {
        cards.findViewById(R.id.buttonPanel).findViewWithTag("addNewCard").performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit_text)).setText(number);
        input.findViewById(R.id.confirm_view).performClick();
    }

    @Test
    public void cardsAreAddedOpenedAndDeleted() throws Exception {
        loginAsAmy();
        SmartCardActivity cards = open(SmartCardActivity.class, new Intent());
        LinearLayout list = cards.findViewById(R.id.cardList);
        waitFor(() -> list.getChildCount() == 1);

        // This number is refused: the test waits for a toast and then checks that the list still
        // holds one card.
        addCard(cards, "0000-0000-0000");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, list.getChildCount());
        addCard(cards, "0912-0000-1111");
        waitFor(() -> list.getChildCount() == 2);

        SmartCardItemView added = (SmartCardItemView) list.getChildAt(1);
        added.performClick();
        SmartCardDetailActivity detail = openNext(cards, SmartCardDetailActivity.class);
        // The detail screen receives the SmartCardUnit as the serializable data extra, and its
        // name and icon resource are checked against the views.
        SmartCardUnit card = (SmartCardUnit) detail.getIntent().getSerializableExtra("data");
        assertEquals("0912-0000-1111", card.outerNumber);
        assertEquals(card.cardName, ((TextView) detail.findViewById(R.id.card_name_text_view)).getText().toString());
        assertEquals(R.drawable.taipeipass_ipass, shadowOf(((ImageView) detail.findViewById(R.id.card_icon_image_view)).getDrawable()).getCreatedFromResId());

        // Deleting goes through the alert's positive button, after which only the original card
        // remains.
        added.mIconDelete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("0912-3456-7890", ((SmartCardUnit) list.getChildAt(0).getTag()).outerNumber);
    }
}
