/*
 * Implements a radio search screen. performSearch takes the trimmed text from the search field,
 * empties the result list, shows a spinner, and after 250 ms hands the query to a
 * CallbackDispatcher. showFailure switches between the results and a failure panel with a retry
 * button. A bottom bar shows RadioPlayerService's current station, and its play and pause buttons
 * go through togglePlayback, which starts and binds the service through serviceConnection when
 * needed. Two broadcast receivers live from onCreate to onDestroy, and onResume points
 * RadioPlayerService.appContext at this screen.
 */
package com.telvanex.radio.east.timor.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.Constants;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.telvanex.radio.east.timor.utilities.StoreUserData;

import watchers.SearchTextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import connection.PlayerServiceConnection;

import com.google.android.material.snackbar.Snackbar;

import app.radio.ui.ConnectivityReceiver;
import app.radio.ui.RadioSelectListener;
import app.radio.ui.SearchClickListener;
import app.radio.ui.SearchEditorActionListener;

import host.BackCallback;

import app.radio.list.RadioAdapter;

import shared.CallbackDispatcher;

public class ActivitySearch extends AppCompatActivity implements View.OnClickListener {

    public static final int SEARCH_DEFAULT = 0;

    public CharSequence favoriteLabel = null;
    /**
     * togglePlayback sets this to true each time it starts and binds the service to play; nothing
     * in this class clears it.
     */
    public boolean playPending = false;

    public View rootView;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public ImageButton clearButton;
    public RadioAdapter resultAdapter;
    public ProgressBar progressBar;

    public LinearLayout mainBar;
    public ImageButton pauseButton;
    public ImageButton playButton;
    public ImageView stationLogo;
    public TextView stationName;

