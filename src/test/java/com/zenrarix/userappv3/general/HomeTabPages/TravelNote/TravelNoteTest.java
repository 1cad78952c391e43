/*
 * Robolectric test of the travel note tab. JourneyOn_ProjectObject is installed on the application
 * before the home screen starts, so the tab exists. The test waits for the first page of four
 * notes, counts one reload when the tab is shown, and triggers paging by showing all rows. It then
 * applies an area filter, clears it, applies a sort, and opens the top note to check its detail,
 * its item link and its share text.
 */
package com.zenrarix.userappv3.general.HomeTabPages.TravelNote;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.A_ProjectObject.JourneyOn_ProjectObject;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.SaleItemListPage.CatalogTestBase;
import com.zenrarix.userappv3.general.TravelNoteDetailPage.TravelNoteDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel-note tab of the flavour that has it: notes by page, its filters, and one note opened. */
public class TravelNoteTest extends CatalogTestBase {

    private static String title(RecyclerView notes, int position) {
        return ((TextView) row(notes, position).findViewById(R.id.travel_note_title_text_view)).getText().toString();
    }

    /**
     * Opens the filter's drop-down and clicks the choice at the given position. It passes a
     * freshly built row view, and uses the position for both the position and the id arguments.
     */
    private static void pick(View tab, int filterButton, int position) {
        tab.findViewById(filterButton).performClick();
        ListView choices = tab.findViewById(R.id.list_filter_item_view);
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
    }

    @Test
    public void notesComeByPage_areaAndSortFilterThem_andANoteOpensWithItsItemsAndShareLink() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // Set before startHome, so the tab fragment can then be read from this object's tab map.
        app.mProjectObject = new JourneyOn_ProjectObject();
        MainActivity main = startHome();
        TravelNoteListFragment tabFragment = (TravelNoteListFragment) app.mProjectObject.mHomeTabIdVsTabObjectMap.get(R.id.action_travel_note_list);
        View tab = tabFragment.getView();
        RecyclerView notes = tab.findViewById(R.id.list_recycler_view);
        waitFor(() -> notes.getAdapter().getItemCount() == 4);

        // the tab reloads when it appears, now with the channel's areas
        AtomicInteger reloads = new AtomicInteger();
        // The observer counts onChanged only, so the reload must notify the whole data set, and
        // exactly one such change is expected after the jump.
        notes.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads.incrementAndGet();
            }
        });
        main.jumpToFragment("TravelNote");
        waitFor(() -> reloads.get() == 1);

        // four a page: the last row shown asks for the fifth
        showAllRows(notes);
        waitFor(() -> notes.getAdapter().getItemCount() == 5);

        // Area choice 1 narrows the list to one note. Closing the filter brings back the four
        // notes of the first page.
        pick(tab, R.id.area_container, 1);
        waitFor(() -> notes.getAdapter().getItemCount() == 1);
        assertEquals("台北近郊親子景點", title(notes, 0));
        tab.findViewById(R.id.close_view).performClick();
        waitFor(() -> notes.getAdapter().getItemCount() == 4);
        // Sort choice 1 keeps four notes and puts this note first; that note is opened next.
        pick(tab, R.id.sort_item_container, 1);
        waitFor(() -> notes.getAdapter().getItemCount() == 4 && "日月潭美食地圖".equals(title(notes, 0)));

        tapRow(notes, 0);
        TravelNoteDetailActivity note = openNext(main, TravelNoteDetailActivity.class);
        waitFor(() -> "日月潭美食地圖".equals(((TextView) note.findViewById(R.id.travel_note_title_text_view)).getText().toString()));
        assertEquals("#美食 #湖景", ((TextView) note.findViewById(R.id.tag_text_view)).getText().toString().trim());
        assertTrue(((TextView) note.findViewById(R.id.description_text_view)).getText().toString().contains("伊達邵老街"));

        tapRow((RecyclerView) note.findViewById(R.id.list_recycler_view), 0);
        assertEquals("S1001", openNext(note, SaleItemDetailActivity.class).getIntent().getStringExtra("saleItemId"));

        // The toolbar's right text shares the note. The started intent is a chooser, and its
        // wrapped EXTRA_INTENT carries the note's page address as text.
        note.findViewById(R.id.toolbarRightSideTextView).performClick();
        Intent share = shadowOf(note).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:18080/pages/N002.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
