/*
 * Lets the user pick a time of day at which a shutdown broadcast is sent to
 * SleepTimerBroadCastReceiver. onCreateView shows the saved time or a prompt, then at once opens a
 * 24-hour time picker whose result goes to SleepTimeSetListener. setSleepTimer accepts only a time
 * later today, saves it in StoreUserData, schedules the alarm and then switches the screen to
 * RecentFragment. The saved hour, minute and flag are what the title reads on the next visit.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.services.SleepTimerBroadCastReceiver;
import com.telvanex.radio.east.timor.utilities.StoreUserData;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.events.ThemeChangeEvent;
import app.listeners.SheetDismissListener;
import app.recent.RecentFragment;

public class SleepTimerFragment extends Fragment {

    public final static int DEFAULT_VALUE = 0;
    public NavigationView navigationView;
    public StoreUserData userData;
    public TextView timerTitle;
    public Calendar alarmTime;
    public AlertDialog.Builder dialogBuilder;
    /**
     * The current pair seeds the picker each time it opens; the selected pair is the last saved
     * time, read back in onCreateView.
     */
    public int currentHour, currentMinute, selectedHour, selectedMinute;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent themeChangeEvent) {
        throw null;
    }

    public final void resetNavigation() {
        try {
            // Skipped when the fragment is no longer attached, since there is then no activity to
            // swap fragments in.
            if (getActivity() != null) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, new RecentFragment());
                ft.commit();
                navigationView = (NavigationView) getActivity().findViewById(R.id.navigation_view);
                // Triggers the recent drawer action with no flags and checks the drawer's first
                // menu item.
                navigationView.getMenu().performIdentifierAction(R.id.drawer_recent, DEFAULT_VALUE);
                navigationView.getMenu().getItem(DEFAULT_VALUE).setChecked(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setSleepTimer(int hour, int minute, Context context) {
        try {
            // Both calendars start at the present instant; only the hour and minute of alarmTime
            // change, so its seconds and milliseconds carry over and its date stays today.
            alarmTime = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            alarmTime.set(Calendar.HOUR_OF_DAY, hour);
            alarmTime.set(Calendar.MINUTE, minute);
            // Example: at 22:15:30, picking 23:00 gives 23:00:30 today and is accepted; picking
            // 22:10, or 00:30 meant for after midnight, falls earlier today and is rejected.
            // Picking the current minute is also rejected unless both calendars were read in the
            // same millisecond, because alarmTime was read first.
            if (alarmTime.getTimeInMillis() >= now.getTimeInMillis()) {
                // Not zero-padded: 7:05 shows as "7 : 5".
                String stringTime = alarmTime.get(Calendar.HOUR_OF_DAY) + " : " + alarmTime.get(Calendar.MINUTE);
                userData.setSleepTimeIsSet(true);
                userData.setInt(alarmTime.get(Calendar.HOUR_OF_DAY), "timeSelectedIs_hr");
                userData.setInt(alarmTime.get(Calendar.MINUTE), "timeSelectedIs_min");
                userData.setSleepTimeMillis(alarmTime.getTimeInMillis());
                Toast.makeText(context, requireContext().getString(R.string.sleep_alarm_set) + stringTime, Toast.LENGTH_LONG).show();
                try {
                    Intent intent = new Intent(context, SleepTimerBroadCastReceiver.class);
                    intent.setAction("alarmForShutDown");
                    // Request code 12 with this action identifies the PendingIntent; setting the
                    // timer again yields an equal PendingIntent, so AlarmManager replaces the
                    // previous alarm instead of adding one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP uses wall-clock time and wakes the device; with set, the system
                    // may deliver the alarm somewhat late.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                    // Reached only after the alarm is scheduled, so a failure leaves the user on
                    // this screen.
                    resetNavigation();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                Toast.makeText(context, requireContext().getString(R.string.sleep_invalid), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTimePicker(Context activityContext) {
        Calendar curTime = Calendar.getInstance();
        currentHour = curTime.get(Calendar.HOUR_OF_DAY);
        currentMinute = curTime.get(Calendar.MINUTE);
        // true selects 24-hour mode, matching the HOUR_OF_DAY values stored here.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new SleepTimeSetListener(this, activityContext), currentHour, currentMinute, true);
        timePickerDialog.setOnDismissListener(new SheetDismissListener(this, 5));
        timePickerDialog.show();
        // Not cancelable, so back presses and outside taps do not close it; only its buttons do.
        timePickerDialog.setCancelable(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        RadioPlayerService.appContext = requireActivity();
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sleep_timer, container, false);
        userData = new StoreUserData(getActivity());
        timerTitle = (TextView) rootView.findViewById(R.id.txt_timerTitle);
        try {
            selectedHour = userData.getInt("timeSelectedIs_hr");
            selectedMinute = userData.getInt("timeSelectedIs_min");
            dialogBuilder = new AlertDialog.Builder(requireContext());
            // The flag defaults to false, so the prompt shows until a timer has been saved.
            if (!userData.context.getSharedPreferences(StoreUserData.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("isSleepTimeIsSet", false)) {
                timerTitle.setText(requireContext().getString(R.string.sleep_set));
            } else {
                timerTitle.setText(requireContext().getString(R.string.sleep_will_shut) + selectedHour + " : " + selectedMinute);
            }
            // The picker opens every time the view is created, not only on request.
            showTimePicker(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
