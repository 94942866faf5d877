/*
 * Shows a list of radios in a RecyclerView backed by a TrendAdapter, with swipe refresh, an
 * action-bar search box, and empty and failed layouts. onCreateView wires TrendListener instances
 * by code (0 for item taps, 1 for overflow taps, 2 for refresh) and calls loadItems. loadItems
 * resets the layouts and schedules code 3. The public fields are shared state for those listeners
 * and the options sheet, and RadioOptionClickListener reads favoriteLabel, bottomSheet and
 * databaseHandler. EventBus registration spans onStart to onStop.
 */
package app.ui;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.telvanex.radio.east.timor.utilities.StoreUserData;

import app.ui2.KindDispatcher;
import app.radio.ui.ClickDispatcher;
import app.radio.list.TrendAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import refresh.RefreshRunnable;
import app.events.ThemeChangeEvent;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioListFragment extends Fragment {

    public StoreUserData userData;
    public static final int TYPE_DEFAULT = 0;
    public View rootView;
    public TrendAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList radioList;
    /**
     * It starts null, and RadioOptionClickListener compares it with the favorite option strings,
     * so it must be set before a favorite tap.
     */
    public CharSequence favoriteLabel = null;
    public BottomSheetDialog bottomSheet;
    public DatabaseHandler databaseHandler;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, the root's layout attributes from the XML are not applied.
        rootView = inflater.inflate(R.layout.fragment_radio, null);
        userData = new StoreUserData(requireContext());
        // Without this, onCreateOptionsMenu is never called for this fragment.
        this.setHasOptionsMenu(true);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new TrendAdapter(requireContext(), new ArrayList());
        recyclerView.setAdapter(adapter);
        // If wiring the listeners fails, the exception is logged and loadItems never runs, so the
        // list stays empty.
        try {
            adapter.clickListener = new TrendListener(this, 0);
            adapter.overflowClickListener = new TrendListener(this, 1);

            swipeRefresh.setOnRefreshListener(new TrendListener(this, 2));
            loadItems(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent theme) {
        throw null;
    }

    /**
     * Resets to the list view: the failed layout is hidden, its message cleared and the empty view
     * hidden. Only loadPage 1 starts the spinner. Loading is always scheduled 250 ms later.
     */
    public final void loadItems(int loadPage) {
        try {
            View lyt_failed_home = rootView.findViewById(R.id.lyt_failed_home);
            ((TextView) rootView.findViewById(R.id.failed_message)).setText("");
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed_home.setVisibility(View.GONE);

            View failed_btn = rootView.findViewById(R.id.failed_retry);
            // The retry button is rebound on every load to a dispatcher with code 2 for this
            // fragment.
            failed_btn.setOnClickListener(new ClickDispatcher(2, this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty view is hidden even when the failed-layout reset above threw.
        showEmptyView(false);

        // Other page values leave the spinner as it is.
        if (loadPage == 1) {
            setRefreshing(true);
        }

        AppUtils.runDelayed(new TrendListener(this, 3), 250);
    }

    public final void setRefreshing(boolean refreshing) {
        // Stopping takes effect at once, while starting is posted to the layout's queue through
        // RefreshRunnable and runs later on the UI thread.
        if (!refreshing) {
            swipeRefresh.setRefreshing(refreshing);
            return;
        }
        swipeRefresh.post(new RefreshRunnable(3, this, refreshing));
    }

    public final void showEmptyView(boolean show) {
        try {
            View lyt_no_item = rootView.findViewById(R.id.lyt_no_item_home);
            ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
            // The message is set on every call, even when hiding. True swaps the list for the
            // no-item layout, and false swaps back.
            if (show) {
                recyclerView.setVisibility(View.GONE);
                lyt_no_item.setVisibility(View.VISIBLE);
                return;
            }

            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem menuSearch = menu.findItem(R.id.search);

        // The host activity must be a MainActivity, and a null action bar throws here before the
        // menu is wired.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        Objects.requireNonNull(actionBar);
        // The SearchView gets the action bar's themed context so it is styled for the action bar.
        SearchView searchView = new SearchView(actionBar.getThemedContext());
        try {
            // The search action always stays in the action bar, never in the overflow.
            menuSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuSearch.setActionView(searchView);
            // Query text events go to a dispatcher with code 20 for this fragment.
            searchView.setOnQueryTextListener(new KindDispatcher(20, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item is reported as handled, so no menu item gets further processing.
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration needs at least one @Subscribe method, here themeChange, and onStop
        // unregisters so events arrive only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The player service's static context is pointed at this fragment's context on every
        // resume.
        RadioPlayerService.appContext = getContext();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The spinner stops whenever the fragment leaves the foreground.
        setRefreshing(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
