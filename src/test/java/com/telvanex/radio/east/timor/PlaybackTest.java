/*
 * Plays stations from the Trending list, a category and the search screen, and drives playback
 * through the bar's buttons, the notification's buttons and connectivity broadcasts. Each test
 * opens home, taps a row and waits until the notification text reads "Playing". The assertions
 * then read RadioPlayerService's static player and the bar views of MainActivity or
 * ActivityCategoryDetails. newProcess runs before every test and resets the statics the player
 * path reads, since they survive between tests of the class. waitFor polls for up to 8 s and then
 * asserts, so a state that never arrives fails the test.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.activities.MyApplication;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.recent.RecentFragment;
import app.ui.RadioListFragment;
import dialogs.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Host's part: each test starts the app as a new process would, but the classes (and so the
     * app's statics) live on between the tests of a class; put back the statics this path reads.
     */
    @Before
    public void newProcess() {
        // The previous test's player is released before its reference is dropped, so it does not
        // keep running into this test.
        if (RadioPlayerService.exoPlayer != null) RadioPlayerService.exoPlayer.release();
        RadioPlayerService.exoPlayer = null;
        RadioPlayerService.instance = null;
        RadioPlayerService.appContext = null;
        // An empty Radio rather than null, matching a fresh start with no station chosen.
        RadioPlayerService.currentRadio = new Radio();
        RadioPlayerService.sourceScreen = 0;
        RadioPlayerService.autoPlayPending = false;
        RadioPlayerService.loadingDialog = null;
        MainActivity.playerService = null;
        MainActivity.isRadioPlaying = false;
        Constants.serviceBound = false;
        Constants.exitOnDestroy = false;
    }

    // The stand-in's stations (stubs/apiserver/data.txt): 101 "Radio Timor Leste" (WAV), 102 "Radio
    // Nasional Lorosae" (HLS playlist of MP3 segments), 301 "Dili Hits FM" in category "Music".

    @Test
    public void stationTapPlaysAndTheBarPausesAndResumes() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        tap(host, main, "Radio Timor Leste");
        waitFor(host, () -> "Playing".equals(text(host)));
        // One tap records exactly one play of station 101 on the server.
        assertEquals(1, Host.server.playCount("101"));
        assertTrue(Host.server.countRequests("GET /stream/101.wav") >= 1);
        // getShownDialogs keeps dialogs that were already shown, so the loading dialog is found
        // even after playback has begun.
        LoadingDialog loading = (LoadingDialog) shownDialog(LoadingDialog.class);
        assertEquals(main.getString(R.string.radio_loading), loading.messageView.getText().toString());
        assertEquals("Radio Timor Leste", title(host));
        assertEquals(View.VISIBLE, main.mainBar.getVisibility());
        assertEquals("Radio Timor Leste", main.stationName.getText().toString());
        assertEquals(View.VISIBLE, main.pauseButton.getVisibility());

        main.pauseButton.performClick();
        host.run(300);
        // Pausing clears the player's play-when-ready flag, and the notification text and the
        // bar's play button follow it.
        assertFalse(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals("Paused", text(host));
        assertEquals(View.VISIBLE, main.playButton.getVisibility());

        main.playButton.performClick();
        waitFor(host, () -> "Playing".equals(text(host)));
        assertTrue(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, main.pauseButton.getVisibility());
    }

    @Test
    public void barStillPausesAndResumesAfterTheMainScreenIsRecreated() throws Exception {
        Host host = new Host();
        home(host);
        // The system recreates the screen from its saved state (a configuration change, a restored process).
        host.activities.get(host.activities.size() - 1).recreate();
        MainActivity main = (MainActivity) host.top();
        // The recreated MainActivity is a new instance, so its Trending rows are awaited before
        // the tap.
        waitFor(host, () -> trending(main).getChildCount() > 3);
        tap(host, main, "Radio Maubere");
        waitFor(host, () -> "Playing".equals(text(host)));

        main.pauseButton.performClick();
        host.run(300);
        assertFalse(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
        main.playButton.performClick();
        waitFor(host, () -> "Playing".equals(text(host)));
        assertEquals(View.VISIBLE, main.pauseButton.getVisibility());
    }

    @Test
    public void everyBarTapOfAPremiumUserTakesEffect() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        tap(host, main, "Radio Timor Leste");
        waitFor(host, () -> "Playing".equals(text(host)));
        // A static flag, reset in finally so later tests run without it.
        MyApplication.isPremium = true;
        try {
            // About one tap in six draws the ad's turn, which a premium user goes without.
            for (int i = 0; i < 12; i++) {
                // Each tap gets only 100 ms, and every pause and play must have changed the player
                // by then.
                main.pauseButton.performClick();
                host.run(100);
                assertFalse(RadioPlayerService.exoPlayer.getPlayWhenReady());
                main.playButton.performClick();
                host.run(100);
                assertTrue(RadioPlayerService.exoPlayer.getPlayWhenReady());
            }
        } finally {
            MyApplication.isPremium = false;
        }
    }

    @Test
    public void notificationButtonsPauseResumeAndStop() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        tap(host, main, "Radio Timor Leste");
        waitFor(host, () -> "Playing".equals(text(host)));

        // The notification's play/pause button toggles, so the same id pauses here and resumes
        // below.
        notificationButton(host, R.id.iv_player_station_play_pause).performClick();
        host.run(300);
        assertFalse(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals("Paused", text(host));
        assertEquals(View.VISIBLE, main.playButton.getVisibility());

        notificationButton(host, R.id.iv_player_station_play_pause).performClick();
        host.run(300);
        assertTrue(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals("Playing", text(host));
        assertEquals(View.VISIBLE, main.pauseButton.getVisibility());

        notificationButton(host, R.id.iv_player_station_stop).performClick();
        host.run(300);
        // Stop releases the player to null and cancels the notification.
        assertNull(RadioPlayerService.exoPlayer);
        assertEquals(0, notifications(host).getActiveNotifications().length);
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
        // Each loading took a Wi-Fi lock; none is left held.
        assertEquals(0, shadowOf((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).getActiveLockCount());

        // After Stop the service is bound anew: the next tap must still play.
        tap(host, main, "Radio Timor Leste");
        waitFor(host, () -> "Playing".equals(text(host)));
        // Two requests for the WAV: one for the first play and one for the replay after Stop.
        assertEquals(2, Host.server.countRequests("GET /stream/101.wav"));
    }

    @Test
    public void playingStationResumesAfterTheNetworkReturnsAndAPausedOneStaysPaused() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        tap(host, main, "Radio Timor Leste");
        waitFor(host, () -> "Playing".equals(text(host)));

        networkBlip(host);
        // When the network returns, the stream is opened again, giving a second request, and the
        // test waits for the player to reach state 3 before checking that it plays.
        waitFor(host, () -> Host.server.countRequests("GET /stream/101.wav") == 2);
        waitFor(host, () -> RadioPlayerService.exoPlayer.getPlaybackState() == 3);
        assertTrue(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals("Playing", text(host));

        main.pauseButton.performClick();
        host.run(300);
        networkBlip(host);
        // A paused station gets a full second after the blip, yet makes no new stream request and
        // stays paused.
        host.run(1000);
        assertEquals(2, Host.server.countRequests("GET /stream/101.wav"));
        assertFalse(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals("Paused", text(host));
    }

    @Test
    public void tappingAnotherStationSwitchesAndTheSameOnePauses() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        tap(host, main, "Radio Timor Leste");
        waitFor(host, () -> "Playing".equals(text(host)));

        tap(host, main, "Radio Nasional Lorosae");
        // The HLS station loads its playlist first and then its segments under /stream/seg/102/.
        waitFor(host, () -> Host.server.countRequests("GET /stream/seg/102/") >= 1);
        waitFor(host, () -> RadioPlayerService.exoPlayer.getPlaybackState() == 3);
        assertEquals(1, Host.server.playCount("102"));
        // The switch records one playlist request and one play.
        assertEquals(1, Host.server.countRequests("GET /stream/102.m3u8"));
        assertEquals("Radio Nasional Lorosae", title(host));
        assertEquals("Playing", text(host));
        assertEquals("Radio Nasional Lorosae", main.stationName.getText().toString());

        // Tapping the station that is already playing pauses it rather than restarting it.
        tap(host, main, "Radio Nasional Lorosae");
        host.run(300);
        assertFalse(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertEquals("Paused", text(host));
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
    }

    @Test
    public void unreachableStreamShowsRadioNotPlay() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        Host.server.stop();
        Host.server = null; // the next Host starts it again
        tap(host, main, "Radio Timor Leste");
        // Without a server the stream fails, which shows as the radio_not_play toast, the
        // dismissed loading dialog and the visible play button.
        waitFor(host, () -> ShadowToast.showedToast(main.getString(R.string.radio_not_play)));
        host.run(300);
        assertFalse(RadioPlayerService.exoPlayer.getPlayWhenReady());
        assertFalse(RadioPlayerService.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
    }

    @Test
    public void categoryStationPlaysWithItsBarAndStopsFromTheNotification() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        ActivityCategoryDetails details = openCategory(host, main, "Music");
        // Rows in the category screen are found by title in the same way as Trending rows, and the
        // bar is asserted on the details screen.
        row(details.recyclerView, "Dili Hits FM").performClick();
        waitFor(host, () -> "Playing".equals(text(host)));
        assertEquals(1, Host.server.playCount("301"));
        assertEquals("Dili Hits FM", title(host));
        assertEquals(View.VISIBLE, details.mainBar.getVisibility());
        assertEquals("Dili Hits FM", details.stationName.getText().toString());
        assertEquals(View.VISIBLE, details.pauseButton.getVisibility());

        notificationButton(host, R.id.iv_player_station_stop).performClick();
        host.run(300);
        assertNull(RadioPlayerService.exoPlayer);
        assertEquals(0, notifications(host).getActiveNotifications().length);
        assertEquals(View.VISIBLE, details.playButton.getVisibility());
    }

    @Test
    public void stopFromTheNotificationAfterTheSearchScreenReleasesThePlayer() throws Exception {
        Host host = new Host();
        MainActivity main = home(host);
        main.findViewById(R.id.menu_search_screen).performClick();
        ActivitySearch search = (ActivitySearch) host.run(300);
        search.searchInput.setText("Dili");
        // The IME search action on searchInput runs the search, and "Dili" yields two rows.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(host, () -> search.recyclerView.getChildCount() == 2);
        row(search.recyclerView, "Voz de Dili").performClick();
        waitFor(host, () -> "Playing".equals(text(host)));
        assertEquals("Voz de Dili", title(host));

        notificationButton(host, R.id.iv_player_station_stop).performClick();
        host.run(300);
        assertNull(RadioPlayerService.exoPlayer);
        assertEquals(0, notifications(host).getActiveNotifications().length);
    }

    // ---- the user's and the system's side

    static MainActivity home(Host host) {
        // Uses the same splash extra as HomeTest's start, runs 500 ms, then waits for more than
        // three Trending rows.
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        MainActivity main = (MainActivity) host.run(500);
        waitFor(host, () -> trending(main).getChildCount() > 3);
        return main;
    }

    static RecyclerView trending(MainActivity main) {
        RecentFragment home = (RecentFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // The first RadioListFragment whose view exists holds the Trending list.
            if (f instanceof RadioListFragment && ((RadioListFragment) f).recyclerView != null) return ((RadioListFragment) f).recyclerView;
        }
        throw new AssertionError("no Trending list");
    }

    static void tap(Host host, MainActivity main, String title) {
        row(trending(main), title).performClick();
        host.run(200);
    }

    /** The row of a station list whose title is shown, as the user finds it. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.row_label);
            // contentEquals compares the shown CharSequence. The method returns the relativeLayout
            // inside the row, which is the view callers click.
            if (label != null && title.contentEquals(label.getText())) return row.findViewById(R.id.relativeLayout);
        }
        throw new AssertionError("no row " + title);
    }

    /** The home's Categories tab, then the named category. */
    static ActivityCategoryDetails openCategory(Host host, MainActivity main, String name) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).view.performClick();
        RecyclerView grid = main.findViewById(R.id.recyclerViewCategory);
        waitFor(host, () -> grid.getChildCount() > 3);
        row(grid, name).performClick();
        // Waits until the details screen is on top and its list holds rows.
        waitFor(host, () -> host.top() instanceof ActivityCategoryDetails && ((ActivityCategoryDetails) host.top()).recyclerView.getChildCount() > 0);
        return (ActivityCategoryDetails) host.top();
    }

    /** The system's connectivity broadcast, with the network gone, then back. */
    static void networkBlip(Host host) {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored to its previous state.
        NetworkInfo up = cm.getActiveNetworkInfo();
        // A null active network reads as offline to the broadcast's receivers.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(300);
        shadowOf(cm).setActiveNetworkInfo(up);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(200);
    }

    static NotificationManager notifications(Host host) {
        return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification notification(Host host) {
        // The notification posted under id 1, or null when none is active.
        return shadowOf(notifications(host)).getNotification(1);
    }

    static String title(Host host) {
        Notification n = notification(host);
        // Null when there is no notification. Otherwise the title is passed through
        // String.valueOf, so a missing title reads "null".
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Host host) {
        Notification n = notification(host);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The expanded notification as the system shell draws it; its buttons send their PendingIntents. */
    static View notificationButton(Host host, int id) {
        Notification n = notification(host);
        assertNotNull(n);
        // apply inflates the RemoteViews into a real view tree, so clicking a button sends its
        // PendingIntent as a tap in the shell would.
        return n.bigContentView.apply(host.app, new FrameLayout(host.app)).findViewById(id);
    }

    static Dialog shownDialog(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) return d;
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static void waitFor(Host host, BooleanSupplier condition) {
        // 40 passes of 200 ms give 8 s, and the final assertion fails the test if the condition
        // never held.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) host.run(200);
        assertTrue(condition.getAsBoolean());
    }
}
