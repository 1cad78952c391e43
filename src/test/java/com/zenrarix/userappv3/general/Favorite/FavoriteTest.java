/*
 * Checks the favourites list reached from the account tab. After sign-in the list holds one item,
 * and tapping it opens that sale item's page with its heart selected. Tapping the heart clears it,
 * and reopening the list from the same main activity shows the empty view, whose button leads back
 * to the main activity on its index tab.
 */
package com.zenrarix.userappv3.general.Favorite;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The member's favourites from the account tab; one opened and taken off the list on its page. */
public class FavoriteTest extends AccountTestBase {

    private static MyFavoriteListActivity openFavourites(MainActivity main) {
        // Called twice on the same main; each call taps the item again and takes the activity that
        // tap started.
        tapAccountItem("AccountContentItem_MyFavorite");
        return openNext(main, MyFavoriteListActivity.class);
    }

    @Test
    public void favouriteIsOpenedAndRemoved() throws Exception {
        loginAs("amy@example.com", "pass1234");
        MainActivity main = openAccountTab();
        MyFavoriteListActivity favourites = openFavourites(main);
        RecyclerView list = favourites.findViewById(R.id.list_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child views until it is measured and laid out, so an exact 1080 by
        // 1920 pass is needed before getChildAt(0) returns the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        SaleItemDetailActivity detail = openNext(favourites, SaleItemDetailActivity.class);
        // The row opens the sale item page with its id in the "saleItemId" extra.
        assertEquals("S1001", detail.getIntent().getStringExtra("saleItemId"));
        ImageView heart = detail.findViewById(R.id.favorite_image_view);
        // The drawable's source resource tells selected from unselected, and the wait covers the
        // page loading its favourite state.
        waitFor(() -> heart.getDrawable() != null && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.shape_heart_select);
        heart.performClick();
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.shape_heart_unselect);

        // The list is opened again rather than reused, so it reflects the removal.
        MyFavoriteListActivity emptied = openFavourites(main);
        View empty = emptied.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.empty_button).performClick();
        MainActivity home = openNext(emptied, MainActivity.class);
        assertEquals(R.id.action_app_index_content, home.mBottomNavigationView.getSelectedItemId());
        // Once home shows the index tab, this flag reads false.
        assertFalse(ParametersContainer.mShowMainActivityGoToAppIndex);
    }
}