    /**
     * Both receivers use one class and differ only in the second argument. onCreate registers the
     * first for the connectivity actions and the second for the player-state actions.
     */
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this, 0);
    public final ConnectivityReceiver playbackReceiver = new ConnectivityReceiver(this, 1);

    /**
     * Not assigned in this class. togglePlayback takes null to mean the service must be started
     * and bound before it can be used.
     */
    public RadioPlayerService playerService;
    public final SearchTextWatcher searchWatcher = new SearchTextWatcher(this, 1);
    /**
     * Registered with the back dispatcher in onCreate, and also invoked directly by the toolbar
     * home button in onOptionsItemSelected.
     */
    public final BackCallback backHandler = new BackCallback(2, this, true);

    public StoreUserData userData;
    public DatabaseHandler databaseHandler;
    public BottomSheetDialog bottomSheet;

    /**
     * Setup is split across two try blocks, so a failure in the first is logged and the second
     * still runs. If the first block failed before resultAdapter was created, the second block's
     * first line throws and that is only logged as well.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        try {
            rootView = findViewById(android.R.id.content);
            userData = new StoreUserData(this);

            mainBar = findViewById(R.id.main_bar);
            pauseButton = findViewById(R.id.main_pause);
            playButton = findViewById(R.id.main_play);

            searchInput = findViewById(R.id.et_search);
            clearButton = findViewById(R.id.bt_clear);
            clearButton.setVisibility(View.GONE);
            progressBar = findViewById(R.id.progressBar);

            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Tells the recycler that adapter changes never resize it, so it can skip a layout
            // pass when the list is swapped.
            recyclerView.setHasFixedSize(true);
            searchInput.addTextChangedListener(searchWatcher);
            // Starts empty; performSearch swaps in a new radios list for each query.
            resultAdapter = new RadioAdapter(this, recyclerView, new ArrayList<>());
            recyclerView.setAdapter(resultAdapter);

            // on cross image clicked
            clearButton.setOnClickListener(new SearchClickListener(this, 0));

            // handle ime event
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

            // The connectivity and player-state receivers, unregistered in onDestroy.
            IntentFilter connectivityIntent = new IntentFilter();
            connectivityIntent.addAction("CONNECTIVITY_LOST");
            connectivityIntent.addAction("CONNECTIVITY_DISPO");
            IntentFilter playbackIntent = new IntentFilter();
            playbackIntent.addAction("PLAYING_RADIO");
            playbackIntent.addAction("STOPPED_RADIO");
            playbackIntent.addAction("PAUSED_RADIO");
            playbackIntent.addAction("BUFFERING_RADIO");
            playbackIntent.addAction("ERROR_RADIO");
            // The overload that takes an export flag exists from API 33 (TIRAMISU). Older versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(connectivityReceiver, connectivityIntent, Context.RECEIVER_EXPORTED);
                registerReceiver(playbackReceiver, playbackIntent, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(connectivityReceiver, connectivityIntent);
                registerReceiver(playbackReceiver, playbackIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // One listener class with arguments 0 and 1 serves as the adapter's two item
            // callbacks.
            resultAdapter.primaryListener = new RadioSelectListener(this, 0);
            resultAdapter.secondaryListener = new RadioSelectListener(this, 1);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // There may be no action bar, so each call is guarded and a failure here does not skip
            // the back callback below.
            if (getSupportActionBar() != null) {
                try {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                    getSupportActionBar().setTitle("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The callback is tied to this activity's lifecycle, so it is removed once the
            // activity is destroyed.
            getOnBackPressedDispatcher().addCallback(this, backHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters the two receivers registered in onCreate, stops the player service and
        // unbinds it. The unbind comes last, since it throws when this screen never bound it.
        try {
            unregisterReceiver(playbackReceiver);
            unregisterReceiver(connectivityReceiver);
            // All four steps share one try, so if an earlier unregister throws, the later steps
            // are skipped.
            stopService(new Intent(this, RadioPlayerService.class));
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The toolbar home arrow runs the same handler as the system back key.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backHandler.handleOnBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This runs before super.onResume, so the static context is set on every resume. The bottom
     * bar is refilled only while the service reports playing.
     */
    @Override
    public final void onResume() {
        try {
            RadioPlayerService.appContext = this;
            if (RadioPlayerService.isPlaying()) showStation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Reads the static RadioPlayerService.currentRadio. If that is null, reading model.website
     * throws inside the try after the click listeners are set, so this call does not make the bar
     * visible. The logo URL is Constants.serverRoot + "/upload/" + model.website, with the
     * launcher icon shown until it loads.
     */
    public final void showStation() {
        Radio model = RadioPlayerService.currentRadio;
        try {
            stationLogo = findViewById(R.id.main_bar_logo);
            stationName = findViewById(R.id.main_bar_station);
            pauseButton.setOnClickListener(this);
            playButton.setOnClickListener(this);

            RequestCreator request = Picasso.get()
                    .load(Constants.serverRoot + "/upload/" + model.website);
            request.placeholder(R.mipmap.ic_launcher);
            request.into(stationLogo);

            stationName.setText(model.streamUrl);

            mainBar.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the two bottom-bar buttons are handled. The buttons swap visibility even when
     * togglePlayback fails, because it catches its own exceptions.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_pause:
                togglePlayback(false);
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case R.id.main_play:
                togglePlayback(true);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each bindService and unbindService call in this class uses this same connection object.
     */
    public final PlayerServiceConnection serviceConnection = new PlayerServiceConnection(2, this);

    /**
     * While the service is not bound, every call starts and binds the service and sets playPending,
     * whether the request is to play or to pause.
     */
    public final void togglePlayback(boolean shouldPlay) {
        try {
            // Constants.serviceBound is a shared static flag, not state held by this activity.
            if (Constants.serviceBound) {
                if (shouldPlay) {
                    // A play request while the service already reports playing calls play() on it.
                    if (playerService != null && RadioPlayerService.isPlaying()) {
                        playerService.play();
                    } else if (playerService == null) {
                        Intent serviceIntent = new Intent(this, RadioPlayerService.class);
                        startService(serviceIntent);
                        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                        playPending = true;
                    } else {
                        RadioPlayerService.exoPlayer.setPlayWhenReady(true);
                        playerService.updateNotification("Playing");
                    }
                } else {
                    if (playerService != null && RadioPlayerService.isPlaying()) {
                        playerService.pause();
                        mainBar.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                    } else {
                        Intent serviceIntent = new Intent(this, RadioPlayerService.class);
                        startService(serviceIntent);
                        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                        mainBar.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                    }
                }
            } else {
                Intent serviceIntent = new Intent(this, RadioPlayerService.class);
                startService(serviceIntent);
                bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                playPending = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the failure panel and the empty-state panel before every search, so an earlier error
     * does not stay on screen. The query is trimmed, so "  radio  " becomes "radio", and an
     * all-space query becomes empty and only shows a snackbar.
     */
    public final void performSearch() {
        showFailure("", false);
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        recyclerView.setVisibility(View.VISIBLE);
        lyt_no_item.setVisibility(View.GONE);
        try {
            String query = searchInput.getText().toString().trim();
            if (!query.equals("")) {

                // Assigning a new empty list and notifying the adapter clears the old results on
                // screen while the delayed search runs.
                resultAdapter.radios = new ArrayList<>();
                resultAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.VISIBLE);

                AppUtils.runDelayed(new CallbackDispatcher(14, this, query), 250);

            } else
                Snackbar.make(rootView, getResources().getString(R.string.msg_search_input), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the message first, then shows either the recycler or the failure panel. The retry
     * listener is set again on every call and replaces the earlier one.
     */
    public final void showFailure(String message, boolean show) {
        try {
            View lyt_failed = findViewById(R.id.lyt_failed);
            ((TextView) findViewById(R.id.failed_message)).setText(message);
            if (show) {
                recyclerView.setVisibility(View.GONE);
                lyt_failed.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                lyt_failed.setVisibility(View.GONE);
            }
            findViewById(R.id.failed_retry).setOnClickListener(new SearchClickListener(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
