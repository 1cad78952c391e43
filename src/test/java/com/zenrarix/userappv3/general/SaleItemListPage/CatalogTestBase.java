/*
 * Helpers shared by the catalogue tests: starting the home screen after its first reply, laying
 * out or binding list rows, and finding and tapping views by their text. startHome waits on an
 * application flag and then empties the queue of activities home started, so a test's next started
 * activity is the one its own tap caused. The row helpers bind a fresh holder from the list's
 * adapter. This gives a row's views without laying the list out, so no extra page is requested
 * unless showAllRows is called.
 */
package com.zenrarix.userappv3.general.SaleItemListPage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.AppTestBase;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The catalogue jobs' tests: each starts in the running app (home, a tab, a link) or on the screen
 * that opens the job, with the extras that screen passes.
 */
public abstract class CatalogTestBase extends AppTestBase {

    /** The home screen once the first reply has brought the channel's categories and areas. */
    protected static MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The flag is raised once the first reply's language resource has been applied, so the
        // channel's categories and areas are ready by the time this returns.
        waitFor(() -> app.forceAppIndexLanguageChange);
        // what home started itself (its location permission request) is not the job's
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    protected static String nextStartedClass(Activity from) {
        // Only peeks, so a later openNext still finds the same intent; an activity must already
        // have been started from this one.
        return shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Lays the list out tall enough that every row is bound, as scrolling to its end does. */
    protected static void showAllRows(RecyclerView recyclerView) {
        // Both dimensions are EXACTLY, so the list is measured at 1080 by 20000 whatever its own
        // layout params say; that height binds every row, including the last.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
    }

    /** One row as the list binds it, without laying the list out (which would ask for the next page). */
    protected static View row(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The holder is new and never attached to the list, so each call binds a separate copy of
        // the row and leaves the list's own children alone.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static void tapRow(RecyclerView recyclerView, int position) {
        row(recyclerView, position).performClick();
    }

    /** The first text view under root that shows exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        // Depth-first and in child order, so the first match is the earliest in layout order; the
        // text must match exactly, not just contain the given string.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows this text: the nearest view around it that listens for taps. */
    protected static void tapText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // The text must be on screen and some ancestor must listen for taps; the walk stops at the
        // nearest such view, so a tappable row wins over anything above it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
