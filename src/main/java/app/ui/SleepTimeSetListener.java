/*
 * Receives the hour and minute chosen in the sleep timer's time picker and works on the
 * SleepTimerFragment passed in, which holds the shared state. It stores the chosen time for today
 * in the fragment's alarmTime, rejects a time already past with a toast and reopens the picker,
 * and otherwise checks shared preferences for a timer that is already set. With none it calls
 * setSleepTimer directly; with one it reuses the fragment's dialogBuilder to offer update or
 * cancel through SleepTimeConfirmListener and SleepCancelListener.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.utilities.StoreUserData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.content.Context;

public final class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SleepTimerFragment owner;
    /**
     * Passed on to setSleepTimer and to both dialog listeners.
     */
    public final Context context;

    public SleepTimeSetListener(SleepTimerFragment fragment, Context context){
        owner = fragment;
        this.context = context;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        SleepTimerFragment fragment = owner;
        // Starts from the current date and time and overwrites only hour and minute, so seconds
        // and milliseconds stay as they are now and the date is always today; picking 07:00 at
        // 23:10 gives 07:00 today, which is in the past, not tomorrow morning.
        fragment.alarmTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        fragment.alarmTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        fragment.alarmTime.set(Calendar.MINUTE, minute);

        //make sure time is not in the past
        if (fragment.alarmTime.getTimeInMillis() >= now.getTimeInMillis()) {
            // A nonzero value under this key is read as the wake-up time of a timer already set,
            // in epoch milliseconds; 0 means none.
            long savedTimer = fragment.userData.context.getSharedPreferences(StoreUserData.PREFS_NAME, Context.MODE_PRIVATE)
                    .getLong("timerWillWakeUpAfterThisTime", 0L);
            if (savedTimer != 0L) {
                // hh gives a 12-hour clock with no AM/PM marker, so 13:45 is shown as 01:45.
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm", Locale.getDefault());
                String time = formatter.format(new Date(savedTimer));

                fragment.dialogBuilder.setMessage(
                        fragment.requireContext().getString(R.string.sleep_update) + time);

                String cancelText = fragment.requireContext().getString(R.string.sleep_cancel_short);
                SleepCancelListener cancelListener = new SleepCancelListener(fragment, context);
                fragment.dialogBuilder.setNegativeButton(cancelText, cancelListener);

                String okText = fragment.requireContext().getString(R.string.sleep_ok);
                // The confirm listener gets now and the picked hour and minute so it can set the
                // new timer if the user agrees.
                SleepTimeConfirmListener confirmListener =
                        new SleepTimeConfirmListener(fragment, now, hourOfDay, minute, context);
                fragment.dialogBuilder.setPositiveButton(okText, confirmListener);

                fragment.dialogBuilder.create().show();
            } else {
                fragment.setSleepTimer(hourOfDay, minute, context);
            }
        } else {
            // A past time is refused and the picker is reopened right away, so the user stays in
            // this loop until choosing a later time today or dismissing the picker.
            Toast.makeText(fragment.getActivity(), fragment.requireContext().getString(R.string.sleep_invalid), Toast.LENGTH_LONG).show();
            fragment.showTimePicker(fragment.getActivity());
        }
    }
}
