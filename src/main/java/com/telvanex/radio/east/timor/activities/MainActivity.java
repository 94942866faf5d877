/*
 * Runs the radio app's main screen: a navigation drawer that swaps fragments in
 * fragment_container, a bottom player bar with play and pause buttons, banner and dialog ads, and
 * consent, analytics and rating-prompt setup. Playback goes through RadioPlayerService, which is
 * started and bound here. The static Constants.serviceBound flag and the static playerService are
 * shared by onClick, applyPlaybackState and stopPlayback. Player state arrives as broadcasts to
 * MediaPlayerServiceReceiver, which sets isRadioPlaying and refreshes the bar through
 * updateNowPlaying. Registrations are paired with lifecycle calls: playerReceiver and
 * networkReceiver between onResume and onPause, the event bus between onStart and onStop, and
 * playPauseReceiver between onCreate and onDestroy.
 */
package com.telvanex.radio.east.timor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.NetworkChangeReceiver;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.AppUtils;
import com.telvanex.radio.east.timor.utilities.Constants;
import com.telvanex.radio.east.timor.utilities.DatabaseHandler;
import com.telvanex.radio.east.timor.utilities.StoreUserData;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.AboutFragment;
import app.ui.FavoritesFragment;
import base.PlayPauseReceiver;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;


import com.google.android.gms.tasks.TaskExecutors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import consent.ConsentManager;

import session.SessionManager;
import session.SessionTask;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import connection.PlayerServiceConnection;

import app.flow.TaggedRunnable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import hotchemi.android.rate.AppRate;

import splash.SplashAdTracker;

import app.radio.ui.MainAdListener;
import app.radio.ui.MainDialogClickListener;
import app.radio.ui.ConsentUpdateListener;
import app.radio.ui.ResultCallbackHolder;
import ui.TimerCallback;

import host.BackCallback;
import androidx.fragment.app.FragmentTransaction;

import app.ads.loader.InterstitialLoader;
import app.ads.loader.SecondaryAdLoader;
import app.ads.loader.ScreenTracker;

import events.RadioEvent;

