/*
 * Builds the home screen in onCreateView and adds its two child list fragments once in
 * onViewCreated. Afterwards it switches between them with show and hide transactions on the child
 * FragmentManager, so each list keeps its state when the tabs change. The two tag constants link
 * the adding code to the lookups in showTab. onCreateView casts requireActivity to MainActivity;
 * any failure there is printed, and the view is returned without the remaining toolbar or tab
 * setup.
 */
package app.recent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.activities.MainActivity;

import app.ui.CategoryFragment;
import app.ui.RadioListFragment;

/**
 * The home screen that MainActivity shows in fragment_container: its own Toolbar (handed to the
 * activity as the action bar with the drawer toggle, and with the search screen's action) and two
 * tabs, Trending (RadioListFragment) and Categories (CategoryFragment), shown in home_container.
 */
public class RecentFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    /**
     * Tags of the child fragments. They must stay unique in the child manager, because showTab
     * finds the lists only by these tags.
     */
    public static final String TAG_TRENDING = "home_trending";
    public static final String TAG_CATEGORIES = "home_categories";

    public View rootView;
    public Toolbar toolbar;
    public TabLayout tabLayout;

    public RecentFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The search action comes from onCreateOptionsMenu.
        setHasOptionsMenu(true);
        toolbar = rootView.findViewById(R.id.toolbar);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        try {
            toolbar.setTitle(getString(R.string.app_name));
            MainActivity activity = (MainActivity) requireActivity();
            activity.setSupportActionBar(toolbar);
            activity.setupDrawer(toolbar);

            tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_trending));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_categories));
            // The listener is added after both tabs, so the first tab being selected while it is
            // added does not reach showTab.
            tabLayout.addOnTabSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Both lists are added once, Categories hidden; a tab shows one and hides the other.
            FragmentManager fragmentManager = getChildFragmentManager();
            // Finding the TAG_TRENDING fragment means the child fragments were restored with the
            // state, and adding them again would create duplicates.
            if (fragmentManager.findFragmentByTag(TAG_TRENDING) == null) {
                Fragment categories = new CategoryFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.home_container, new RadioListFragment(), TAG_TRENDING)
                        .add(R.id.home_container, categories, TAG_CATEGORIES)
                        .hide(categories)
                        .commit();
            } else {
                // Restored with the first tab selected.
                showTab(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Position 0 shows Trending, 1 Categories.
    public final void showTab(int position) {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment trending = fragmentManager.findFragmentByTag(TAG_TRENDING);
            Fragment categories = fragmentManager.findFragmentByTag(TAG_CATEGORIES);
            // Any position other than 0 is treated as Categories.
            if (position == 0) {
                // commit is asynchronous, so the switch appears once the pending transactions run.
                fragmentManager.beginTransaction().show(trending).hide(categories).commit();
            } else {
                fragmentManager.beginTransaction().show(categories).hide(trending).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Tab positions follow the addTab order in onCreateView: Trending is 0 and Categories is
        // 1.
        showTab(tab.getPosition());
    }

    /**
     * Nothing is needed here, because showTab already hides the list that is not selected.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search_screen) {
            // Returning true marks the item as handled here. Other items go to the default
            // handling.
            startActivity(new Intent(requireContext(), ActivitySearch.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
