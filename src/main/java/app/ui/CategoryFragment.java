/*
 * Shows a two-column grid of category items in a RecyclerView wrapped in a SwipeRefreshLayout,
 * with a search box in the options menu. onCreateView builds the grid and adapter, then calls
 * loadItems, which resets the failed and empty layouts, starts the refresh spinner and schedules a
 * CategoryLoader. The same loader type is also set as the adapter's host and as the
 * swipe-to-refresh listener. setRefreshing and showEmptyState drive the spinner and the empty
 * layout, and theme events reach the fragment only between onStart and onStop.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dispatch.TaggedListener;
import app.flow.TaggedRunnable;
import app.radio.list.CategoryAdapter;
import app.radio.ui.ClickDispatcher;
import app.ads.loader.ScreenTracker;
import app.events.ThemeChangeEvent;

public class CategoryFragment extends Fragment {

    /**
     * Assigned in onCreateView; setRefreshing calls it without a null check, so onResume and
     * loadItems depend on onCreateView having run first.
     */
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public View rootView;


    public int tapCount = 1;


    @Override
    public final void onResume() {
        super.onResume();
        setRefreshing(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(final ThemeChangeEvent event) {
        // Always throws NullPointerException.
        throw null;
    }


    public ArrayList items;

    public CategoryFragment() {
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the host context in a static field of RadioPlayerService that other classes can
        // read; requireContext succeeds here because the fragment is attached by onCreate.
        RadioPlayerService.appContext = requireContext();

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so themeChange is delivered only while the fragment is
        // started, and a second onStart does not register it twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // ScreenTracker gets the context before the EventBus subscription is removed.
        ScreenTracker.getInstance().track(requireContext());
        EventBus.getDefault().unregister(this);

    }

    @Override
    public final void onPause() {
        super.onPause();
    }



    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem menuItem = menu.findItem(R.id.search);
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        // A null action bar throws here, outside the try below, after the menu has already been
        // inflated.
        Objects.requireNonNull(actionBar);
        Context context = actionBar.getThemedContext();
        SearchView searchView = new SearchView(context);

        try {
            // IF_ROOM puts the item in the bar when there is space, and COLLAPSE_ACTION_VIEW makes
            // it expand into the SearchView when tapped and collapse back afterwards.
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menuItem.setActionView(searchView);
            searchView.setOnQueryTextListener(new TaggedListener(18,this)

            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, null);
        setHasOptionsMenu(true);
        try {
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout_category);
            swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewCategory);
            GridLayoutManager mLayoutManager = new GridLayoutManager(requireContext(), 2);
            // The span size of each position, out of the 2 columns, comes from SleepTimerTask
            // instead of being fixed at one column.
            mLayoutManager.setSpanSizeLookup(new SleepTimerTask(this));
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.addItemDecoration(new GridSpacingItemDecoration());

            adapter = new CategoryAdapter();
            adapter.items = new ArrayList<>();
            adapter.cachedItems = new ArrayList<>();
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.host = new CategoryLoader(this);
        swipeRefresh.setOnRefreshListener(new CategoryLoader(this));
        adapter.cachedItems = new ArrayList<>();
        adapter.notifyDataSetChanged();
        loadItems();
        return rootView;
    }
    public final void loadItems() {
        try {
            // Each load first hides the failed layout, blanks its message and shows the grid, so a
            // retry after an error starts from a clean screen.
            View failedView = rootView.findViewById(R.id.lyt_failed_category);
            ((TextView) rootView.findViewById(R.id.failed_message)).setText("");
            recyclerView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);

            rootView.findViewById(R.id.failed_retry).setOnClickListener(new ClickDispatcher(1,this)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRefreshing(true);
        showEmptyState(false);
        // The loading itself is handed to a CategoryLoader through AppUtils.runDelayed with a
        // delay of 250, after the spinner is shown.
        AppUtils.runDelayed(
                new CategoryLoader(this), 250);
    }
    public final void showEmptyState(boolean show) {
        try {
            View mEmpty = rootView.findViewById(R.id.lyt_no_item_category);
            ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.no_category_found);
            // The grid and the empty layout are toggled together, so exactly one of them is
            // visible after each call.
            if (show) {
                recyclerView.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void setRefreshing(final boolean value) {
        if (!value) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.post(new TaggedRunnable(14,
                    this)
            );
        }
    }
}
