/*
 * Drives the app from its splash screen to the main screen's navigation drawer under Robolectric,
 * through a Host helper. The helper launches activities, advances the looper by a number of
 * milliseconds and returns an activity that the tests cast to the screen they expect, and it
 * records every intent that leaves the app in host.outside. Each test builds a fresh Host before
 * calling start(), because every helper reads the host field. The tests cover night mode
 * recreating the screen, the About rows, store links with and without a store app, and the back
 * button ending in the quit dialog.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.activities.MyApplication;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.StoreUserData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import app.recent.RecentFragment;
import app.ui.AboutFragment;
import app.ui.SleepTimerFragment;

/** The drawer and the main screen's controls. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Assigned at the top of each test; start, tap, touch and lastOutside all go through it, so
     * calling them before the assignment fails on a null.
     */
    private Host host;

    /**
     * The premium and ad-free flags are static on MyApplication, so a test that sets them would
     * leave later tests off the free path unless they are reset here after every test.
     */
    @After
    public void notPremium() {
        MyApplication.isPremium = false;
        MyApplication.isAdFree = false;
    }

    private MainActivity start() {
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        // 1500 ms of looper time lets the splash hand over to MainActivity; if another screen is
        // on top, the cast throws ClassCastException instead.
        return (MainActivity) host.run(1500);
    }

    /** A tap on a drawer item. */
    private MainActivity tap(int item) {
        ((NavigationView) host.top().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // 800 ms covers the drawer closing and any recreate; for night mode the activity returned
        // is the new instance, which is why the night test compares it with the old one.
        return (MainActivity) host.run(800);
    }

    private int colour(View view) {
        // This only works while the background is a plain ColorDrawable; any other drawable makes
        // the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Checks each place the theme shows at once: the switch's checked state, the drawer and
     * container backgrounds, whether the divider line is shown, and the overflow icon of the first
     * trending row.
     */
    private void assertColours(MainActivity main, boolean night) {
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(night, ((SwitchCompat) menu.findItem(R.id.drawer_night_mode).getActionView()).isChecked());
        assertEquals(ContextCompat.getColor(main, night ? R.color.night_click : R.color.white_click), colour(main.findViewById(R.id.navigation_view)));
        assertEquals(ContextCompat.getColor(main, night ? R.color.background_color_night : R.color.background_color), colour(main.findViewById(R.id.fragment_container)));
        assertEquals(night ? View.GONE : View.VISIBLE, main.findViewById(R.id.view_line).getVisibility());
        RecyclerView trending = main.findViewById(R.id.recyclerView);
        // Polls up to 100 times at 50 ms, which is 5 s of looper time, for trending rows; if none
        // appear, getChildAt(0) returns null and the next line throws NullPointerException rather
        // than failing an assertion.
        for (int wait = 0; trending.getChildCount() == 0 && wait < 100; wait++) host.run(50);
        ImageView overflow = trending.getChildAt(0).findViewById(R.id.overflow);
        // getCreatedFromResId tells which drawable resource the icon was loaded from, so it can
        // tell white dots from black even though both are plain drawables.
        assertEquals(night ? R.drawable.ic_dots_white : R.drawable.ic_dots_black, shadowOf(overflow.getDrawable()).getCreatedFromResId());
    }

    private int storedTheme() {
        // Reads the preference the app writes; an absent key gives 0, the same as day, so a fresh
        // install counts as day mode.
        return host.app.getSharedPreferences(StoreUserData.PREFS_NAME, Context.MODE_PRIVATE).getInt("select_theme_new", 0);
    }

    /** A finger's tap on a view: down and up at its centre; the ripple rows act once their ripple has run. */
    private void touch(View view) {
        // Both events carry the same down time t, so the view treats them as one gesture; aiming
        // at the centre keeps both inside the view's bounds.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        host.run(100);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        host.run(800);
    }

    private Intent lastOutside() {
        // Throws IndexOutOfBoundsException if nothing has left the app yet.
        return host.outside.get(host.outside.size() - 1);
    }

    @Test
    public void nightModeFlipsTheStoredValueAndTheColoursAcrossTheScreensRestart() throws Exception {
        host = new Host();
        MainActivity day = start();
        assertColours(day, false);

        // Tapping the night-mode item recreates the activity, so the old screen is destroyed and
        // tap returns a different MainActivity; the stored theme goes from 0 to 1.
        MainActivity night = tap(R.id.drawer_night_mode);
        assertNotSame(day, night);
        assertTrue(day.isDestroyed());
        assertEquals(1, storedTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertColours(night, true);

        // A second tap goes back the same way, setting the stored value to 0 and the default night
        // mode to NO.
        MainActivity dayAgain = tap(R.id.drawer_night_mode);
        assertNotSame(night, dayAgain);
        assertEquals(0, storedTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertColours(dayAgain, false);
    }

    @Test
    public void aboutIsOnlyForAPremiumAdFreeUserAndItsRowsWorkThenHomeComesBack() throws Exception {
        host = new Host();
        Menu menu = ((NavigationView) start().findViewById(R.id.navigation_view)).getMenu();
        // On the free path both About and More apps stay hidden.
        assertFalse(menu.findItem(R.id.drawer_about).isVisible());
        assertFalse(menu.findItem(R.id.drawer_more).isVisible());

        MyApplication.isPremium = true;
        MyApplication.isAdFree = true;
        // The flags only take effect on a screen built after they are set, so start() is called
        // again.
        menu = ((NavigationView) start().findViewById(R.id.navigation_view)).getMenu();
        assertTrue(menu.findItem(R.id.drawer_about).isVisible());
        MainActivity main = tap(R.id.drawer_about);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AboutFragment);
        // isShown needs the view and all its parents to be visible, so this checks that the
        // privacy row shows and the website row is hidden.
        assertTrue(main.findViewById(R.id.row_privacy_policy).isShown());
        assertFalse(main.findViewById(R.id.row_website).isShown());
        assertTrue(((TextView) main.findViewById(R.id.txt_app_version_name)).getText().toString().endsWith(" - 2.6.5"));

        touch(main.findViewById(R.id.row_privacy_policy));
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The privacy dialog's custom panel holds a WebView as its first child; the check only
        // asks that the data loaded into it is not empty.
        WebView text = (WebView) ((ViewGroup) privacy.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertFalse(shadowOf(text).getLastLoadData().data.isEmpty());
        assertEquals(main.getString(R.string.alert_dialog_close), privacy.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertFalse(privacy.isShowing());

        touch(main.findViewById(R.id.row_email));
        // The email row goes through a chooser that wraps an ACTION_SENDTO intent; its data must
        // contain the configured address.
        Intent chooser = lastOutside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().contains(main.getString(R.string.email_address)));
        touch(main.findViewById(R.id.row_facebook));
        assertEquals(Uri.parse(main.getString(R.string.facebook_url)), lastOutside().getData());
        touch(main.findViewById(R.id.row_rate_us));
        // The rate link is built from the running package name with the market scheme rather than
        // taken from a resource.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), lastOutside().getData());
        touch(main.findViewById(R.id.row_more_apps));
        assertEquals(Uri.parse(main.getString(R.string.market_more_apps)), lastOutside().getData());

        main = tap(R.id.drawer_recent);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentFragment);
        assertTrue(main.findViewById(R.id.tab_layout).isShown());
        // Even after switching to the Recent screen, the toolbar's navigation button still opens
        // the drawer.
        navigationButton(main).performClick();
        host.run(300);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreOrTheWebAndPrivacyOptionsReportBack() throws Exception {
        host = new Host();
        MyApplication.isPremium = true;
        MyApplication.isAdFree = true;
        MainActivity main = start();
        String rateWeb = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        tap(R.id.drawer_rate);
        // Robolectric does not check by default whether an activity resolves, so the market link
        // is sent as is.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), lastOutside().getData());
        tap(R.id.drawer_more);
        assertEquals(Uri.parse(main.getString(R.string.market_more_apps)), lastOutside().getData());

        // A device with a browser and no store app: the web links (a new screen: More apps hides its entry once tapped).
        shadowOf(host.app).checkActivities(true);
        // Once checkActivities(true) is on, an intent with no matching activity throws
        // ActivityNotFoundException; only the two exact web links get a handler, so the market
        // links fail and the app's web fallback is what gets sent.
        browserFor(rateWeb);
        browserFor(main.getString(R.string.play_more_apps));
        main = start();
        tap(R.id.drawer_rate);
        assertEquals(Uri.parse(rateWeb), lastOutside().getData());
        tap(R.id.drawer_more);
        assertEquals(Uri.parse(main.getString(R.string.play_more_apps)), lastOutside().getData());

        // The privacy item leaves the same activity on top, shows no toast and does not finish it.
        assertEquals(main, tap(R.id.drawer_privacy));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
    }

    /**
     * Registers a handler for ACTION_VIEW on exactly this Uri; any other Uri still resolves to
     * nothing.
     */
    private void browserFor(String link) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
    }

    /**
     * Returns the first ImageButton child of the toolbar, so it relies on no other ImageButton
     * coming before the navigation button; it fails with an AssertionError if there is none.
     */
    private static ImageButton navigationButton(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return (ImageButton) toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void backClosesTheDrawerThenAsksToQuitWithCancelMinimiseAndQuit() throws Exception {
        host = new Host();
        MainActivity main = start();
        tap(R.id.drawer_timer);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SleepTimerFragment);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick(); // its time picker
        // Cancelling the timer's picker first means the next back press goes to the fragment
        // rather than to the dialog.
        host.run(100);
        // Back from the sleep timer returns to the Recent home screen, not to the quit dialog.
        main.getOnBackPressedDispatcher().onBackPressed();
        host.run(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentFragment);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        navigationButton(main).performClick();
        host.run(300);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it.
        main.getOnBackPressedDispatcher().onBackPressed();
        host.run(300);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The latest dialog is still the dismissed time picker, so seeing it not showing proves
        // that this back press opened no quit dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Dialog quit = back(main);
        assertEquals(main.getString(R.string.message), ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) quit).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button (Cancel) only dismisses the dialog; the activity keeps running.
        host.run(100);
        assertFalse(quit.isShowing());
        assertFalse(main.isFinishing());

        // Minimise must send exactly one intent, a home-screen ACTION_MAIN, while the activity
        // keeps running.
        int outside = host.outside.size();
        ((AlertDialog) back(main)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(100);
        assertEquals(outside + 1, host.outside.size());
        assertEquals(Intent.ACTION_MAIN, lastOutside().getAction());
        assertTrue(lastOutside().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        AlertDialog last = (AlertDialog) back(main);
        while (shadowOf(host.app).getNextStoppedService() != null) ;
        // The loop above drains services already recorded as stopped, so the check after quitting
        // sees only what quitting stops. The SecurityManager put in place allows every permission
        // but turns System.exit into a SecurityException carrying the exit status, so the test
        // keeps running.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // If exit is never reached, the AssertionError below is an Error rather than a
            // RuntimeException, so it passes through the catch and fails the test.
            last.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            throw new AssertionError("quit did not exit");
        } catch (RuntimeException exit) {
            while (!(exit instanceof SecurityException) && exit.getCause() instanceof RuntimeException) exit = (RuntimeException) exit.getCause();
            // The looper may wrap the exception, so the cause chain is unwrapped down to the
            // SecurityException; the status must be 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Runs on every path so that later tests get the previous SecurityManager back.
            System.setSecurityManager(before);
        }
        // Quit finishes the screen, stops RadioPlayerService and kills the app's own process, in
        // addition to calling exit.
        assertTrue(main.isFinishing());
        assertEquals(RadioPlayerService.class.getName(), shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Back at home: the quit dialog. */
    private Dialog back(MainActivity main) {
        // Gives the dialog 200 ms to appear, then checks the three button labels: positive is
        // quit, negative is minimise, neutral is cancel.
        main.getOnBackPressedDispatcher().onBackPressed();
        host.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.quit), ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(main.getString(R.string.minimize), ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(main.getString(R.string.cancel), ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        return dialog;
    }
}
