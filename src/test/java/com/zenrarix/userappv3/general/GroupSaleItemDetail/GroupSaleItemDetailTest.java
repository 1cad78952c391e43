/*
 * Checks a group tour's page for product G001 and the sub-pages it opens: the day-by-day itinerary
 * with attraction introductions, free-day content, reference flights, price description and the
 * departure date picker. openTour waits until the content layout is visible, so each test starts
 * after the tour's data has loaded, and startHome always runs first. A departure picked on the
 * date screen is delivered back to the tour as an activity result, after which the tour shows the
 * other group number. A guest tapping enrol is sent to sign in, and the sign-in result carries on
 * to the group order step with the tour stored in ParametersContainer.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.AccountPages.AccountFastLogin.AccountLoginActivity;
import com.zenrarix.userappv3.general.GroupPurchaseOrderStep.GroupOrderPurchaseStepActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate.ChangeDepartureDateActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate.ChangeDepartureDateFragment;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip.AttractionsActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip.DailyTripActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.EachTrip.EachTripActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.FlightInfo.FlightInfoActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.PriceDescription.PriceDescriptionActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemListPage.CatalogTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group tour's page, its sub-pages, a changed departure, enrolling. */
public class GroupSaleItemDetailTest extends CatalogTestBase {

    /** The tour page as a list or the home page opens it for a group product. */
    private static GroupSaleItemDetailActivity openTour() {
        GroupSaleItemDetailActivity tour = open(GroupSaleItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSaleItemDetailActivity.class).putExtra("saleItemId", "G001"));
        // The content layout becoming visible marks the end of loading.
        waitFor(() -> tour.findViewById(R.id.content_linear_layout).getVisibility() == View.VISIBLE);
        return tour;
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's text by id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tourShowsItsDays_freeDay_flights_prices_andTheChosenDeparture() {
        startHome();
        GroupSaleItemDetailActivity tour = openTour();
        assertEquals("團號：HKD05A", text(tour, R.id.group_id_text_view));

        // day by day, with the day's attractions and their introductions
        ((View) findText(tour.getWindow().getDecorView(), "行程內容").getParent().getParent()).findViewById(R.id.view_more_container).performClick();
        DailyTripActivity days = openNext(tour, DailyTripActivity.class);
        // The pager holds one page per day, five in all.
        assertEquals(5, ((ViewPager) days.findViewById(R.id.pager)).getAdapter().getCount());
        tapText(days, "大通公園");
        assertEquals("雪祭主會場。", text(openNext(days, AttractionsActivity.class), R.id.introduction_text_view));

        // The other sections open by tapping their title text.
        tapText(tour, "自由行內容");
        assertEquals("札幌站前飯店", text(openNext(tour, EachTripActivity.class), R.id.hotel_content_text_view));

        tapText(tour, "參考航班");
        assertEquals(2, ((LinearLayout) openNext(tour, FlightInfoActivity.class).findViewById(R.id.container_linear_layout)).getChildCount());

        // two room styles, with their four prices
        tapText(tour, "價格說明");
        assertEquals(6, ((LinearLayout) openNext(tour, PriceDescriptionActivity.class).findViewById(R.id.price_description_container)).getChildCount());

        tapText(tour, "更改出發日");
        // The intent is kept so it can be passed back in receiveResult.
        Intent change = shadowOf(tour).getNextStartedActivity();
        ChangeDepartureDateActivity dates = open(ChangeDepartureDateActivity.class, change);
        // The last date-list fragment found wins, so this ends as the final month's list; if none
        // is found it stays null and the click below throws.
        ListView lastMonth = null;
        for (Fragment page : dates.getSupportFragmentManager().getFragments()) {
            if (page instanceof ChangeDepartureDateFragment) {
                lastMonth = page.getView().findViewById(R.id.list_view);
            }
        }
        // The month's last row is picked, and the picker then reports RESULT_OK with the chosen
        // departure.
        lastMonth.getAdapter().getView(lastMonth.getAdapter().getCount() - 1, null, lastMonth).findViewById(R.id.departure_date_container).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dates).getResultCode());
        shadowOf(tour).receiveResult(change, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        // The tour reloads for the new departure, so the wait is on the group number changing.
        waitFor(() -> "團號：HKD05B".equals(text(tour, R.id.group_id_text_view)));
    }

    @Test
    public void departureDatesStillShowWhenTheScreenTurns() {
        startHome();
        GroupSaleItemDetailActivity tour = openTour();
        tapText(tour, "更改出發日");
        // Built through a controller so it can be recreated; rows are then summed over every month
        // fragment of the rebuilt instance.
        ActivityController<ChangeDepartureDateActivity> controller = Robolectric.buildActivity(ChangeDepartureDateActivity.class, shadowOf(tour).getNextStartedActivity()).setup();

        int rows = 0;
        for (Fragment page : controller.recreate().get().getSupportFragmentManager().getFragments()) {
            if (page instanceof ChangeDepartureDateFragment) {
                rows += ((ListView) page.getView().findViewById(R.id.list_view)).getAdapter().getCount();
            }
        }
        assertTrue(rows > 0);
    }

    @Test
    public void guestEnrollingSignsInFirst_thenGoesOnToTheGroupOrderStep() throws Exception {
        startHome();
        GroupSaleItemDetailActivity tour = openTour();
        tour.findViewById(R.id.enroll_text_view).performClick();
        Intent signIn = shadowOf(tour).getNextStartedActivity();
        // Without sign-in, enrol starts the login page.
        assertEquals(AccountLoginActivity.class.getName(), signIn.getComponent().getClassName());

        // The shared sign-in runs before the login result is delivered, so the tour handles
        // RESULT_OK with a member signed in.
        loginAs("ben@example.com", "pass5678");
        shadowOf(tour).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertEquals(GroupOrderPurchaseStepActivity.class.getName(), nextStartedClass(tour));
        // The enrolled tour is stored in ParametersContainer for the order step.
        assertEquals("G001", ParametersContainer.getLionGroupSaleItemUnit().saleItemId);
    }
}
