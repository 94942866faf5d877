/*
 * Drives the category and station-list screens the way a user would. Each test builds a Host,
 * opens the home screen through the splash, taps or pulls, and waits with until for the result.
 * Assertions read only what is on screen, through titles, and what reached the server, through
 * Host.server.countRequests. A fetch, a refresh or a failure is therefore judged by its visible
 * effect. The tall screen qualifier lets every row of a category be laid out, which titles needs.
 * Tests that stop the server put a running ApiServer back on the same port before they end.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.activities.RadioListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.config.ApiConfig;

/**
 * A category's stations (ActivityCategoryDetails, opened by a tap on the home Categories grid) and
 * the stations of an id (RadioListActivity, opened by an intent naming it), against the API stand-in
 * (stubs/apiserver/data.txt: category 3 "Music" holds 301, 302, 303; category 2 "Community" 201-204).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CategoryDetailsTest {
    /**
     * The Music stations in row order; titles compares whole lists, so the order matters as well
     * as the names.
     */
    static final List<String> MUSIC = List.of("Dili Hits FM", "Radio Lafaek Musika", "Voz de Dili");

    @Test
    public void categoryTapListsItsStationsRefreshFilterAndBack() throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) openHome(host);
        ActivityCategoryDetails details = openCategory(host, main, "Music");

        assertEquals("Music", details.getSupportActionBar().getTitle().toString());
        assertEquals(MUSIC, titles(details.recyclerView));
        // One request for id 3 shows that the screen fetched exactly once on opening.
        assertEquals(1, Host.server.countRequests("radio/getall/?&id=3&"));

        pull(details.swipeRefresh);
        // Waits for the second request and for the spinner to stop, so the list checked next comes
        // from the refresh.
        until(host, 5000, () -> Host.server.countRequests("radio/getall/?&id=3&") == 2 && !details.swipeRefresh.isRefreshing());
        assertEquals(MUSIC, titles(details.recyclerView));

        SearchView search = searchBox(details);
        // Upper-case "DILI" still matches "Dili Hits FM" and "Voz de Dili", so the filter ignores
        // case, while "Radio Lafaek Musika" drops out.
        search.setQuery("DILI", false);
        // Gives the filter time to publish its result before the rows are read.
        host.run(200);
        assertEquals(List.of("Dili Hits FM", "Voz de Dili"), titles(details.recyclerView));
        search.setQuery("", false);
        host.run(200);
        assertEquals(MUSIC, titles(details.recyclerView));

        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // With the search box open, the first tap collapses it instead of leaving the screen.
        upButton(toolbar).performClick();
        host.run(100);
        assertFalse(search.isShown());
        upButton(toolbar).performClick();
        // The second tap finishes the details screen, leaving MainActivity on top again.
        assertTrue(host.run(500) instanceof MainActivity);
    }

    @Test
    public void everyFourthCategoryTapOpensItsStationsAfterTheAd() throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) openHome(host);
        // Three category taps come first, so Faith is the fourth category tap of this run.
        for (String category : List.of("National", "Community", "Music")) {
            ActivityCategoryDetails details = openCategory(host, main, category);
            assertEquals(category, details.getSupportActionBar().getTitle().toString());
            upButton((Toolbar) details.findViewById(R.id.toolbar)).performClick();
            assertTrue(host.run(300) instanceof MainActivity);
        }
        // openCategory waits up to 5000 ms for the details screen, which leaves room for whatever
        // comes before it on this tap.
        ActivityCategoryDetails fourth = openCategory(host, main, "Faith");
        assertEquals("Faith", fourth.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Radio Fatin Hakmatek", "Radio Esperança Oecusse"), titles(fourth.recyclerView));
    }

    @Test
    public void serverDownShowsRetryViewAndRetryLoads() throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) openHome(host);
        // The port comes from the app's own base URL, so the restarted server listens where the
        // app sends its requests.
        int port = Uri.parse(ApiConfig.BASE_URL).getPort();
        ApiServer down = Host.server;
        // The server is stopped before the tap, so the screen's first fetch fails.
        down.stop();
        try {
            ActivityCategoryDetails details = openCategory(host, main, "Music");
            View failed = details.findViewById(R.id.lyt_failed);
            assertTrue(failed.isShown());
            assertEquals(details.getString(R.string.failed_message),
                    ((TextView) details.findViewById(R.id.failed_message)).getText().toString());
            // titles gives an empty list because the list is hidden.
            assertEquals(List.of(), titles(details.recyclerView));

            // Restarted with the app's key so that the retry can succeed.
            Host.server = ApiServer.start(port, ApiConfig.API_KEY);
            details.findViewById(R.id.failed_retry).performClick();
            // The wait also ends if the failure view comes back, which the next assertion then
            // reports.
            until(host, 5000, () -> details.adapter.getItemCount() > 0 || failed.isShown());
            assertFalse(failed.isShown());
            assertEquals(MUSIC, titles(details.recyclerView));
        } finally {
            // If the restart never happened, the stopped server is not left in Host.server.
            if (Host.server == down) Host.server = null;
        }
    }

    @Test
    public void radioListActivityListsTheStationsOfItsIdAndRefreshes() throws Exception {
        Host host = new Host();
        List<String> community = List.of("Radio Rakambia", "Radio Komunidade Baucau", "Radio Tasi Mane Suai", "Radio Atauro Ilha");
        // The extras give the id whose stations are fetched and the title shown in the toolbar.
        Intent intent = new Intent(host.app, RadioListActivity.class).putExtra("radioId", "2").putExtra("radioName", "Community");
        // Nothing in the app starts it: an intent naming it does, so the manifest must declare it.
        assertNotNull(host.app.getPackageManager().resolveActivity(intent, 0));
        host.launch(intent);
        RadioListActivity list = (RadioListActivity) host.top();
        // The first fetch is over once the adapter holds rows.
        until(host, 5000, () -> list.radioAdapter.getItemCount() > 0);
        assertEquals("Community", list.toolbar.getTitle().toString());
        assertEquals(community, titles(list.radioRecycler));

        pull(list.swipeRefresh);
        // The second request for id 2 comes from the pull, and the spinner must have stopped after
        // it.
        until(host, 5000, () -> Host.server.countRequests("radio/getall/?&id=2&") == 2 && !list.swipeRefresh.isRefreshing());
        assertEquals(community, titles(list.radioRecycler));

        // Up finishes the list screen, and that is all that is checked.
        upButton(list.toolbar).performClick();
        host.run(300);
        assertTrue(list.isFinishing());
    }

    @Test
    public void categoryWithNoStationsShowsTheEmptyViewAndStopsTheSpinner() throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) openHome(host);
        // The port is read before stopping, so the empty server can take the same port.
        int port = Host.server.getPort();
        Host.server.stop();
        // HomeTest.emptyServer answers on that port; the no-item view checked below shows that it
        // returns no stations.
        HttpServer empty = HomeTest.emptyServer(port);
        try {
            ActivityCategoryDetails details = openCategory(host, main, "Music");
            // The spinner has already stopped here, because openCategory waits for it.
            assertTrue(details.findViewById(R.id.lyt_no_item).isShown());
            assertEquals(details.getString(R.string.no_post_found),
                    ((TextView) details.findViewById(R.id.lyt_no_item).findViewById(R.id.no_item_message)).getText().toString());
            assertFalse(details.recyclerView.isShown());
        } finally {
            // Stopped with no delay, so the port is free for the ApiServer started next.
            empty.stop(0);
            Host.server = ApiServer.start(port, ApiConfig.API_KEY);
        }
    }

    @Test
    public void radioListActivityShowsTheEmptyViewForAnIdWithoutStationsAndOutlivesARefusal() throws Exception {
        Host host = new Host();
        // Id 9 has no stations, so this screen's empty view is the expected result.
        host.launch(new Intent(host.app, RadioListActivity.class).putExtra("radioId", "9").putExtra("radioName", "None"));
        RadioListActivity list = (RadioListActivity) host.top();
        until(host, 5000, () -> list.findViewById(R.id.lyt_no_item_home).isShown());
        assertFalse(list.radioRecycler.isShown());
        pull(list.swipeRefresh);
        // A pull on an empty list still fetches again and then stops its spinner.
        until(host, 5000, () -> Host.server.countRequests("radio/getall/?&id=9&") == 2 && !list.swipeRefresh.isRefreshing());

        // The server refuses the next pull with an error that carries no message: the spinner stops.
        int port = Host.server.getPort();
        Host.server.stop();
        Host.server = ApiServer.start(port, "another-key");
        try {
            pull(list.swipeRefresh);
            // The new server counts from 0, so a count above 0 means the refused pull reached it.
            until(host, 5000, () -> Host.server.countRequests("radio/getall/?&id=9&") > 0 && !list.swipeRefresh.isRefreshing());
            // The refusal leaves the screen open.
            assertFalse(list.isFinishing());
        } finally {
            // The server is put back with the app's key whether or not the checks passed.
            Host.server.stop();
            Host.server = ApiServer.start(port, ApiConfig.API_KEY);
        }
    }

    // ---------------------------------------------------------------- the user's side

    static Activity openHome(Host host) {
        // Launched through the splash, as a user starts the app. The wait ends once MainActivity
        // shows rows in both its category grid and its station list.
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        until(host, 5000, () -> host.top() instanceof MainActivity
                && loaded(host.top().findViewById(R.id.recyclerViewCategory)) && loaded(host.top().findViewById(R.id.recyclerView)));
        return host.top();
    }

    static boolean loaded(View list) {
        // The instanceof check also turns a view that is not found (null) into false.
        return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null && ((RecyclerView) list).getAdapter().getItemCount() > 0;
    }

    /** Selects the home Categories tab and taps the named category. */
    static ActivityCategoryDetails openCategory(Host host, MainActivity main, String name) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab index 1 is the Categories tab, and the 300 ms let the grid appear before a row is
        // looked up.
        tabs.getTabAt(1).view.performClick();
        host.run(300);
        RecyclerView grid = main.findViewById(R.id.recyclerViewCategory);
        row(grid, name).performClick();
        // Waiting for the spinner to stop means the returned screen has finished its first load,
        // whether it succeeded or failed.
        until(host, 5000, () -> host.top() instanceof ActivityCategoryDetails
                && !((ActivityCategoryDetails) host.top()).swipeRefresh.isRefreshing());
        return (ActivityCategoryDetails) host.top();
    }

    /** Lets the host run until the condition holds (at most the given time), as a user waits for the screen. */
    static void until(Host host, long maxMillis, BooleanSupplier done) {
        // Wall-clock time bounds the wait, while host.run advances the app 100 ms per step. One
        // step always runs before the first check.
        long end = System.currentTimeMillis() + maxMillis;
        host.run(100);
        while (!done.getAsBoolean()) {
            // The message names the activity on top, to show where the app stopped.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; top " + host.top());
            host.run(100);
        }
    }

    /** The titles of the rows shown in the list, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A hidden list yields no titles, so failure and empty states compare equal to List.of().
        if (!list.isShown()) return titles;
        // Only rows attached to the RecyclerView are seen, so rows off screen would be missed;
        // this is why the screen is tall.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.row_label);
            // Rows without a row_label, or with a hidden one, are skipped.
            if (label != null && label.isShown()) titles.add(label.getText().toString());
        }
        return titles;
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.row_label);
            // contentEquals compares the label's text without building a String.
            if (label != null && title.contentEquals(label.getText())) return list.getChildAt(i);
        }
        // The error lists the titles that are present, which tells a missing row from a wrong one.
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    /** Taps the search action of the screen's toolbar and hands back the search box it opens. */
    static SearchView searchBox(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View action = toolbar.findViewById(R.id.search);
        // The test fails here if the toolbar shows no search action.
        assertTrue(action != null && action.isShown());
        action.performClick();
        // The expanded SearchView is the menu item's action view.
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    /** The button at the toolbar's start: up, or the collapse button while a search box is open. */
    static ImageButton upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && child.isShown()) return (ImageButton) child;
        }
        throw new AssertionError("no up button");
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pull(SwipeRefreshLayout layout) {
        // All events share the down time t, and each event time advances with y, so the drag lasts
        // 1020 ms.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Fifty moves of 20 px, all at mid-width, carry the finger from y 10 down to 1000, far
        // enough for the layout to refresh.
        for (int y = 20; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting the finger ends the gesture; this is when the layout decides whether to refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1020, MotionEvent.ACTION_UP, x, 1000, 0));
    }
}
