/*
 * Shows the stations saved as favorites in a list, with a placeholder when there are none.
 * onCreateView inflates the layout, installs the screen toolbar, logs an analytics event, and
 * loads favorites from the database into a RadioAdapter. onResume loads them again and builds a
 * fresh adapter with its item listeners, so changes made elsewhere appear when the screen returns.
 * The fragment is registered with EventBus only between onStart and onStop. RadioOptionListener
 * reads its public fields, such as databaseHandler, activity, favoriteLabel and bottomSheet, when
 * an option in the sheet is clicked.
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
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.activities.MyApplication;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.telvanex.radio.east.timor.utilities.StoreUserData;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.events.ThemeChangeEvent;
import app.radio.list.RadioAdapter;
import app.ui2.KindDispatcher;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesFragment extends Fragment {
    public final static int DEFAULT_VALUE = 0;
    public FragmentActivity activity;
    public RadioAdapter adapter;
    public StoreUserData userData;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public DatabaseHandler databaseHandler;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View rootView;
    public BottomSheetDialog bottomSheet;
    /**
     * Replaced on every load from the database; each adapter is built over the list current at
     * that moment.
     */
    public ArrayList<Radio> favorites = new ArrayList<Radio>();
    /**
     * Null until set elsewhere; RadioOptionListener compares it with the set and unset option
     * strings.
     */
    public CharSequence favoriteLabel = null;

    public FavoritesFragment() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent themeChangeEvent) {
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        // Points the player service's static context at this screen's activity each time the
        // screen comes to the front.
        RadioPlayerService.appContext = requireActivity();
        try {
            // databaseHandler is created in onCreateView, which the lifecycle runs before
            // onResume; any failure here is only printed, and the previous list and adapter stay.
            favorites = databaseHandler.getAllFavorites();
            adapter = new RadioAdapter(getActivity(), recyclerView, favorites);
            recyclerView.setAdapter(adapter);
            // The adapter from onCreateView has no listeners; this one replaces it, with callback
            // kinds 0 and 1 for the two item actions.
            adapter.primaryListener = new RadioItemCallback(this, 0);
            adapter.secondaryListener = new RadioItemCallback(this, 1);
            if (favorites.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the placeholder keeps its space in the layout.
                emptyView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        try {
            MenuItem searchItem = menu.findItem(R.id.search);
            // The search view takes its theme from the action bar, so it matches the toolbar set
            // in onCreateView; a missing action bar makes requireNonNull throw, and the menu keeps
            // only the inflated item.
            ActionBar appBar = ((MainActivity) requireContext()).getSupportActionBar();
            Objects.requireNonNull(appBar);
            Context themedContext = appBar.getThemedContext();
            SearchView searchView = new SearchView(themedContext);
            // Shows the item in the bar when there is room and lets it expand into the search
            // field and collapse back to an icon.
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchItem.setActionView(searchView);
            // Query text events go to KindDispatcher with kind 19 and this fragment.
            searchView.setOnQueryTextListener(new KindDispatcher(19, this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_favorite, null);
        // The screen's own toolbar becomes the action bar (the drawer toggle and the search box), as the home's does.
        try {
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.drawer_favorite);
            ((MainActivity) activity).setSupportActionBar(toolbar);
            ((MainActivity) activity).setupDrawer(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        userData = new StoreUserData(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        try {
            // Firebase is looked up with the activity first; the event itself goes through the
            // shared MyApplication.analytics instance.
            FirebaseApp.getApps(activity);
            FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.analytics_favorite_id_1));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.analytics_favorite_names_1));
            MyApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            MyApplication.analytics.setAnalyticsCollectionEnabled(true);
            // The timeout is in milliseconds: 1,000,000 ms is 1,000 seconds, about 16.7 minutes of
            // inactivity before a new session starts.
            MyApplication.analytics.setSessionTimeoutDuration(1000000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            emptyView = (LinearLayout) rootView.findViewById(R.id.lyt_no_favorite);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Kept in a field because onResume and RadioOptionListener use it later.
            databaseHandler = new DatabaseHandler(getActivity());
            favorites = databaseHandler.getAllFavorites();
            adapter = new RadioAdapter(getActivity(), recyclerView, favorites);
            recyclerView.setAdapter(adapter);
            if (favorites.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
            // Inside the try, so if any step above throws, onCreateOptionsMenu is never called and
            // no search box appears.
            setHasOptionsMenu(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set outside the try, so it relies on the swipe layout found above; pull-to-refresh goes
        // to the callback with kind 2.
        swipeRefreshLayout.setOnRefreshListener(new RadioItemCallback(this, 2));
        return rootView;
    }
}
