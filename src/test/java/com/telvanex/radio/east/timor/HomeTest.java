/*
 * Checks the home screen's two lists, Trending and the Categories grid, against the ApiServer that
 * Host runs. It covers their rows and counts, image downloads, the two-column layout,
 * pull-to-refresh, and the failure, refused and empty views. Each test sets host, may record plays
 * through play or replace the server, then calls start, which opens the app and waits until both
 * swipe layouts stop refreshing. rows reads a list by scrolling it and keying every row by adapter
 * position, so assertions compare whole lists in order. Tests that stop Host.server restart it on
 * the same port in a finally block, because later tests share that static server.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.config.ApiConfig;
import app.recent.RecentFragment;
import app.ui.FavoritesFragment;

/** The home screen: the Trending list and the Categories grid against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The server's twelve station titles in the order Trending shows them when all counts are
     * equal, so the tests build expected lists from it.
     */
    private static final List<String> STATIONS = List.of("Radio Timor Leste", "Radio Nasional Lorosae", "Radio Maubere",
            "Radio Rakambia", "Radio Komunidade Baucau", "Radio Tasi Mane Suai", "Radio Atauro Ilha", "Dili Hits FM",
            "Radio Lafaek Musika", "Voz de Dili", "Radio Fatin Hakmatek", "Radio Esperança Oecusse");

    /**
     * Set by each test before any helper runs, because start, list, rows and until all read it.
     */
    private Host host;

    /** Opens the app (the splash's quick path) and waits until both lists have stopped loading. */
    private AppCompatActivity start() {
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        host.run(1000);
        // The two lists load independently, so the wait covers each list's own swipe layout. until
        // gives up silently after 8 s, and the test's assertions then report what was shown.
        until(() -> !((SwipeRefreshLayout) list(RecentFragment.TAG_TRENDING).requireView().findViewById(R.id.swipeRefreshLayout)).isRefreshing()
                && !((SwipeRefreshLayout) list(RecentFragment.TAG_CATEGORIES).requireView().findViewById(R.id.swipe_refresh_layout_category)).isRefreshing());
        return (AppCompatActivity) host.top();
    }

    /** Runs the app until the condition holds, for 8 s at most. */
    private void until(BooleanSupplier condition) {
        // 160 passes of 50 ms give the 8 s limit. The condition is checked before each pass, so a
        // condition that is already true costs no time.
        for (int wait = 0; !condition.getAsBoolean() && wait < 160; wait++) host.run(50);
    }

    private Fragment list(String tag) {
        RecentFragment home = (RecentFragment) ((AppCompatActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The lists are child fragments of the home fragment, found by the tags RecentFragment
        // defines.
        return home.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The rows of a list as "title|count" (a grid cell as its title), "ad" for an ad row, read while scrolling down through it as a user would. */
    private List<String> rows(RecyclerView recycler) {
        // Keyed by adapter position, so a row seen on two scroll passes overwrites its own entry,
        // and the TreeMap returns the values in position order.
        Map<Integer, String> rows = new TreeMap<>();
        recycler.scrollToPosition(0);
        host.run(100);
        while (true) {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View row = recycler.getChildAt(i);
                TextView count = row.findViewById(R.id.txtCount);
                // A view without row_label counts as "ad". A row with txtCount reads, for example,
                // "Dili Hits FM|2", and a grid cell, which has no count, is just its title.
                rows.put(recycler.getChildAdapterPosition(row), row.findViewById(R.id.row_label) == null ? "ad"
                        : text(row, R.id.row_label) + (count == null ? "" : "|" + count.getText()));
            }
            // Stops once the list cannot scroll further down. Scrolling by half the height means
            // every row appears in at least one pass.
            if (!recycler.canScrollVertically(1)) return new ArrayList<>(rows.values());
            recycler.scrollBy(0, recycler.getHeight() / 2);
            host.run(60);
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void play(String id) throws Exception {
        // Records a play on the server through the trend add endpoint, as a form POST carrying the
        // station id and the API key. Any response other than 200 fails the test at once.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.BASE_URL + "index.php/endpoint/trend/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("id=" + id + "&X-API-KEY=" + ApiConfig.API_KEY).getBytes());
        assertEquals(200, c.getResponseCode());
    }

    /** A pull on the list, as a finger drags it down; the refresh starts once the spinner has settled. */
    private void pull(View list) {
        // The touch events go to the list's parent, the SwipeRefreshLayout the tests cast it to,
        // which decides whether the drag counts as a pull.
        View swipe = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y 80 to 1200 in 40-pixel steps, with event times rising alongside, so the
        // drag goes well past the distance that starts a refresh.
        for (int y = 80; y <= 1200; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
    }

    /** Drops the images from Picasso's memory cache, which outlives a test in this JVM, as a new process would start without them. */
    private static void forget(String... files) {
        // The cache key is the full image URL under upload/, so the next load of that file goes
        // back to the server and shows up in countRequests.
        for (String file : files) Picasso.get().invalidate(ApiConfig.BASE_URL + "upload/" + file);
    }

    /** A server on the port that answers every request with an empty list. */
    static HttpServer emptyServer(int port) throws java.io.IOException {
        // Bound to loopback on the port Host.server has just released, so requests to the app's
        // base URL reach this server instead.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        empty.createContext("/", exchange -> {
            // The declared body length of 2 matches the two bytes of "[]" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        empty.start();
        return empty;
    }

    @Test
    public void trendingShowsTheServersStationsWithCountsAndImagesAndAnAdRowAfterTen() throws Exception {
        host = new Host();
        forget("dili-hits-fm.png", "radio-esperanca-oecusse.png");
        // Two plays of 301 and one of 202 put Dili Hits FM at 2 and Radio Komunidade Baucau at 1,
        // ahead of the ten stations left at 0.
        play("301");
        play("301");
        play("202");
        start();
        List<String> rows = rows(list(RecentFragment.TAG_TRENDING).requireView().findViewById(R.id.recyclerView));
        List<String> expected = new ArrayList<>(List.of("Dili Hits FM|2", "Radio Komunidade Baucau|1"));
        for (String title : STATIONS) if (!title.equals("Dili Hits FM") && !title.equals("Radio Komunidade Baucau")) expected.add(title + "|0");
        // The ad row follows the tenth station row, so the list has thirteen rows with the ad at
        // index 10.
        expected.add(10, "ad");
        assertEquals(expected, rows);
        // The images were removed from Picasso's cache beforehand, so a request proves each one
        // was loaded from the server.
        assertTrue(Host.server.countRequests("GET /upload/dili-hits-fm.png") > 0);
        assertTrue(Host.server.countRequests("GET /upload/radio-esperanca-oecusse.png") > 0);
    }

    @Test
    public void categoriesTabShowsTheServersCategoriesInTwoColumnsWithImages() throws Exception {
        host = new Host();
        forget("cat-national.png", "cat-faith.png");
        AppCompatActivity main = start();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        host.run(300);
        View categories = list(RecentFragment.TAG_CATEGORIES).requireView();
        assertTrue(categories.isShown());
        assertFalse(list(RecentFragment.TAG_TRENDING).requireView().isShown());
        RecyclerView grid = categories.findViewById(R.id.recyclerViewCategory);
        // Waits for a third cell and a finished layout, since positions read while a layout is
        // pending can be stale.
        until(() -> grid.getChildCount() > 2 && !grid.isLayoutRequested());
        View first = grid.getChildAt(0), second = grid.getChildAt(1), third = grid.getChildAt(2);
        // The first two cells share a top and the second lies further right, while the third
        // starts back at the first's left edge, which means two columns.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getLeft() < second.getLeft());
        assertEquals(first.getLeft(), third.getLeft());
        assertEquals(List.of("National", "Community", "Music", "Faith"), rows(grid));
        // Image loads finish after the grid is drawn, so the requests are awaited before being
        // asserted.
        until(() -> Host.server.countRequests("GET /upload/cat-national.png") > 0 && Host.server.countRequests("GET /upload/cat-faith.png") > 0);
        assertTrue(Host.server.countRequests("GET /upload/cat-national.png") > 0);
        assertTrue(Host.server.countRequests("GET /upload/cat-faith.png") > 0);
    }

    @Test
    public void pullReloadsTrendingWithTheNewCountsAndReloadsCategories() throws Exception {
        host = new Host();
        AppCompatActivity main = start();
        RecyclerView trending = list(RecentFragment.TAG_TRENDING).requireView().findViewById(R.id.recyclerView);
        // With every count at 0, the first row is the first station in the server's order.
        assertEquals("Radio Timor Leste|0", rows(trending).get(0));
        // One play of 402 moves Radio Esperança Oecusse to the top with count 1 once the list
        // reloads.
        play("402");
        // The list returns to its top first, since SwipeRefreshLayout only starts a pull when its
        // child cannot scroll up.
        trending.scrollToPosition(0);
        host.run(100);
        pull(trending);
        // Two requests to /trend/all mean the first load plus the one the pull caused. The spinner
        // must also have stopped before the rows are read.
        until(() -> Host.server.countRequests("/trend/all") == 2 && !((SwipeRefreshLayout) trending.getParent()).isRefreshing());
        assertEquals(2, Host.server.countRequests("/trend/all"));
        assertEquals("Radio Esperança Oecusse|1", rows(trending).get(0));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        host.run(300);
        RecyclerView categories = list(RecentFragment.TAG_CATEGORIES).requireView().findViewById(R.id.recyclerViewCategory);
        pull(categories);
        until(() -> Host.server.countRequests("/categories/get") == 2 && !((SwipeRefreshLayout) categories.getParent()).isRefreshing());
        assertEquals(2, Host.server.countRequests("/categories/get"));
        // Two requests to /categories/get account for the first load and the pull, and the grid
        // still shows all four categories.
        assertEquals(4, rows(categories).size());
    }

    @Test
    public void serverDownShowsRetryOnBothListsAndRetryLoadsOnceItIsBack() throws Exception {
        host = new Host();
        // The port is kept so the server comes back on the address the app's base URL names.
        int port = Host.server.getPort();
        Host.server.stop();
        try {
            AppCompatActivity main = start();
            View trending = list(RecentFragment.TAG_TRENDING).requireView();
            View categories = list(RecentFragment.TAG_CATEGORIES).requireView();
            assertEquals(View.VISIBLE, trending.findViewById(R.id.lyt_failed_home).getVisibility());
            assertEquals(View.GONE, trending.findViewById(R.id.recyclerView).getVisibility());
            assertEquals(main.getString(R.string.failed_message), text(trending, R.id.failed_message));
            assertEquals(View.VISIBLE, categories.findViewById(R.id.lyt_failed_category).getVisibility());
            assertEquals(View.GONE, categories.findViewById(R.id.recyclerViewCategory).getVisibility());
        } finally {
            // Restarting in finally means a failed assertion does not leave later tests without a
            // server.
            Host.server = ApiServer.start(port, ApiConfig.API_KEY);
        }
        View trending = list(RecentFragment.TAG_TRENDING).requireView();
        trending.findViewById(R.id.failed_retry).performClick();
        // The retry button reloads only Trending, and the wait ends when its adapter holds rows.
        until(() -> ((RecyclerView) trending.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, trending.findViewById(R.id.lyt_failed_home).getVisibility());
        // Twelve stations plus one ad row.
        assertEquals(STATIONS.size() + 1, rows(trending.findViewById(R.id.recyclerView)).size());

        ((TabLayout) host.top().findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        host.run(300);
        View categories = list(RecentFragment.TAG_CATEGORIES).requireView();
        // Categories has its own retry button, pressed separately after the tab switch.
        categories.findViewById(R.id.failed_retry).performClick();
        until(() -> ((RecyclerView) categories.findViewById(R.id.recyclerViewCategory)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, categories.findViewById(R.id.lyt_failed_category).getVisibility());
        assertEquals(List.of("National", "Community", "Music", "Faith"), rows(categories.findViewById(R.id.recyclerViewCategory)));
    }

    @Test
    public void serverRefusingTheRequestsShowsTheRetryViewOnBothLists() throws Exception {
        host = new Host();
        int port = Host.server.getPort();
        Host.server.stop();
        // A server holding a different key answers on the same port, so the app's requests are
        // refused rather than unreachable.
        Host.server = ApiServer.start(port, "another-key");
        try {
            start();
            View trending = list(RecentFragment.TAG_TRENDING).requireView();
            View categories = list(RecentFragment.TAG_CATEGORIES).requireView();
            assertEquals(View.VISIBLE, trending.findViewById(R.id.lyt_failed_home).getVisibility());
            assertEquals(View.VISIBLE, categories.findViewById(R.id.lyt_failed_category).getVisibility());
            assertFalse(((SwipeRefreshLayout) categories.findViewById(R.id.swipe_refresh_layout_category)).isRefreshing());
        } finally {
            Host.server.stop();
            Host.server = ApiServer.start(port, ApiConfig.API_KEY);
        }
    }

    @Test
    public void serverWithNothingToListShowsTheEmptyViewOnBothLists() throws Exception {
        host = new Host();
        int port = Host.server.getPort();
        Host.server.stop();
        // Replaces the ApiServer with one that answers every path with an empty JSON array.
        HttpServer empty = emptyServer(port);
        try {
            AppCompatActivity main = start();
            View trending = list(RecentFragment.TAG_TRENDING).requireView();
            View categories = list(RecentFragment.TAG_CATEGORIES).requireView();
            assertEquals(View.VISIBLE, trending.findViewById(R.id.lyt_no_item_home).getVisibility());
            assertEquals(View.GONE, trending.findViewById(R.id.recyclerView).getVisibility());
            // Each empty layout shows its own string: no_post_found for Trending and
            // no_category_found for Categories.
            assertEquals(main.getString(R.string.no_post_found), text(trending.findViewById(R.id.lyt_no_item_home), R.id.no_item_message));
            assertEquals(View.VISIBLE, categories.findViewById(R.id.lyt_no_item_category).getVisibility());
            assertEquals(main.getString(R.string.no_category_found), text(categories.findViewById(R.id.lyt_no_item_category), R.id.no_item_message));
        } finally {
            // stop(0) closes the server at once, so the ApiServer can reopen on the same port.
            empty.stop(0);
            Host.server = ApiServer.start(port, ApiConfig.API_KEY);
        }
    }

    @Test
    public void leavingHomeBeforeARetriedRequestFailsKeepsTheAppRunning() throws Exception {
        host = new Host();
        int port = Host.server.getPort();
        Host.server.stop();
        try {
            MainActivity main = (MainActivity) start();
            // Retry on Trending, then Favourites from the drawer before the retried request (250 ms later) has failed.
            list(RecentFragment.TAG_TRENDING).requireView().findViewById(R.id.failed_retry).performClick();
            main.navigationView.getMenu().performIdentifierAction(R.id.drawer_favorite, 0);
            // 1.5 s lets the retried request fail while Favourites is showing. The test passes if
            // the app is still running with Favourites in the container.
            host.run(1500);
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FavoritesFragment);
        } finally {
            Host.server = ApiServer.start(port, ApiConfig.API_KEY);
        }
    }
}