import callbacks.FavoritesCallback;
import app.radio.ui.ToastResultCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import app.recent.RecentFragment;
import shared.CallbackDispatcher;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Implements both the drawer item listener and the click listener, so drawer selections reach
 * onNavigationItemSelected and the two player buttons reach onClick.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Static flag written only by MediaPlayerServiceReceiver: true on PLAYING_RADIO, and false on
     * PAUSED_RADIO or STOPPED_RADIO. onResume reads it to choose between refreshing the player bar
     * and hiding it.
     */
    public static boolean isRadioPlaying = false;
    /**
     * Set to the newest activity in onCreate; the notification setup calls pass this field rather
     * than this.
     */
    public static MainActivity instance;
    /**
     * Static holder for the banner; loadBannerAd clears its children and adds a fresh AdView each
     * time it runs.
     */
    public static FrameLayout adContainer;
    public static AdView staticBannerAd;
    public ImageView logoImage;
    public TextView stationName;
    public DrawerLayout drawerLayout;
    public RelativeLayout volumeBar;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Registered in onResume and unregistered in onPause, so player broadcasts update the bar only
     * while the screen is in the foreground.
     */
    public final MediaPlayerServiceReceiver playerReceiver = new MediaPlayerServiceReceiver();
    /**
     * A new instance is created on each onResume, and onPause unregisters whichever instance is
     * current.
     */
    public NetworkChangeReceiver networkReceiver;
    public StoreUserData userData;
    public NavigationView navigationView;
    public LinearLayout mainBar;
    public ImageButton pauseButton;
    public ImageButton playButton;
    public RelativeLayout playerBackground;
    public TextView nowPlayingText;
    public View lineView;
    public AdView bannerAd;
    public AdView dialogAdView;
    /**
     * Set when play was requested while the service was being bound but playerService was still
     * null, so the request can be acted on once the service is available.
     */
    public boolean pendingPlay = false;
    public ConsentManager consentManager;
    /**
     * Guards initAds so the ad SDK and loaders are set up at most once per activity instance,
     * however often initAds is called.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    /**
     * Static, so it is shared by every activity instance; stopPlayback pauses it and resets it to
     * null.
     */
    public static RadioPlayerService playerService;
    /**
     * Registered with LocalBroadcastManager for the PlayPauseState action in onCreate and
     * unregistered in onDestroy, so it stays registered while the screen is paused.
     */
    public final PlayPauseReceiver playPauseReceiver = new PlayPauseReceiver(1, this);
    public final PlayerServiceConnection serviceConnection = new PlayerServiceConnection(3, this);
    /**
     * Added to the back dispatcher in onCreate with this activity as lifecycle owner, so it is
     * removed together with the activity.
     */
    public final BackCallback backCallback = new BackCallback(3, this, true);

    /**
     * Opens the app's own store page by package name. It tries the market scheme first, which a
     * store app handles. If no activity handles it, it falls back to the web listing in a browser.
     * A failure of that second start is not caught here.
     */
    public static void openStoreListing(Context context) {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only the pause and play buttons have this activity as click listener; any other id falls
     * through the switch with no effect.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.main_pause:
                    try {
                        // When already bound, the pause goes through setPlaybackState, which may
                        // show an interstitial first. The buttons are swapped here at once, before
                        // any ad closes.
                        if (Constants.serviceBound) {
                            setPlaybackState(false);
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                        } else {
                            // Not bound: the service is started, then bound, and paused only if a
                            // bound instance already exists.
                            Intent intent = new Intent(this, RadioPlayerService.class);
                            startService(intent);
                            // serviceBound holds the result of bindService.
                            // Every true branch in this class treats it as "service bound" and
                            // acts on the views or the bound service directly.
                            Constants.serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                            if (Constants.serviceBound && playerService != null) {
                                playerService.pause();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case R.id.main_play:
                    try {
                        // Mirrors the pause case: it swaps to the pause button at once and lets
                        // setPlaybackState decide whether an ad comes first.
                        if (Constants.serviceBound) {
                            setPlaybackState(true);
                            pauseButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                        } else {
                            Intent intent = new Intent(this, RadioPlayerService.class);
                            startService(intent);
                            Constants.serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                            if (Constants.serviceBound) {
                                if (playerService != null) {
                                    playerService.play();
                                } else {
                                    // A bind connects asynchronously, so playerService can still
                                    // be null right after bindService returns; pendingPlay records
                                    // the request instead of playing.
                                    pendingPlay = true;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
        }
    }

    /**
     * Order matters here: the layout is set before any findViewById, and instance is set before
     * the notification setup below passes it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;
        userData = new StoreUserData(this);

        playerBackground = findViewById(R.id.rl_player_background);
        nowPlayingText = findViewById(R.id.now_playing);

        // Reset for each new activity, so a later onDestroy ends the process only if the flag is
        // set again.
        Constants.exitOnDestroy = false;

        try {
            Context context = getApplicationContext();
            // One ConsentManager is kept in its static field and reused by later instances. It is
            // built with the application context, so it does not hold this activity.
            if (ConsentManager.instance == null) {
                ConsentManager.instance = new ConsentManager(context, 15);
            }
            consentManager = ConsentManager.instance;

            // The listener gets this activity for the asynchronous consent result. The synchronous
            // check just below covers a consent status that is already stored.
            consentManager.gatherConsent(this,
                    new ConsentUpdateListener(this)
            );

            zzj consentInformation = (zzj) consentManager.consentInformation;
            // Status is 0 (unknown) when the check on consentInformation fails or no value is
            // stored, and ads are not started from this path.
            int consentStatus;
            if (!consentInformation.hasPreferences()) {
                consentStatus = 0;
            } else {
                consentStatus = consentInformation.store.preferences.getInt("consent_status", 0);
            }

            // Ads may start once consent is not required or already obtained
            if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                initAds();
            }

            SessionManager sessionManager = SessionManager.from(this);
            sessionManager.launchMode = 1;
            SessionTask sessionTask = new SessionTask(sessionManager, 0);
            // The task runs on the main thread once the token completes.
            sessionManager.token.addOnSuccessListener(TaskExecutors.MAIN_THREAD, sessionTask);

            // Firebase apps are listed and analytics is obtained before the event is logged; the
            // event itself goes through MyApplication.analytics.
            FirebaseApp.getApps(this);
            FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.analytics_item_id_1));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.analytics_item_name_1));
            MyApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            MyApplication.analytics.setAnalyticsCollectionEnabled(true);
            // setSessionTimeoutDuration takes milliseconds, so 1000000 sets a session timeout of
            // about 16.7 minutes (1000000 / 60000).
            MyApplication.analytics.setSessionTimeoutDuration(1000000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            navigationView = findViewById(R.id.navigation_view);
            // The more and about entries stay visible only when isPremium and isAdFree are both
            // true. If either one is false, both entries are hidden.
            if (!MyApplication.isPremium || !MyApplication.isAdFree) {
                MenuItem moreItem = navigationView.getMenu().findItem(R.id.drawer_more);
                moreItem.setVisible(false);
                MenuItem aboutItem = navigationView.getMenu().findItem(R.id.drawer_about);
                aboutItem.setVisible(false);
            }
            navigationView.setNavigationItemSelectedListener(this);
            drawerLayout = findViewById(R.id.drawer_layout);
            volumeBar = findViewById(R.id.lyt_volumeBar);

            adContainer = findViewById(R.id.ad_view_container);
            // The runnable is posted to the ad container, so it runs on the main thread after the
            // current onCreate work has finished.
            adContainer.post(new TaggedRunnable(13, this));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // The buttons are looked up outside the try blocks, so they are assigned even when the
        // drawer or ad setup above throws.
        pauseButton = findViewById(R.id.main_pause);
        playButton = findViewById(R.id.main_play);
        try {
            mainBar = findViewById(R.id.main_bar);

            // Only the checked drawer item is restored here; the fragment manager restores the
            // fragment. The else branch and the notification setup below run only when there is
            // no saved state; the receiver, service binding, click listeners and back callback
            // are set up for every new instance.
            if (savedInstanceState != null) {
                // onSaveInstanceState always stores 0, so a restored activity checks the first
                // drawer item.
                navigationView.getMenu().getItem(savedInstanceState.getInt("selected_index")).setChecked(true);
            } else {


                FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();

                // RecentFragment is the starting screen. The same tag is used for every fragment
                // placed in the container.
                transactionBuilder.add(R.id.fragment_container, new RecentFragment(), "collapsing_toolbar");

                transactionBuilder.commit();


                volumeBar.setVisibility(View.GONE);
                // On a first start, a non-empty link extra in the launch intent is opened in a
                // browser; a null or empty value is ignored.
                String link = getIntent().getStringExtra("link");
                if (link != null && !link.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(link));
                    startActivity(browserIntent);
                }
            }

            // Listen for play/pause state broadcasts
            LocalBroadcastManager.getInstance(this).registerReceiver(playPauseReceiver, new IntentFilter("PlayPauseState"));
            // Calling startService before bindService keeps the service running after a later
            // unbind. Binding is skipped when the shared flag already reports a bound service.
            if (!Constants.serviceBound) {
                Intent intent = new Intent(this, RadioPlayerService.class);
                startService(intent);
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            }
            logoImage = findViewById(R.id.main_bar_logo);
            stationName = findViewById(R.id.main_bar_station);
            pauseButton.setOnClickListener(this);
            playButton.setOnClickListener(this);

            getOnBackPressedDispatcher().addCallback(this, backCallback);

            if (savedInstanceState == null) {
                try {
                    // From Android 13, posting notifications needs a runtime permission. When it
                    // is missing, a request with code 101 is sent and notification setup waits for
                    // onRequestPermissionsResult. On older versions, with the permission granted,
                    // or on an exception, notifications are initialized at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        String permission = Manifest.permission.POST_NOTIFICATIONS;
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{permission}, 101);
                        } else {
                            MyApplication.initNotifications(MainActivity.instance);
                        }
                    } else {
                        MyApplication.initNotifications(MainActivity.instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.initNotifications(MainActivity.instance);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Both banners are destroyed before the receivers and the service connection are
            // released.
            if (staticBannerAd != null) {
                staticBannerAd.destroy();
            }
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playPauseReceiver);
            // Unbinding happens only when the shared flag says bound, because unbindService on a
            // connection that is not bound throws.
            if (Constants.serviceBound && serviceConnection != null) {
                unbindService(serviceConnection);
            }
            // When exitOnDestroy is set, the service is stopped and the process ends. System.exit
            // does not return normally, so super.onDestroy is not reached in that case.
            if (Constants.exitOnDestroy) {
                // Stop the Service
                Intent stopService = new Intent(this, RadioPlayerService.class);
                stopService(stopService);
                System.exit(1);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Returns true for each handled drawer id, and false for unknown ids or when any step throws.
     * Entries that replace the fragment do so only if the item was not already checked, so tapping
     * the current entry just closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.drawer_about: {
                    if (!item.isChecked()) {
                        item.setChecked(true);
                        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, new AboutFragment(), "collapsing_toolbar");
                        transaction.commit();
                    }
                    drawerLayout.closeDrawers();
                    break;
                }
                case R.id.drawer_favorite: {
                    if (!item.isChecked()) {
                        item.setChecked(true);
                        // Counts the rows in the favorites table and closes the cursor before the
                        // fragment or ad step. An empty table, or a failed moveToFirst, gives
                        // false, and the list is then shown at once without an ad.
                        final Cursor cursor = new DatabaseHandler(this).getReadableDatabase()
                                .rawQuery("SELECT COUNT(*) FROM tbl_radio_favorite", null);
                        final boolean hasFavorites = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        if (hasFavorites) {
                            // When favorites exist, only users with both adFreeEnabled and
                            // adFreeVerified skip the secondary ad. Everyone else gets it with a
                            // FavoritesCallback built from this activity.
                            if (MyApplication.adFreeEnabled && MyApplication.adFreeVerified) {
                                showFavorites();
                            }
                            else {
                                SecondaryAdLoader.getInstance().show(new FavoritesCallback(this));
                            }
                        }
                        else {
                            showFavorites();
                        }
                    }
                    drawerLayout.closeDrawers();
                    break;
                }
                case R.id.drawer_more: {
                    // The entry is hidden before the external app list opens.
                    navigationView.findViewById(R.id.drawer_more).setVisibility(View.GONE);
                    AppUtils.openMoreApps(this);
                    break;
                }
                case R.id.drawer_night_mode: {
                    // Toggles the stored theme: 1 switches to 0 with night mode off, and
                    // anything else switches to 1 with night mode on.
                    if (userData.getInt("select_theme_new") != 1) {
                        userData.setInt(1, "select_theme_new");
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    }
                    else {
                        userData.setInt(0, "select_theme_new");
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                    // The activity is finished and started again with zero-duration animations, so
                    // the new default night mode and applyThemeColors take effect in a fresh
                    // instance. themeChanged is set after the restart is requested.
                    final Intent intent = new Intent(this, MainActivity.class);
                    finish();
                    startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, 0, 0).toBundle());
                    Constants.themeChanged = true;
                    break;
                }
                case R.id.drawer_privacy: {
                    // Shows the consent privacy options form; its result goes to a
                    // ToastResultCallback built with this activity.
                    UserMessagingPlatform.showPrivacyOptionsForm(this, new ToastResultCallback(0, this));
                    break;
                }
                case R.id.drawer_rate: {
                    MainActivity.openStoreListing(this);
                    break;
                }
                case R.id.drawer_recent: {
                    if (!item.isChecked()) {
                        item.setChecked(true);
                        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, new RecentFragment(), "collapsing_toolbar");
                        transaction.commit();
                    }
                    drawerLayout.closeDrawers();
                    break;
                }
                case R.id.drawer_timer: {
                    // The drawer closes before the ad step, and the selected item is passed on
                    // inside the dispatcher together with this activity.
                    drawerLayout.closeDrawers();
                    ScreenTracker.getInstance().showAdThen(new CallbackDispatcher(15, this, item));
                    break;
                }
                default: {
                    return false;
                }
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onPause() {
        // Pauses both ads, then unregisters the two receivers that onResume registered. An
        // exception at any step skips the rest of this block, but super.onPause still runs.
        try {
            if (staticBannerAd != null) {
                staticBannerAd.pause();
            }
            if (bannerAd != null) {
                bannerAd.pause();
            }
            if (playerReceiver != null)
                unregisterReceiver(playerReceiver);
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * 101 is the code used by the permission request in onCreate. Notifications are initialized
     * whether the permission was granted or denied, because grantResults is not read.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            MyApplication.initNotifications(MainActivity.instance);
        }
    }

    @Override
    public final void onResume() {

        try {
            // applyThemeColors runs on every resume, so the drawer and player bar follow the
            // stored theme after the night-mode restart. The service's appContext is pointed at
            // this activity each time.
            applyThemeColors();
            RadioPlayerService.appContext = this;

            if (staticBannerAd != null) {
                staticBannerAd.resume();
            }
            if (bannerAd != null) {
                bannerAd.resume();
            }
            // With isRadioPlaying true, the bar is refreshed from the service's current station.
            // Otherwise it is hidden until a later state broadcast makes updateNowPlaying show it
            // again.
            if (isRadioPlaying) {
                updateNowPlaying();
            } else {
                mainBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Register receivers for the player state messages and for network changes
            networkReceiver = new NetworkChangeReceiver();
            // From API 33 registration passes the export flag. Older versions use the plain
            // registerReceiver call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            // All five player actions go to MediaPlayerServiceReceiver. On Android 13 and later
            // the receiver is registered as not exported, so only this app's broadcasts reach it.
            IntentFilter filter = new IntentFilter();
            filter.addAction("PLAYING_RADIO");
            filter.addAction("STOPPED_RADIO");
            filter.addAction("PAUSED_RADIO");
            filter.addAction("BUFFERING_RADIO");
            filter.addAction("ERROR_RADIO");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(playerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(playerReceiver, filter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Always stores index 0, whichever drawer item is checked; onCreate reads it back to check an
     * item on restore.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_index", 0);
    }

    @Override
    public final void onStart() {
        try {
            // Registered here and unregistered in onStop, so RadioEvent delivery to setMusicPlay
            // happens only between those two calls.
            EventBus.getDefault().register(this);

            // The rating prompt: AppRate.with creates its one instance on the first call.
            AppRate appRate = AppRate.with(this);

            // Counters are set before monitor() so the prompt uses them.
            appRate.setInstallDays(4);
            // With these values, the prompt needs at least 4 days since install and 10 launches,
            // and a later reminder waits 5 days.
            appRate.setLaunchTimes(10);

            appRate.setRemindInterval(5);

            appRate.setShowLaterButton(true);
            appRate.setDebug(false);
            appRate.setOnClickButtonListener(new TimerCallback());
            appRate.monitor();
            // Checks the counters that monitor() has just updated for this start, and shows the
            // rating dialog only when they are met.
            AppRate.showRateDialogIfMeetsConditions(this);

            // Tracker settings are applied before start(), as for the rating prompt above.
            SplashAdTracker tracker = SplashAdTracker.getInstance(this);
            tracker.pageFrequency = 5;
            tracker.maxPagesBeforeSkip = 13;
            tracker.skipAfterTimeout = false;
            tracker.start();
            SplashAdTracker.attach(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMusicPlay(RadioEvent event) {
        // Subscribed only; the event needs no handling here
    }

    /**
     * Draws an int from 1 to 50: Math.random() * 50 + 1 lies in [1, 51), and the cast truncates
     * it. Values from 42 to 50 (9 of 50, or 18 percent) may lead to an interstitial; all other
     * values apply the change directly. Example: 0.85 * 50 + 1 = 43.5, which truncates to 43,
     * above 41.
     */
    public final void setPlaybackState(boolean shouldPlay) {
        try {
            int min = 1;
            int max = 50;
            int random = (int) ((Math.random() * max) + min);
            if (random > 41) {
                // When the user is ad-free or premium, the change is applied at once, without the ad.
                if (!MyApplication.isAdFree && !MyApplication.isPremium) {
                    // The holder is given this activity and shouldPlay, so the requested state
                    // travels with the ad result.
                    InterstitialLoader.getInstance().show(new ResultCallbackHolder(this, shouldPlay, 1));
                } else {
                    applyPlaybackState(shouldPlay);
                }
            } else {
                applyPlaybackState(shouldPlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the shared bound flag and on playerService. Both bound paths also set which button
     * is visible; the unbound path leaves the buttons as they are.
     */
    public final void applyPlaybackState(boolean shouldPlay) {
        Intent intent;
        // With shouldPlay false the play button is shown; with true the pause button is shown.
        if (Constants.serviceBound) {
            if (!shouldPlay) {
                // Pauses only when a bound instance exists and is playing. Otherwise the service
                // is started and bound again, and the bar is still shown with the play button.
                if (playerService != null && RadioPlayerService.isPlaying()) {
                    playerService.pause();

                } else {
                    intent = new Intent(this, RadioPlayerService.class);
                    startService(intent);
                    this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                }
                mainBar.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            } else {
                // If the stream is already playing, it is paused first and then played, so a play
                // request made while playing runs pause followed by play.
                if (RadioPlayerService.isPlaying()) {
                    playerService.pause();
                }
                if (playerService != null) {
                    playerService.play();
                }
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }

        } else {
            intent = new Intent(this, RadioPlayerService.class);
            startService(intent);
            Constants.serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            // Example: the bind succeeds but the connection has not arrived yet, so playerService
            // is null, nothing plays here, and pendingPlay becomes true. If playerService is
            // already set, play() runs and pendingPlay becomes false.
            if (Constants.serviceBound && playerService != null) {
                playerService.play();
            }
            // Otherwise (e.g. after Stop unbound it) the connection plays once it is made.
            pendingPlay = playerService == null;
        }
    }

    /**
     * Links the caller's toolbar to drawerLayout through an ActionBarDrawerToggle, so drawerLayout
     * must already be set by onCreate. syncState after adding the listener makes the toolbar icon
     * match whether the drawer is open.
     */
    public final void setupDrawer(Toolbar toolBar) {
        try {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every choice keys on the stored select_theme_new value: 1 means night, and any other value,
     * including 0, means day. Night checks the switch, uses the night backgrounds and white
     * station text, and hides the divider line. Day uses the light backgrounds and gray station
     * text, and shows the line.
     */
    public final void applyThemeColors() {
        try {
            int theme = userData.getInt("select_theme_new");

            Menu menu = navigationView.getMenu();
            final MenuItem nightModeItem = menu.findItem(R.id.drawer_night_mode);
            // The night mode item's action view is cast to SwitchCompat. A failing cast or lookup
            // is caught below, and the remaining color changes are then skipped.
            final SwitchCompat switchCompat = (SwitchCompat) nightModeItem.getActionView();
            switchCompat.setChecked(theme == 1);
            navigationView.setBackgroundResource(theme == 1 ? R.color.night_click : R.color.white_click);
            MenuItem otherItem = menu.findItem(R.id.drawer_other);
            // The section title is wrapped again in a span over its full length, so its text
            // appearance follows the theme.
            SpannableString spanString = new SpannableString(otherItem.getTitle());
            if (theme == 1) {
                spanString.setSpan(new TextAppearanceSpan(this, R.style.TextAppearanceNight), 0, spanString.length(), 0);
            } else {
                spanString.setSpan(new TextAppearanceSpan(this, R.style.TextAppearanceDay), 0, spanString.length(), 0);
            }
            otherItem.setTitle(spanString);

            findViewById(R.id.fragment_container).setBackgroundResource(theme == 1 ? R.color.background_color_night : R.color.background_color);

            playerBackground.setBackgroundResource(theme == 1 ? R.color.night_click : R.color.white_click);

            stationName = findViewById(R.id.main_bar_station);
            stationName.setTextColor(theme == 1 ? Color.WHITE : Color.GRAY);
            nowPlayingText.setTextColor(Color.GRAY);

            lineView = findViewById(R.id.view_line);
            if (theme == 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unbinds only when the flag says bound, and prints an IllegalArgumentException from a
     * connection that is not registered. It then clears the flag, stops the service and shows the
     * play button. After this, the next play goes through the unbound paths, which start and bind
     * the service again.
     */
    public final void stopPlayback() {
        // unBind the service and release the player object
        if (Constants.serviceBound && serviceConnection != null) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        try {
            Constants.serviceBound = false;
            // Stop the Service
            Intent stopService = new Intent(this, RadioPlayerService.class);
            stopService(stopService);
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            // playerService is paused and then cleared. If it is already null, the exception is
            // caught after the buttons have been switched, and the field stays null.
            playerService.pause();
            playerService = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Brings the home screen to the front without finishing this activity, so the activity and the
     * started service are left in the background.
     */
    public final void goHome() {
        try {
            Intent backToHome = new Intent(Intent.ACTION_MAIN);
            backToHome.addCategory(Intent.CATEGORY_HOME);
            backToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(backToHome);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If currentRadio is null, the exception is caught before mainBar is shown, so the bar keeps
     * its previous visibility.
     */
    public final void updateNowPlaying() {
        try {
            // Reads the station from the service's static field. Its website value is loaded as
            // the logo, and its streamUrl is shown as the station name.
            Radio activeStation = RadioPlayerService.currentRadio;

            if (logoImage != null) {
                RequestCreator request = Picasso.get().load(activeStation.website);
                // The launcher icon serves both as the placeholder while loading and as the image
                // on failure.
                request.placeholder(R.mipmap.ic_launcher);
                request.error(R.mipmap.ic_launcher);
                request.into(logoImage);
            }
            stationName.setText(activeStation.streamUrl);

            mainBar.setVisibility(View.VISIBLE);


            // The buttons change only when the player exists; otherwise they keep their previous
            // state.
            if (RadioPlayerService.exoPlayer != null) {
                if (RadioPlayerService.isPlaying()) {
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a new AdView and replaces the container's content with it. The unit id and
     * size are set before loadAd, as AdView requires. AppUtils computes the size from the
     * container.
     */
    public final void loadBannerAd() {
        try {
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getString(R.string.admob_banner_unit_id));

            adContainer.removeAllViews();
            adContainer.addView(bannerAd);

            AdSize adSize = AppUtils.getAdSize(this, adContainer);
            bannerAd.setAdSize(adSize);

            if (bannerAd != null) {
                bannerAd.loadAd(AppUtils.createAdRequest());
            }
            bannerAd.setAdListener(new MainAdListener(this, 1));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Replaces the current fragment with the favorites list under the shared tag. The drawer
     * handler calls it directly for users without an ad and for an empty favorites table.
     */
    public final void showFavorites() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new FavoritesFragment(), "collapsing_toolbar");
            transaction.commit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Does the same swap as the recent drawer entry, but does not change which drawer item is
     * checked.
     */
    public final void showFragment() {
        try {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.fragment_container, new RecentFragment(), "collapsing_toolbar");
            tx.commit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Builds a dialog that holds a medium rectangle ad inside a vertical layout. Each of the three
     * buttons gets a MainDialogClickListener with its own index: 0 for quit, 1 for minimize and 2
     * for cancel.
     */
    public final void showQuitDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(R.string.app_name);
            builder.setMessage(getResources().getString(R.string.message));

            // Each call replaces dialogAdView with a new view. It is loaded before the dialog is
            // shown, so the ad can fill in while the dialog is open.
            dialogAdView = new AdView(this);
            dialogAdView.setAdUnitId(getResources().getString(R.string.admob_banner_unit_id));
            dialogAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            dialogAdView.setAdListener(new MainAdListener(this, 0));

            if (dialogAdView != null) {
                dialogAdView.loadAd(AppUtils.createAdRequest());
            }

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(dialogAdView);

            builder.setView(layout);

            builder.setPositiveButton(getResources().getString(R.string.quit), new MainDialogClickListener(this, 0));

            // Attach the minimize button to the Dialog
            builder.setNegativeButton(getResources().getString(R.string.minimize), new MainDialogClickListener(this, 1));

            // Attach the cancel button to the Dialog
            builder.setNeutralButton(getResources().getString(R.string.cancel), new MainDialogClickListener(this, 2));

            builder.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getAndSet(true) returns the previous value: the first call sees false and goes on, and every
     * later call sees true and returns. The flag stays set even if setup throws, so a failure is
     * not retried on this instance.
     */
    public final void initAds() {
        if (adsInitialized.getAndSet(true)) return;
        try {
            // The ad SDK is initialized before the interstitial, screen and secondary loaders
            // start loading.
            MobileAds.initialize(this);
            InterstitialLoader.getInstance().load(this);

            ScreenTracker.getInstance().load(this);

            SecondaryAdLoader.getInstance()
                    .load(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As an inner class, it can call the activity's updateNowPlaying and set the static
     * isRadioPlaying. ERROR_RADIO and BUFFERING_RADIO refresh the bar without changing the flag.
     * PLAYING_RADIO sets the flag to true, and PAUSED_RADIO or STOPPED_RADIO set it to false, each
     * followed by a refresh. Other actions and a null action are ignored.
     */
    public class MediaPlayerServiceReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "ERROR_RADIO":
                    case "BUFFERING_RADIO":
                        updateNowPlaying();
                        break;
                    case "PLAYING_RADIO":
                        isRadioPlaying = true;
                        updateNowPlaying();
                        break;
                    case "PAUSED_RADIO":
                    case "STOPPED_RADIO":
                        isRadioPlaying = false;
                        updateNowPlaying();
                        break;
                }
            }
        }
    }
}
