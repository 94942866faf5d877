/*
 * Checks that the home screen's search box filters the Trending list, the Categories grid and the
 * Favourites list by title, ignoring case, and that emptying the box restores the full list. Each
 * test builds a Host, opens home through CategoryDetailsTest.openHome, and then alternates two
 * steps: type, which replaces the query and runs the app for 200 ms, and titles, which reads the
 * rows shown. The Favourites test first marks two stations through each row's overflow sheet, so
 * its list starts with exactly those two.
 */
package com.telvanex.radio.east.timor;

import static com.telvanex.radio.east.timor.CategoryDetailsTest.searchBox;
import static com.telvanex.radio.east.timor.CategoryDetailsTest.titles;
import static com.telvanex.radio.east.timor.CategoryDetailsTest.upButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.east.timor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ui.FavoritesFragment;

/**
 * The search boxes of the lists (Trending, Categories, Favourites; ActivityCategoryDetails' is in
 * CategoryDetailsTest): typing leaves only the titles that hold the text, in any case, and clearing
 * the box brings the whole list back. Data: stubs/apiserver/data.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FilterTest {

    @Test
    public void homeTrendingAndCategoriesBoxesFilterByTitleAndClearingRestores() throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) CategoryDetailsTest.openHome(host);
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        RecyclerView trending = main.findViewById(R.id.recyclerView);
        List<String> all = titles(trending);
        // The server's data holds twelve stations. The mixed-case query "dILi" must still match
        // both titles that contain "Dili", in list order.
        assertEquals(12, all.size());
        SearchView box = searchBox(main);
        type(host, box, "dILi");
        assertEquals(List.of("Dili Hits FM", "Voz de Dili"), titles(trending));
        type(host, box, "");
        assertEquals(all, titles(trending));
        // searchBox is called again after the tab switch, so the Categories grid is filtered
        // through the box found at that point rather than the earlier view.
        upButton(toolbar).performClick();

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).view.performClick();
        // The tab change gets 300 ms to settle before the grid is read.
        host.run(300);
        RecyclerView categories = main.findViewById(R.id.recyclerViewCategory);
        assertEquals(List.of("National", "Community", "Music", "Faith"), titles(categories));
        box = searchBox(main);
        type(host, box, "MUS");
        assertEquals(List.of("Music"), titles(categories));
        type(host, box, "");
        assertEquals(List.of("National", "Community", "Music", "Faith"), titles(categories));
    }

    @Test
    public void favouritesBoxFiltersByTitleAndClearingRestores() throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) CategoryDetailsTest.openHome(host);
        RecyclerView trending = main.findViewById(R.id.recyclerView);
        for (String title : List.of("Radio Maubere", "Voz de Dili")) {
            CategoryDetailsTest.row(trending, title).findViewById(R.id.overflow).performClick();
            // Each click gets 100 ms, so the sheet is showing before getLatestDialog reads it and
            // the favourite is stored before the next station.
            host.run(100);
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.btn_favorite).performClick();
            host.run(100);
        }

        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_favorite, 0);
        host.run(500);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The failure message names the fragment actually shown, in case the drawer item opens
        // something else.
        assertTrue(String.valueOf(shown), shown instanceof FavoritesFragment);
        RecyclerView favorites = ((FavoritesFragment) shown).recyclerView;
        List<String> all = titles(favorites);
        assertEquals(2, all.size());

        SearchView box = searchBox(main);
        // Lower-case "dili" keeps only "Voz de Dili", because "Radio Maubere" has no match.
        type(host, box, "dili");
        assertEquals(List.of("Voz de Dili"), titles(favorites));
        type(host, box, "");
        assertEquals(all, titles(favorites));
    }

    /** Types the text into the box, as a user replacing what it held. */
    static void type(Host host, SearchView box, String text) {
        // Fails when the box is not on screen, so a test never filters through a view a user could
        // not reach.
        assertTrue(box.isShown());
        // Passing false leaves the query unsubmitted, so only the text-change path does the
        // filtering.
        box.setQuery(text, false);
        host.run(200);
    }
}
