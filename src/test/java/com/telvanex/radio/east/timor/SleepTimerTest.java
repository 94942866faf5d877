/*
 * Tests the sleep timer from the drawer through to the alarm firing. Each test starts the app via
 * ActivitySplash and plays a different trending row or category station. The helpers form a chain:
 * startPlaying or a plain launch, then openTimer to reach SleepTimerFragment and its
 * TimePickerDialog, pick to set and confirm a time, alarms to read what AlarmManager holds, and
 * passTime to advance the looper clock past one alarm. inMinutes and assertAlarmAt compare only
 * the day of year, hour and minute, so the seconds that elapse between picking and scheduling
 * never matter. Toasts and the visibility of the play and pause buttons show what the app did.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.recent.RecentFragment;
import app.ui.CategoryFragment;
import app.ui.RadioListFragment;
import app.ui.SleepTimerFragment;

/**
 * The sleep timer, from the app's start with a station playing: the drawer's Sleep timer
 * item, its time picker, the alarm and what its firing does.
 *
 * The clocks: the app computes the alarm time from Calendar, i.e. the real wall clock (app classes are
 * not instrumented), and sets an RTC_WAKEUP alarm. ShadowAlarmManager (auto-scheduled by Host) posts
 * every alarm on the main looper after (trigger - SystemClock.elapsedRealtime()) ms of the looper's
 * clock, so the wall-clock time is reached by advancing the looper clock by that much.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    /**
     * Launches the app (splash with i=1 opens MainActivity at once) and plays the trending station at
     * the given row (a .wav one, which the host's player reaches READY with). The app's statics outlive a
     * test as they outlive a screen in a device's process, so each test plays a station of its own: the
     * station of the test before is still the service's current one, and tapping it again pauses it.
     */
    static MainActivity startPlaying(Host host, int position) {
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        // The cast assumes MainActivity is on top after 1500 ms; any other activity fails here
        // with a ClassCastException rather than an assertion.
        MainActivity main = (MainActivity) host.run(1500);
        // The trending list is nested: the home fragment in fragment_container holds it as a child
        // fragment tagged RecentFragment.TAG_TRENDING.
        RecyclerView trending = ((RadioListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag(RecentFragment.TAG_TRENDING)).recyclerView;
        // The loop allows up to 20 runs of 250 ms (5 s) for the row to be laid out. If it never
        // appears, the next line throws a NullPointerException.
        for (int i = 0; i < 20 && trending.findViewHolderForAdapterPosition(position) == null; i++) host.run(250);
        trending.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayout).performClick();
        // Up to 40 runs of 250 ms (10 s) wait for both conditions together, because the two
        // assertions below check both.
        for (int i = 0; i < 40 && !(RadioPlayerService.isPlaying() && main.pauseButton.getVisibility() == View.VISIBLE); i++) host.run(250);
        assertTrue(RadioPlayerService.isPlaying());
        assertEquals(View.VISIBLE, main.pauseButton.getVisibility());
        return main;
    }

    /** The drawer's Sleep timer item: the timer screen and its picker. */
    static TimePickerDialog openTimer(Host host, MainActivity main) {
        // Fires the drawer item's action directly through its menu, without opening the drawer.
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_timer, 0);
        host.run(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SleepTimerFragment);
        // The picker is found among the shown dialogs rather than through the fragment.
        return showing(TimePickerDialog.class);
    }

    /** The last shown dialog of the type that is still on screen (the player's loading dialog comes and goes meanwhile). */
    static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanning from the end finds the most recent match. isShowing skips dialogs already
        // dismissed, such as a picker that a refused time has replaced.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    static String timerTitle(MainActivity main) {
        return ((TextView) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()
                .findViewById(R.id.txt_timerTitle)).getText().toString();
    }

    /** Sets the picker to the given time of day and presses its OK button. */
    static void pick(Host host, TimePickerDialog picker, Calendar at) {
        // Only the hour and minute are set; the app supplies the date itself, which is why
        // inMinutes refuses times that cross midnight.
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
    }

    /** Now plus the given minutes; the test is skipped when that is no longer today (the picker offers today only). */
    static Calendar inMinutes(int minutes) {
        Calendar now = Calendar.getInstance();
        // The clone leaves now on the current day for the day-of-year comparison below.
        Calendar at = (Calendar) now.clone();
        at.add(Calendar.MINUTE, minutes);
        // assumeTrue marks the test as skipped rather than failed. For example, at 23:58
        // inMinutes(3) falls on the next day, and at 00:01 inMinutes(-2) falls on the previous
        // one.
        assumeTrue(at.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR));
        return at;
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms(Host host) {
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Advances the host's clock past the alarm's time (see the class comment), the app running meanwhile. */
    static void passTime(Host host, ShadowAlarmManager.ScheduledAlarm alarm) {
        // The extra 1000 ms takes the clock clearly past the trigger. For example, if the trigger
        // is 180 000 ms ahead of elapsedRealtime, the looper idles 181 000 ms, and the 300 ms run
        // after that lets the app handle the alarm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(alarm.getTriggerAtMs() - SystemClock.elapsedRealtime() + 1000));
        host.run(300);
    }

    static void assertAlarmAt(Calendar at, ShadowAlarmManager.ScheduledAlarm alarm) {
        // The trigger is decoded in the default time zone, the same one inMinutes uses, so the
        // fields compare like for like.
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at.get(Calendar.DAY_OF_YEAR), trigger.get(Calendar.DAY_OF_YEAR));
        assertEquals(at.get(Calendar.HOUR_OF_DAY), trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(at.get(Calendar.MINUTE), trigger.get(Calendar.MINUTE));
    }

    @Test
    public void timerSetAheadFiresAndPausesThePlayingStation() throws Exception {
        Host host = new Host();
        MainActivity main = startPlaying(host, 0);
        TimePickerDialog picker = openTimer(host, main);
        assertEquals(main.getString(R.string.sleep_set), timerTitle(main));
        Calendar at = inMinutes(3);
        pick(host, picker, at);

        // The expected toast appends the hour, " : " and an unpadded minute, so 9:05 reads "9 : 5"
        // after the prefix.
        assertEquals(main.getString(R.string.sleep_alarm_set) + at.get(Calendar.HOUR_OF_DAY) + " : " + at.get(Calendar.MINUTE),
                ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms(host).size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(host).get(0);
        assertAlarmAt(at, alarm);
        // The timer screen gives way to the home screen; the station plays on until the alarm.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentFragment);
        host.run(300);
        assertTrue(RadioPlayerService.isPlaying());

        passTime(host, alarm);
        assertEquals(main.getString(R.string.sleep_shutDown), ShadowToast.getTextOfLatestToast());
        // The alarm pauses playback without removing the controls: the pause button goes and the
        // play button shows.
        assertFalse(RadioPlayerService.isPlaying());
        assertEquals(View.GONE, main.pauseButton.getVisibility());
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
        // Once fired, the alarm is gone from the scheduled list, and the next check shows the
        // stored time was cleared as well.
        assertTrue(alarms(host).isEmpty());

        // The stored timer is cleared: the timer screen asks again, and a new time needs no confirmation.
        picker = openTimer(host, main);
        assertEquals(main.getString(R.string.sleep_set), timerTitle(main));
        Calendar later = inMinutes(5);
        pick(host, picker, later);
        // get(0) is safe because only one alarm can be scheduled at this point.
        assertAlarmAt(later, alarms(host).get(0));
    }

    @Test
    public void pastTimeIsRefusedAndSchedulesNothing() throws Exception {
        Host host = new Host();
        MainActivity main = startPlaying(host, 3);
        TimePickerDialog picker = openTimer(host, main);
        // A time two minutes in the past must be refused.
        pick(host, picker, inMinutes(-2));

        assertEquals(main.getString(R.string.sleep_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms(host).isEmpty());
        // The picker opens again for a later time; nothing was stored.
        assertNotSame(picker, showing(TimePickerDialog.class));
        assertEquals(main.getString(R.string.sleep_set), timerTitle(main));
    }

    @Test
    public void existingTimerCanBeReplacedOrCancelled() throws Exception {
        Host host = new Host();
        MainActivity main = startPlaying(host, 4);
        Calendar first = inMinutes(3);
        // With no timer stored, the first pick schedules the alarm with no confirmation dialog.
        pick(host, openTimer(host, main), first);
        assertAlarmAt(first, alarms(host).get(0));

        // Another time while one is set: the dialog offers to change it.
        TimePickerDialog picker = openTimer(host, main);
        // The title shows the stored time in the same hour-and-minute format as the toast.
        assertEquals(main.getString(R.string.sleep_will_shut) + first.get(Calendar.HOUR_OF_DAY) + " : " + first.get(Calendar.MINUTE),
                timerTitle(main));
        Calendar second = inMinutes(5);
        pick(host, picker, second);
        // Picking while a timer exists raises an AlertDialog, and its positive button replaces the
        // old time.
        AlertDialog replace = showing(AlertDialog.class);
        replace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        // Exactly one alarm remains, so the first was replaced rather than joined by a second.
        assertEquals(1, alarms(host).size());
        assertAlarmAt(second, alarms(host).get(0));

        // And once more, this time cancelling it: the alarm goes and nothing is stored.
        pick(host, openTimer(host, main), inMinutes(7));
        AlertDialog cancel = showing(AlertDialog.class);
        // The negative button cancels the stored timer, which is second, not the seven-minute
        // choice; the toast names second's time.
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertTrue(alarms(host).isEmpty());
        assertEquals(main.getString(R.string.sleep_can_cell_arg) + second.get(Calendar.HOUR_OF_DAY) + " :" + second.get(Calendar.MINUTE),
                ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isShowing());
        main.getOnBackPressedDispatcher().onBackPressed();
        host.run(300);
        openTimer(host, main);
        assertEquals(main.getString(R.string.sleep_set), timerTitle(main));
        // Cancelling the timer leaves playback untouched.
        assertTrue(RadioPlayerService.isPlaying());
    }

    @Test
    public void alarmOverACategoryScreenPausesThePlayThere() throws Exception {
        Host host = new Host();
        // Here the timer is set before anything plays; the station starts later from a category
        // screen.
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        MainActivity main = (MainActivity) host.run(1500);
        pick(host, openTimer(host, main), inMinutes(3));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(host).get(0);

        // The Community category's stations, one of them (a .wav one no other test plays) playing from there.
        ActivityCategoryDetails details = playFromCategory(host, main, 1, 2);

        passTime(host, alarm);
        assertEquals(main.getString(R.string.sleep_shutDown), ShadowToast.getTextOfLatestToast());
        assertFalse(RadioPlayerService.isPlaying());
        // The category screen's own bar stays visible and swaps pause for play, showing that the
        // screen on top reacted to the alarm.
        assertEquals(View.VISIBLE, details.mainBar.getVisibility());
        assertEquals(View.GONE, details.pauseButton.getVisibility());
        assertEquals(View.VISIBLE, details.playButton.getVisibility());
    }

    @Test
    public void aClosedCategoryScreenNoLongerHearsTheAlarm() throws Exception {
        Host host = new Host();
        host.launch(new Intent(host.app, ActivitySplash.class).putExtra("i", 1));
        MainActivity main = (MainActivity) host.run(1500);
        pick(host, openTimer(host, main), inMinutes(3));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(host).get(0);
        // The Music category's first station plays from its screen, which the user then leaves.
        ActivityCategoryDetails details = playFromCategory(host, main, 2, 0);
        details.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(host.run(300) instanceof MainActivity);
        // isDestroyed confirms the screen is truly gone before the alarm fires.
        assertTrue(details.isDestroyed());

        passTime(host, alarm);
        assertFalse(RadioPlayerService.isPlaying());
        // Playback still stops with the category screen gone, and MainActivity, now on top, shows
        // its play button.
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
        assertEquals(View.VISIBLE, details.mainBar.getVisibility());
    }

    /** The home's Categories tab, the category at the position, and the station at the position there, played from its row. */
    static ActivityCategoryDetails playFromCategory(Host host, MainActivity main, int category, int station) {
        RecentFragment home = (RecentFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Selecting tab 1 switches to the Categories tab before its child fragment is looked up by
        // RecentFragment.TAG_CATEGORIES.
        home.tabLayout.getTabAt(1).select();
        RecyclerView categories = ((CategoryFragment) home.getChildFragmentManager().findFragmentByTag(RecentFragment.TAG_CATEGORIES)).recyclerView;
        for (int i = 0; i < 20 && categories.findViewHolderForAdapterPosition(category) == null; i++) host.run(250);
        categories.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.relativeLayout).performClick();
        // The cast expects the category screen on top after 300 ms; any other activity fails with
        // a ClassCastException.
        ActivityCategoryDetails details = (ActivityCategoryDetails) host.run(300);
        for (int i = 0; i < 20 && details.recyclerView.findViewHolderForAdapterPosition(station) == null; i++) host.run(250);
        details.recyclerView.findViewHolderForAdapterPosition(station).itemView.findViewById(R.id.relativeLayout).performClick();
        // The wait is up to 10 s for the category screen's pause button, which the assertions
        // below then check together with the service state.
        for (int i = 0; i < 40 && details.pauseButton.getVisibility() != View.VISIBLE; i++) host.run(250);
        assertTrue(RadioPlayerService.isPlaying());
        assertEquals(View.VISIBLE, details.mainBar.getVisibility());
        return details;
    }
}
