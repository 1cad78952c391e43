/*
 * Drives the sale-item list screen from the home page and checks how many rows it shows after each
 * filter, sort, search or paging step. Each test opens the list through a home tap and gets the
 * started activity through openNext. It then waits, through rows, for an exact item count. The
 * filter choices are picked by position in the list that the filter button shows, so each position
 * depends on the order of the backend's categories, areas and sorts.
 */
package com.zenrarix.userappv3.general.SaleItemListPage;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.HomeTabPages.AppIndex.AppIndexContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Sale-item lists opened from home (category, banner, "more", search) with their filters and paging. */
public class SaleItemListTest extends CatalogTestBase {

    /** The home page's blocks, once it appears again with the channel's categories. */
    private static LinearLayout homeContent(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_fragment_view_pager);
        LinearLayout content = ((AppIndexContentFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0))
                .getView().findViewById(R.id.content_linear_layout);
        // Switching to the account tab and back makes the home page appear again, which is what
        // refills its blocks; waiting for seven children means every block has arrived.
        main.mBottomNavigationView.setSelectedItemId(R.id.action_account_content);
        main.mBottomNavigationView.setSelectedItemId(R.id.action_app_index_content);
        waitFor(() -> content.getChildCount() == 7);
        return content;
    }

    private static RecyclerView rows(SaleItemListActivity list, int count) {
        RecyclerView recyclerView = list.findViewById(R.id.list_recycler_view);
        // Waits rather than asserts, because replies come in asynchronously; the count must become
        // exactly this value, so a page that is too long or too short keeps it waiting.
        waitFor(() -> recyclerView.getAdapter().getItemCount() == count);
        return recyclerView;
    }

    private static void pick(SaleItemListActivity list, int filterButton, int position) {
        list.findViewById(filterButton).performClick();
        ListView choices = list.findViewById(R.id.list_filter_item_view);
        assertEquals(View.VISIBLE, choices.getVisibility());
        // Clicks through the adapter's own row view, so the position is used both as the position
        // and as the id passed to the click listener.
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
    }

    private static String title(RecyclerView recyclerView, int position) {
        // Reads the title from a freshly bound row, so it can be called repeatedly inside waitFor
        // without laying the list out or asking for more pages.
        return ((TextView) row(recyclerView, position).findViewById(R.id.item_title_text_view)).getText().toString();
    }

    private static SaleItemListActivity openCategory(MainActivity main) {
        // Block 1 of the home content is the category row; its first tile opens the category list.
        tapRow((RecyclerView) homeContent(main).getChildAt(1), 0);
        return openNext(main, SaleItemListActivity.class);
    }

    private static void search(SaleItemListActivity list, String keyword) {
        EditText searchText = list.findViewById(R.id.sale_item_list_search_edit_text);
        searchText.setText(keyword);
        // Only a key-down Enter is sent; that alone must start the search.
        searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void categoryTileListsItsItems_areaWithoutItemsShowsTheEmptyView_clearedListPages() {
        SaleItemListActivity list = openCategory(startHome());
        rows(list, 3);
        assertEquals("Attraction Tickets", ((TextView) list.findViewById(R.id.selected_category_text_view)).getText().toString());

        // Taipei City has none of this category's items
        pick(list, R.id.area_container, 1);
        waitFor(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("Taipei City", ((TextView) list.findViewById(R.id.selected_area_text_view)).getText().toString());

        // cleared: all five items, four a page; the last row shown asks for the next page
        list.findViewById(R.id.close_view).performClick();
        RecyclerView recyclerView = rows(list, 4);
        showAllRows(recyclerView);
        // With four a page, the first reply fills four rows; binding the fourth asks for page two,
        // which brings the one remaining item, giving five.
        rows(list, 5);
    }

    @Test
    public void bannerAndMoreListTheBannerItems_withTheBannerCategoriesAndSort() {
        MainActivity main = startHome();
        LinearLayout content = homeContent(main);
        // Block 5 holds the banners; its first banner opens a list whose intent carries condition
        // filterSelect.
        tapRow((RecyclerView) content.getChildAt(5), 0);
        SaleItemListActivity banner = openNext(main, SaleItemListActivity.class);
        assertEquals("filterSelect", banner.getIntent().getStringExtra("condition"));
        rows(banner, 2);
        assertEquals("親子主題", ((TextView) banner.findViewById(R.id.sale_item_list_title_text_view)).getText().toString());
        // the banner's categories: Attraction Tickets and its two, then Stays and its one
        pick(banner, R.id.category_container, 3);
        assertEquals("南投雙人住宿套票", title(rows(banner, 1), 0));

        // Block 3's "more" link opens another list from the same home activity; openNext takes it
        // as the next started activity.
        content.getChildAt(3).findViewById(R.id.block_more_text_view).performClick();
        SaleItemListActivity more = openNext(main, SaleItemListActivity.class);
        RecyclerView moreRows = rows(more, 4);
        pick(more, R.id.sort_item_container, 1);
        // The count stays four, so only the first title shows that the new sort order has arrived.
        waitFor(() -> "北海道雪祭五日團".equals(title(moreRows, 0)));
    }

    @Test
    public void keywordSearchFromHome_findsByName_andClosingTheSearchListsAll() {
        MainActivity main = startHome();
        main.findViewById(R.id.search_container).performClick();
        SaleItemListActivity list = openNext(main, SaleItemListActivity.class);
        rows(list, 4);
        search(list, "門票");
        assertEquals("清境農場門票", title(rows(list, 2), 0));
        // Closing the search drops the keyword, so the full list of four comes back.
        list.findViewById(R.id.search_close_view).performClick();
        rows(list, 4);
    }

    @Test
    public void keywordSearchedOnACategoryListIsKeptWhenTheSortChanges() {
        SaleItemListActivity list = openCategory(startHome());
        rows(list, 3);
        search(list, "門票");
        rows(list, 2);
        pick(list, R.id.sort_item_container, 2);
        RecyclerView recyclerView = list.findViewById(R.id.list_recycler_view);
        // The wait is for the first title under the new order; the count check after it proves the
        // keyword still limits the list to two.
        waitFor(() -> "夏季螢火蟲季門票".equals(title(recyclerView, 0)));
        assertEquals(2, recyclerView.getAdapter().getItemCount());
    }
}
