/*
 * Shows the radio stations of one category, passed in as JSON, with a player bar for the station
 * that the shared RadioPlayerService is playing. onCreate builds the list and calls loadItems(1),
 * which shows the spinner and runs a CategoryRadioHandler 250 ms later; swipe refresh and the
 * retry button use the same handler classes. Play and pause clicks go through togglePlayback,
 * which either tries an interstitial or calls controlService to start, bind, play or pause the
 * service. Broadcast receivers registered in onResume, and EventBus events between onStart and
 * onStop, keep the player bar in step with the service.
 */
package com.telvanex.radio.east.timor.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.appcompat.app.ActionBar;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.AppBarLayoutBehavior;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.Constants;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.telvanex.radio.east.timor.utilities.StoreUserData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import app.ui2.KindDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import connection.PlayerServiceConnection;

import app.radio.ui.CategoryAdListener;
import app.radio.ui.CategoryDetailsReceiver;
import app.radio.ui.DetailsRunnable;
import app.radio.ui.CategoryRadioHandler;
import app.radio.ui.ClickDispatcher;
import app.radio.ui.ResultCallbackHolder;

import host.BackCallback;

import app.radio.list.RadioListAdapter;

import app.ads.loader.InterstitialLoader;

import events.RadioEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import refresh.RefreshRunnable;

