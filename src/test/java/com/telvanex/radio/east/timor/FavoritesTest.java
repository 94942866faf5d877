/*
 * Exercises favourites and sharing from a real app start. Static helpers take the Host: start
 * waits for trending rows, sheet opens a row's bottom sheet through its overflow button, and
 * openFavorites goes through the drawer to FavoritesFragment. The tests add and remove stations
 * from the trending, category, search and favourites sheets, and check the sheet's toggle label,
 * the toasts, the favourites rows and that they survive a restart. Stored favourites are shared by
 * all screens, so a change made in one sheet shows in every other. Share must send one text intent
 * made of the station title, the share text and the store link.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.recent.RecentFragment;
import app.ui.CategoryFragment;
import app.ui.FavoritesFragment;
import app.ui.RadioListFragment;

/**
 * Favourites and share, from the app's start against the stand-in server: the ⋮ sheets of
 * the trending list, a category's stations and the favourites screen, the drawer's Favourites item.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The store link that every share text must end with; its id is the app's package name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.telvanex.radio.east.timor";

    /** Launches the app (splash with i=1 opens MainActivity at once) and waits for the trending rows. */
    static MainActivity start(Host host) {
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        MainActivity main = (MainActivity) host.run(1500);
        // After 1500 ms it polls up to 20 times at 250 ms for a holder at position 0; it can
        // return with no rows, and the callers then fail on a null row.
        for (int i = 0; i < 20 && row(trending(main), 0) == null; i++) host.run(250);
        return main;
    }

    static RecyclerView trending(MainActivity main) {
        // The home fragment is a RecentFragment; its child fragment manager holds the trending
        // list under TAG_TRENDING.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return ((RadioListFragment) home.getChildFragmentManager().findFragmentByTag(RecentFragment.TAG_TRENDING)).recyclerView;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null while that position is not laid out, which
        // the polling loops use as the "not ready" signal.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only children currently attached are read, in layout order, so rows scrolled out of view
        // are missing; children with no row_label are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.row_label);
            if (label != null) titles.add(label.getText().toString());
        }
        return titles;
    }

    /** Taps the row's ⋮ and returns the sheet it opens. */
    static Dialog sheet(Host host, View row) {
        row.findViewById(R.id.overflow).performClick();
        host.run(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The newest dialog must be a showing BottomSheetDialog, otherwise the overflow tap opened
        // nothing or opened something else.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        return sheet;
    }

    static String label(Dialog sheet) {
        // The favourite toggle's text tells whether the station is stored: set when absent, unset
        // when present.
        return ((TextView) sheet.findViewById(R.id.txt_favorite)).getText().toString();
    }

    static FavoritesFragment openFavorites(Host host, MainActivity main) {
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_favorite, 0);
        host.run(300);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The failure message prints whichever fragment is shown instead.
        assertTrue(String.valueOf(shown), shown instanceof FavoritesFragment);
        return (FavoritesFragment) shown;
    }

    @Test
    public void addFromTrendingSheetShowsInFavouritesAndSurvivesRestart() throws Exception {
        Host host = new Host();
        MainActivity main = start(host);
        View first = row(trending(main), 0);
        assertEquals("Radio Timor Leste", ((TextView) first.findViewById(R.id.row_label)).getText().toString());

        Dialog sheet = sheet(host, first);
        assertEquals("Radio Timor Leste", ((TextView) sheet.findViewById(R.id.sheet_radio_name)).getText().toString());
        assertEquals(main.getString(R.string.option_set_favorite), label(sheet));
        // Tapping the toggle stores the station, closes the sheet and shows the "added" toast.
        sheet.findViewById(R.id.btn_favorite).performClick();
        host.run(100);
        assertFalse(sheet.isShowing());
        assertEquals(main.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
        // The sheet now knows the station is stored; back closes it.
        sheet = sheet(host, row(trending(main), 0));
        assertEquals(main.getString(R.string.option_unset_favorite), label(sheet));
        sheet.cancel();

        FavoritesFragment favorites = openFavorites(host, main);
        // When the list has rows, the empty view is INVISIBLE rather than GONE.
        assertEquals(List.of("Radio Timor Leste"), titles(favorites.recyclerView));
        assertEquals(View.INVISIBLE, favorites.emptyView.getVisibility());

        // A fresh start of the app: the screens go, the launcher starts again.
        while (!host.activities.isEmpty()) host.activities.remove(host.activities.size() - 1).pause().stop().destroy();
        // Every screen has been destroyed, so the list seen after this start can only come from
        // storage.
        main = start(host);
        favorites = openFavorites(host, main);
        assertEquals(List.of("Radio Timor Leste"), titles(favorites.recyclerView));
    }

    @Test
    public void removeFromCategoryStationSheetDropsItFromFavourites() throws Exception {
        Host host = new Host();
        MainActivity main = start(host);
        // Adds the first trending station so that the category screen has something to remove.
        sheet(host, row(trending(main), 0)).findViewById(R.id.btn_favorite).performClick();
        host.run(100);

        // Categories tab, then the station's category.
        RecentFragment home = (RecentFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Tab index 1 is the Categories tab; its list is looked up under TAG_CATEGORIES in the
        // same child manager.
        home.tabLayout.getTabAt(1).select();
        RecyclerView categories = ((CategoryFragment) home.getChildFragmentManager().findFragmentByTag(RecentFragment.TAG_CATEGORIES)).recyclerView;
        for (int i = 0; i < 20 && row(categories, 0) == null; i++) host.run(250);
        assertEquals("National", ((TextView) row(categories, 0).findViewById(R.id.row_label)).getText().toString());
        // The click goes on the row's relativeLayout, which opens ActivityCategoryDetails on top
        // of the main screen.
        row(categories, 0).findViewById(R.id.relativeLayout).performClick();
        host.run(300);
        ActivityCategoryDetails details = (ActivityCategoryDetails) host.top();
        for (int i = 0; i < 20 && row(details.recyclerView, 0) == null; i++) host.run(250);
        View station = row(details.recyclerView, 0);
        assertEquals("Radio Timor Leste", ((TextView) station.findViewById(R.id.row_label)).getText().toString());

        Dialog sheet = sheet(host, station);
        // A sheet in another activity already shows unset, because the favourite state lives in
        // shared storage and not in the screen.
        assertEquals(main.getString(R.string.option_unset_favorite), label(sheet));
        sheet.findViewById(R.id.btn_favorite).performClick();
        host.run(100);
        assertFalse(sheet.isShowing());
        assertEquals(main.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        sheet = sheet(host, row(details.recyclerView, 0));
        assertEquals(main.getString(R.string.option_set_favorite), label(sheet));
        sheet.cancel();

        details.getOnBackPressedDispatcher().onBackPressed();
        // Back from the details screen must return to MainActivity.
        assertTrue(host.run(300) instanceof MainActivity);
        FavoritesFragment favorites = openFavorites(host, main);
        assertEquals(List.of(), titles(favorites.recyclerView));
        // With no favourites left, the empty view becomes VISIBLE.
        assertEquals(View.VISIBLE, favorites.emptyView.getVisibility());
    }

    @Test
    public void shareFromTheSheetsSendsTitleShareTextAndStoreLink() throws Exception {
        Host host = new Host();
        MainActivity main = start(host);
        // Expected text: the station title, a blank line, the share text, a blank line, then the
        // store link.
        String expected = "Radio Timor Leste\n\n" + main.getString(R.string.share_content) + "\n\n" + STORE;

        Dialog sheet = sheet(host, row(trending(main), 0));
        sheet.findViewById(R.id.btn_share).performClick();
        host.run(100);
        // Besides checking the intent, this clears host.outside, so the second share is counted on
        // its own.
        assertShared(expected, host.outside);
        assertFalse(sheet.isShowing());

        // The same from the favourites screen's sheet.
        sheet(host, row(trending(main), 0)).findViewById(R.id.btn_favorite).performClick();
        host.run(100);
        FavoritesFragment favorites = openFavorites(host, main);
        // The favourites screen's sheet shares through the same path and gives the same text.
        sheet(host, row(favorites.recyclerView, 0)).findViewById(R.id.btn_share).performClick();
        host.run(100);
        assertShared(expected, host.outside);
    }

    static void assertShared(String text, List<Intent> outside) {
        // One intent left the app since the last check (the start also asks for the notification permission).
        outside.removeIf(intent -> intent.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS"));
        // Exactly one intent must remain after dropping permission requests; the message prints
        // the list when the count differs.
        assertEquals(String.valueOf(outside), 1, outside.size());
        Intent send = outside.get(0);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        // Clearing the caller's list means the next call only sees intents sent after this one.
        outside.clear();
    }

    @Test
    public void favouritesScreenSheetRemovesTheRowAtOnce() throws Exception {
        Host host = new Host();
        MainActivity main = start(host);
        // Adds positions 0 and 1 in that order; the favourites list keeps the order in which they
        // were added.
        for (int position : new int[]{0, 1}) {
            sheet(host, row(trending(main), position)).findViewById(R.id.btn_favorite).performClick();
            host.run(100);
        }
        FavoritesFragment favorites = openFavorites(host, main);
        assertEquals(List.of("Radio Timor Leste", "Radio Nasional Lorosae"), titles(favorites.recyclerView));

        Dialog sheet = sheet(host, row(favorites.recyclerView, 0));
        assertEquals(main.getString(R.string.option_unset_favorite), label(sheet));
        sheet.findViewById(R.id.btn_favorite).performClick();
        host.run(200);
        assertFalse(sheet.isShowing());
        assertEquals(main.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        // The fragment is fetched again, and the removed row is gone at once while the favourites
        // screen stays open.
        favorites = (FavoritesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(List.of("Radio Nasional Lorosae"), titles(favorites.recyclerView));
    }

    @Test
    public void searchResultSheetStoresTheStationToo() throws Exception {
        Host host = new Host();
        MainActivity main = start(host);
        RecentFragment home = (RecentFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The toolbar's search item opens ActivitySearch, which the tests read as the screen on
        // top.
        home.toolbar.getMenu().performIdentifierAction(R.id.menu_search_screen, 0);
        ActivitySearch search = (ActivitySearch) host.run(300);
        EditText query = search.findViewById(R.id.et_search);
        query.setText("Dili");
        // Sending IME_ACTION_SEARCH runs the query the same way the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 20 && row(search.recyclerView, 0) == null; i++) host.run(250);
        assertEquals(List.of("Dili Hits FM", "Voz de Dili"), titles(search.recyclerView));

        Dialog sheet = sheet(host, row(search.recyclerView, 0));
        assertEquals(main.getString(R.string.option_set_favorite), label(sheet));
        sheet.findViewById(R.id.btn_favorite).performClick();
        host.run(100);
        assertFalse(sheet.isShowing());
        assertEquals(main.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());

        search.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(host.run(300) instanceof MainActivity);
        // Only the station added from the search sheet is in favourites; the second result was
        // never stored.
        assertEquals(List.of("Dili Hits FM"), titles(openFavorites(host, main).recyclerView));
    }
}
