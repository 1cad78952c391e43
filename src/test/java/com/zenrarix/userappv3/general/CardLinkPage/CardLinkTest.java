/*
 * Checks the linked-card list screen, opened directly with a session written by loginAs. The first
 * test lists two seeded cards, makes the second the default and deletes the first. The second test
 * starts from an empty list, confirms the add dialog and reaches the add page. That page's WebView
 * loads nothing under Robolectric, so the test opens the link itself and fires the page-finished
 * callback by hand. Only the result page's URL closes the add page, and a new list screen then
 * shows the linked card.
 */
package com.zenrarix.userappv3.general.CardLinkPage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CardUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's linked cards, as the purchase page's card picker opens them. */
public class CardLinkTest extends AccountTestBase {

    /**
     * The adapter can be null until the list's data has arrived, so the waits test it for null
     * before counting.
     */
    private static ListAdapter cards(CardLinkListActivity activity) {
        return ((ListView) activity.findViewById(R.id.content_list_view)).getAdapter();
    }

    private static View row(CardLinkListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.content_list_view);
        // A new row view is built for the position rather than reading the child currently on
        // screen.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void cardsAreListedMadeDefaultAndDeleted() throws Exception {
        loginAs("amy@example.com", "pass1234");
        CardLinkListActivity activity = open(CardLinkListActivity.class, null);
        waitFor(() -> cards(activity) != null && cards(activity).getCount() == 2);

        row(activity, 1).findViewById(R.id.check_image_view).performClick();
        // Making a card the default is answered asynchronously, so the item's flag is polled.
        waitFor(() -> ((CardUnit) cards(activity).getItem(1)).defaultCard);
        assertEquals("card-2", ((CardUnit) cards(activity).getItem(1)).cardId);

        row(activity, 0).findViewById(R.id.delete_image_view).performClick();
        // Deleting asks for confirmation, and the row disappears only after the confirmed request
        // is answered.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> cards(activity).getCount() == 1);
        // After the first card is deleted, the remaining card moves to position 0.
        assertEquals("card-2", ((CardUnit) cards(activity).getItem(0)).cardId);
    }

    @Test
    public void newCardIsLinkedOnTheCardLinkPage() throws Exception {
        loginAs("ben@example.com", "pass5678");
        CardLinkListActivity activity = open(CardLinkListActivity.class, null);
        View empty = activity.findViewById(R.id.empty_view);
        // The empty view becoming visible marks the list as loaded with no cards.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        click(activity, R.id.empty_button);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // The add page is started only after the confirmed request is answered, so the started
        // intent is polled before being opened.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        CardLinkAddActivity page = openNext(activity, CardLinkAddActivity.class);
        WebView web = page.findViewById(R.id.content_web_view);
        // The page's link arrives in the "data" extra.
        String link = page.getIntent().getStringExtra("data");
        // The WebView loads nothing here: the test opens the page (the stand-in's), which links a card.
        new URL(link).openStream().close();
        // Finishing on the link page itself leaves the add page open.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        assertFalse(page.isFinishing());
        // A result URL ending in "true" is what closes the add page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:18080/cardLinkResult/true");
        assertTrue(page.isFinishing());

        // A new list screen is opened so the card list is fetched again from the server.
        CardLinkListActivity again = open(CardLinkListActivity.class, null);
        waitFor(() -> cards(again) != null && cards(again).getCount() == 1);
    }
}