public class ActivityCategoryDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Copied from MainActivity.playerService when the activity is built; it may be null, so
     * controlService checks it before each call, and stopPlayback sets it back to null.
     */
    public RadioPlayerService playerService;
    /**
     * The same connection object is passed to bindService in controlService and to unbindService
     * in stopPlayback; Android only unbinds a connection that was bound with that exact object.
     */
    public final PlayerServiceConnection serviceConnection = new PlayerServiceConnection(1, this);

    public OnBackPressedDispatcher backDispatcher;


    public LinearLayout mainBar;
    public ImageView stationLogo;
    public TextView stationName;
    public ImageButton pauseButton;
    public ImageButton playButton;

    public Radio radio;

    public ArrayList items;
    public RadioListAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Both ad fields are static, so every instance of this screen shares them; the container is
     * looked up in onCreate and is the target of the DetailsRunnable posts and of loadBannerAd.
     */
    public static FrameLayout adViewContainer;
    public static AdView topAdView;
    public AdView bannerAdView;
    public BottomSheetDialog bottomSheet;
    public CharSequence favoriteLabel = null;

    /**
     * The three receivers differ only in the kind number: 0 is registered with
     * LocalBroadcastManager for "PlayPauseState" in onCreate, while 1 and 2 are registered with
     * the context in onResume and removed in onPause.
     */
    public final CategoryDetailsReceiver playPauseReceiver = new CategoryDetailsReceiver(this, 0);
    public final CategoryDetailsReceiver connectivityReceiver = new CategoryDetailsReceiver(this, 1);
    public final CategoryDetailsReceiver playbackReceiver = new CategoryDetailsReceiver(this, 2);
    public StoreUserData userData;
    public DatabaseHandler databaseHandler;

    /**
     * The service reference is whatever MainActivity held at the moment this activity was created;
     * later changes to MainActivity's field are not seen here.
     */
    public ActivityCategoryDetails() {
        playerService = MainActivity.playerService;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The buttons are swapped as soon as togglePlayback returns, whether playback changed or
        // not, because togglePlayback may only ask for an interstitial.
        switch (v.getId()) {
            case R.id.main_play:
                togglePlayback(true);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
            case R.id.main_pause:
                togglePlayback(false);
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        userData = new StoreUserData(this);


        // Ad preload, analytics and the app bar behavior share one try, so an exception in any of
        // them skips the rest of this block but not the list setup below.
        try {
            InterstitialLoader.getInstance().load(this);

            FirebaseApp.getApps(this);
            FirebaseAnalytics.getInstance(this);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.analytics_cat_details_id_1));
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.analytics_cat_details_names_1));
            MyApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            MyApplication.analytics.setAnalyticsCollectionEnabled(true);
            // The value is in milliseconds, so 1,000,000 gives an analytics session timeout of
            // about 16.7 minutes.
            MyApplication.analytics.setSessionTimeoutDuration(1000000);
            AppBarLayout appBarLayout = findViewById(R.id.tab_appbar_layout);
            ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(new AppBarLayoutBehavior());

        } catch (Exception e) {
            e.printStackTrace();
        }

        pauseButton = findViewById(R.id.main_pause);
        playButton = findViewById(R.id.main_play);
        mainBar = findViewById(R.id.main_bar);

        Gson gson = new Gson();
        // If the extra is missing, the JSON string is null, Gson returns null and radio stays
        // null.
        String json = getIntent().getStringExtra("key.EXTRA_OBJC");
        radio = gson.fromJson(json, Radio.class);

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green,  R.color.blue);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Marks the list's size as independent of adapter changes, so item updates don't
        // re-measure the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        // The adapter starts empty; stations arrive through the delayed handler scheduled in
        // loadItems.
        adapter = new RadioListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // One handler class fills four roles here, told apart by the second argument: 0 for item
        // clicks, 1 for overflow clicks, 2 for swipe refresh and 3 for the delayed load in
        // loadItems.
        adapter.setClickListener(new CategoryRadioHandler(this,0));

        try {
            adapter.setOverflowClickListener(new CategoryRadioHandler(this,1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefresh.setOnRefreshListener(new CategoryRadioHandler(this, 2));
        // Page 1 shows the swipe spinner instead of adding a loading row to the adapter.
        loadItems(1);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                // If `radio` is null this throws after the home button settings are already
                // applied, so the toolbar gets no category title.
                getSupportActionBar().setTitle(radio.streamUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            adViewContainer = findViewById(R.id.ad_view_container);
            try {
                // Posting defers DetailsRunnable kind 1 until the container is attached and the UI
                // thread is free; onResume posts kind 0 the same way.
                adViewContainer.post(new DetailsRunnable(this, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(playPauseReceiver, new IntentFilter("PlayPauseState"));
            backDispatcher = getOnBackPressedDispatcher();
            // Tying the callback to this activity's lifecycle removes it when the activity is
            // destroyed.
            backDispatcher.addCallback(this, new BackCallback(1, this, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the back dispatcher instead of the default handling.
        if (item.getItemId() == android.R.id.home){
            backDispatcher.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // `requireNonNull` throws if there is no action bar; the `SearchView` is built from its
        // themed context.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem( R.id.search);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        SearchView searchView = new SearchView(actionBar.getThemedContext());

        try {
            // Collapse-action-view makes the search item open into the SearchView when tapped and
            // fold back when closed.
            searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchMenuItem.setActionView(searchView);
            // Query text changes go to KindDispatcher with kind 18.
            searchView.setOnQueryTextListener(new KindDispatcher(18, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        try {
            if (topAdView != null)
                topAdView.destroy();

            if (bannerAdView  != null)
                bannerAdView.destroy();

            // Turning the spinner off calls setRefreshing directly, with no post, so it takes
            // effect before the activity goes away.
            showRefreshing(false);

            // `playPauseReceiver` is registered on `LocalBroadcastManager` in `onCreate`.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playPauseReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pausing the ads here matches the resume calls in onResume.
        if (topAdView != null)
            topAdView.pause();

        if (bannerAdView  != null)
            bannerAdView.pause();

        // These two receivers are registered in every `onResume`.
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught, for example when the registration in onResume failed.
            this.unregisterReceiver(playbackReceiver);
            this.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        // Each resume points the service's static context at this screen, so the service can reach
        // the screen that is in front.
        RadioPlayerService.appContext = this;

        try {
            if (topAdView != null)
                topAdView.resume();

            if (bannerAdView  != null)
                bannerAdView.resume();


            // A null container throws here after the ads have been resumed, so the ad resume calls
            // still take effect.
            adViewContainer.post(new DetailsRunnable(this, 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // With nothing playing, the bar stays hidden; otherwise updatePlayerBar fills it from
            // the service's current radio.
            if (!RadioPlayerService.radioPlaying) {
                mainBar.setVisibility(View.GONE);
            } else  {
                updatePlayerBar();
            }

            IntentFilter connectivityIntent = new IntentFilter();
            connectivityIntent.addAction("CONNECTIVITY_LOST");
            connectivityIntent.addAction("CONNECTIVITY_DISPO");

            // From Android 13 on, registerReceiver takes an export flag; both receivers are
            // registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(connectivityReceiver, connectivityIntent, Context.RECEIVER_EXPORTED);
            } else
                this.registerReceiver(connectivityReceiver, connectivityIntent);


            // the playback receiver also listens to the connectivity actions
            connectivityIntent.addAction("PLAYING_RADIO");
            connectivityIntent.addAction("STOPPED_RADIO");
            connectivityIntent.addAction("PAUSED_RADIO");
            connectivityIntent.addAction("BUFFERING_RADIO");
            connectivityIntent.addAction("ERROR_RADIO");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(playbackReceiver, connectivityIntent, Context.RECEIVER_EXPORTED);
            } else
                this.registerReceiver(playbackReceiver, connectivityIntent);


        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means setMusicPlay only runs while
        // the screen is visible, and the pairing avoids registering twice, which EventBus rejects.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void setMusicPlay(RadioEvent radioEvent) {
        updatePlayerBar();
    }

    /**
     * Turning the spinner on is posted through RefreshRunnable to run on a later UI pass; turning
     * it off happens at once.
     */
    public final void showRefreshing(final boolean show) {
        try {
            if (!show)
                swipeRefresh.setRefreshing(show);
            else {
                swipeRefresh.post(new RefreshRunnable(1, this, show));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the failure layout and wires its retry button first, in a separate try, so a missing
     * failure view does not stop the load. Then it hides the empty state, shows the spinner for
     * page 1 or the adapter's loading row for later pages, and runs CategoryRadioHandler kind 3
     * after 250 ms.
     */
    public final void loadItems(int loadPage) {
        View lytFailed;
        TextView failedMessage;

        try {
            lytFailed = findViewById(R.id.lyt_failed);
            failedMessage = findViewById(R.id.failed_message);
            failedMessage.setText("");
            recyclerView.setVisibility(View.VISIBLE);
            lytFailed.setVisibility(View.GONE);
            findViewById(R.id.failed_retry).setOnClickListener(new ClickDispatcher(0, this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showEmptyState(false);
            if (loadPage == 1)
                showRefreshing(true);
            else
                adapter.insertLoadingItem();

            AppUtils.runDelayed(new CategoryRadioHandler(this,3), 250);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The no-item message text is set on every call, even when hiding; the list and the no-item
     * layout are always shown one at a time.
     */
    public final void showEmptyState(boolean show) {
        View lytNoItem;
        TextView noItemMessage;

        try {
            lytNoItem = findViewById(R.id.lyt_no_item);
            noItemMessage = findViewById(R.id.no_item_message);
            noItemMessage.setText(R.string.no_post_found);
            if (show) {
                recyclerView.setVisibility(View.GONE);
                lytNoItem.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                lytNoItem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Add a Banner Ad
    public final void loadBannerAd() {
        // Each call creates a new AdView and clears the container first, so the container holds
        // only the newest banner.
        try {

            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getString(R.string.admob_banner_unit_id));
            adViewContainer.removeAllViews();
            adViewContainer.addView(bannerAdView);

            // The size is worked out after the banner is added to the container, and it must be
            // set before loadAd, which needs both a unit id and a size.
            AdSize adSize = AppUtils.getAdSize(this, adViewContainer);

            // apply the computed size to the banner
            bannerAdView.setAdSize(adSize);

                // Create an ad request.
            AdRequest request = AppUtils.createAdRequest();

                // Start loading the ad.
            bannerAdView.loadAd(request);
            bannerAdView.setAdListener( new CategoryAdListener(this, 0));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the service's static current radio, loads its logo and name into the bar, shows the
     * bar, and shows whichever of play or pause fits RadioPlayerService.isPlaying().
     */
    public final void updatePlayerBar() {
        // A null current radio throws at `currentRadio.website` and is caught, leaving the bar as it was.
        Radio currentRadio = RadioPlayerService.currentRadio;

        try {

            stationLogo = findViewById(R.id.main_bar_logo);
            stationName = findViewById(R.id.main_bar_station);

            // The click listeners are set again on every call, which only replaces the same
            // listener.
            pauseButton.setOnClickListener(this);
            playButton.setOnClickListener(this);

            // The logo URL is `Constants.serverRoot`, then `/upload/`, then the station's
            // `website` field.
            RequestCreator bannerReq = Picasso.get()
                    .load(Constants.serverRoot + "/upload/" + currentRadio.website);
            bannerReq.placeholder(R.mipmap.ic_launcher);
            bannerReq.into(stationLogo);

            // The bar's name text comes from the radio's streamUrl field, the same field onCreate
            // uses for the toolbar title.
            stationName.setText(currentRadio.streamUrl);
            mainBar.setVisibility(View.VISIBLE);

            if (RadioPlayerService.isPlaying()) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void togglePlayback(final boolean shouldPlay) {
        try {
            // Math.random() is in [0, 1), so randNumb is an int from 1 to 50; for example 0.30
            // gives 1 + 15 = 16 and 0.28 gives 1 + 14 = 15.
            int randNumb =  (int)(1 + (50 * Math.random()));

            // Values 16 to 50, 35 of the 50, take the interstitial path, about 70% of calls;
            // values 1 to 15 go straight to controlService.
            if (randNumb >15 ) {
                // while an ad is shown or loading the request is ignored
                if (!MyApplication.adShown && !MyApplication.adLoading) {
                    // The requested play state travels inside ResultCallbackHolder to the
                    // interstitial's result callback.
                    InterstitialLoader.getInstance().show(new ResultCallbackHolder(this, shouldPlay, 0));
                }
            } else {
                controlService(shouldPlay);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void controlService(boolean shouldPlay) {
        // `serviceBound` is the "already bound" flag. The else branch sets it from the
        // `bindService` result, so after one successful bind every later call takes this direct
        // branch.
        if (Constants.serviceBound) {
            // Pause is only sent while the service reports playing; play is sent whenever
            // shouldPlay is true and the service reference exists.
            if( (!shouldPlay) && playerService != null && RadioPlayerService.isPlaying() )
                playerService.pause();
            else if ((shouldPlay) && playerService != null)
                playerService.play();

        } else {
            Intent serviceIntent = new Intent(this, RadioPlayerService.class);
            // Starting the service before binding keeps it running on its own after the binding
            // ends.
            this.startService(serviceIntent);

            Constants.serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            mainBar.setVisibility(View.VISIBLE);

            // bindService connects asynchronously, so on the first bind playerService may still be
            // null and play is not called here.
            if (Constants.serviceBound && playerService != null )
                playerService.play();
        }
    }

    /**
     * Called by RadioPlayerService.stopRadio while this screen is in front: unbinds and stops the
     * service, as MainActivity.stopPlayback does for the main screen.
     */
    public final void stopPlayback() {
        // unBind the service and release the player object
        if (Constants.serviceBound && serviceConnection != null) {
            // Unbinding a connection that Android no longer holds throws IllegalArgumentException,
            // which is caught so that the stop steps below still run.
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The flag is cleared and the buttons reset before playerService.pause(), so they are
        // updated even if playerService is already null and that call throws; in that case
        // playerService simply stays null.
        try {
            Constants.serviceBound = false;
            Intent stopService = new Intent(this, RadioPlayerService.class);
            stopService(stopService);
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            playerService.pause();
            playerService = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
