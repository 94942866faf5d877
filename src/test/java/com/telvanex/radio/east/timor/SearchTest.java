/*
 * Exercises the search screen end to end. openSearch reaches ActivitySearch through the home
 * toolbar, and search types into its field, fires the keyboard search action, then waits for the
 * progress bar to hide, so every assertion sees a finished request. Request counts on Host.server
 * show which queries reached the API. row, titles, until and openHome come from
 * CategoryDetailsTest and are shared with it. One test stops the server and starts a new one on
 * the port of ApiConfig.BASE_URL to check the failure view and its retry.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import apiserver.ApiServer;
import app.config.ApiConfig;

/**
 * The search screen (ActivitySearch), opened from the home toolbar's search action, over the API
 * stand-in (stubs/apiserver/data.txt: "Dili" is in two titles, "Kupang" in none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SearchTest {
    /**
     * These are the titles in the order the result list shows them; comparing the whole list
     * checks both order and count.
     */
    static final List<String> DILI = List.of("Dili Hits FM", "Voz de Dili");

    @Test
    public void searchFromHomeListsTheMatchingStationsAndPlaysOne() throws Exception {
        Host host = new Host();
        ActivitySearch search = openSearch(host);
        search(host, search, "Dili");
        assertEquals(DILI, CategoryDetailsTest.titles(search.recyclerView));
        // A count of exactly 1 shows the query went out once, with the count=100 the screen asks
        // for.
        assertEquals(1, Host.server.countRequests("radio/search?q=Dili&count=100"));

        CategoryDetailsTest.row(search.recyclerView, "Voz de Dili").performClick();
        // The wait is up to 10 s for the player bar. The checks below then show the tapped station
        // became the service's current one and that its stream file was actually requested.
        CategoryDetailsTest.until(host, 10000, () -> search.mainBar.isShown());
        assertEquals("Voz de Dili", RadioPlayerService.currentRadio.streamUrl);
        assertTrue(Host.server.countRequests("/stream/303.wav") > 0);
        assertTrue(search.mainBar.isShown());
        assertEquals("Voz de Dili", ((TextView) search.findViewById(R.id.main_bar_station)).getText().toString());
    }

    @Test
    public void aResultTappedWhileAHomeStationPlaysTakesOver() throws Exception {
        Host host = new Host();
        Activity main = CategoryDetailsTest.openHome(host);
        CategoryDetailsTest.row(main.findViewById(R.id.recyclerView), "Radio Timor Leste").performClick();
        CategoryDetailsTest.until(host, 10000, RadioPlayerService::isPlaying);
        assertEquals("Radio Timor Leste", RadioPlayerService.currentRadio.streamUrl);

        // The two-argument openSearch reuses the home screen already open rather than launching
        // the app again, so the home station is still playing when the search screen opens.
        ActivitySearch search = openSearch(host, main);
        search(host, search, "Dili");
        CategoryDetailsTest.row(search.recyclerView, "Dili Hits FM").performClick();
        // The switch is judged by the new station's stream being requested, since isPlaying alone
        // would still be true from the home station.
        CategoryDetailsTest.until(host, 10000, () -> Host.server.countRequests("/stream/301.wav") > 0);
        assertEquals("Dili Hits FM", RadioPlayerService.currentRadio.streamUrl);
        assertTrue(RadioPlayerService.isPlaying());
    }

    @Test
    public void emptyQueryAsksForAWordNoMatchShowsEmptyViewClearEmptiesTheField() throws Exception {
        Host host = new Host();
        ActivitySearch search = openSearch(host);
        // Words made only of spaces send no request. The screen shows its input hint instead,
        // which shownText looks for anywhere in the window.
        search(host, search, "   ");
        assertEquals(0, Host.server.countRequests("radio/search"));
        assertTrue(shownText(search.getWindow().getDecorView(), search.getString(R.string.msg_search_input)));

        search(host, search, "Kupang");
        assertEquals(1, Host.server.countRequests("radio/search?q=Kupang"));
        assertTrue(search.findViewById(R.id.lyt_no_item).isShown());
        assertEquals(search.getString(R.string.no_post_found), ((TextView) search.findViewById(R.id.no_item_message)).getText().toString());
        assertFalse(search.recyclerView.isShown());

        // The clear button is visible while the field holds text and hides once clearing empties
        // it.
        assertTrue(search.clearButton.isShown());
        search.clearButton.performClick();
        assertEquals("", search.searchInput.getText().toString());
        assertFalse(search.clearButton.isShown());
    }

    @Test
    public void serverDownShowsFailureViewAndRetrySearchesAgain() throws Exception {
        Host host = new Host();
        ActivitySearch search = openSearch(host);
        // The stopped server is kept so the finally block can tell whether it was ever replaced.
        // If the test fails before the restart, Host.server becomes null rather than staying a
        // stopped server.
        ApiServer down = Host.server;
        down.stop();
        try {
            search(host, search, "Dili");
            assertTrue(search.findViewById(R.id.lyt_failed).isShown());
            assertEquals(search.getString(R.string.failed_message), ((TextView) search.findViewById(R.id.failed_message)).getText().toString());
            assertFalse(search.progressBar.isShown());

            // The new server listens on the port parsed from ApiConfig.BASE_URL, so the app's
            // unchanged base URL reaches it.
            Host.server = ApiServer.start(Uri.parse(ApiConfig.BASE_URL).getPort(), ApiConfig.API_KEY);
            search.findViewById(R.id.failed_retry).performClick();
            host.run(300);
            // The 300 ms run before this wait lets the retry show its progress bar first;
            // otherwise a condition of "bar not shown" could pass before the request had even
            // begun.
            CategoryDetailsTest.until(host, 5000, () -> !search.progressBar.isShown());
            assertFalse(search.findViewById(R.id.lyt_failed).isShown());
            assertEquals(DILI, CategoryDetailsTest.titles(search.recyclerView));
        } finally {
            if (Host.server == down) Host.server = null;
        }
    }

    /** Starts the app and taps the search action of the home toolbar. */
    static ActivitySearch openSearch(Host host) {
        return openSearch(host, CategoryDetailsTest.openHome(host));
    }

    static ActivitySearch openSearch(Host host, Activity main) {
        View action = main.findViewById(R.id.menu_search_screen);
        assertTrue(action != null && action.isShown());
        action.performClick();
        Activity top = host.run(300);
        // The assertion message is the top activity itself, so a failure names whatever opened
        // instead.
        assertTrue(String.valueOf(top), top instanceof ActivitySearch);
        return (ActivitySearch) top;
    }

    /** Types the words in the search field and presses the keyboard's search key. */
    static void search(Host host, ActivitySearch search, String words) {
        search.searchInput.setText(words);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same reasoning applies as in the retry test: this run gives the progress bar time to
        // appear before the wait for it to hide.
        host.run(300);
        CategoryDetailsTest.until(host, 5000, () -> !search.progressBar.isShown());
    }

    /**
     * Walks the tree depth first. A hidden view returns false for its whole branch, because
     * nothing under a hidden parent is shown. contentEquals compares characters only, so styled
     * text still matches.
     */
    static boolean shownText(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shownText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
