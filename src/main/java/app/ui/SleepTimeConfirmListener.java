/*
 * Dialog button handler that confirms a chosen sleep time. If the fragment's alarmTime is not
 * before targetTime, the timer is set with the stored hour and minute. Otherwise an invalid-time
 * toast is shown and the time picker reopens. The dialog is dismissed either way.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;

import java.util.Calendar;

import android.content.Context;

public final class SleepTimeConfirmListener implements DialogInterface.OnClickListener {

    public final SleepTimerFragment fragment;
    public final Calendar targetTime;
    public final int hour;
    public final int minute;
    public final Context context;

    public SleepTimeConfirmListener(SleepTimerFragment fragment, Calendar targetTime, int hour, int minute, Context context) {
        this.fragment = fragment;
        this.targetTime = targetTime;
        this.hour = hour;
        this.minute = minute;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Equal times pass: an alarmTime equal to targetTime sets the timer.
        if (fragment.alarmTime.getTimeInMillis() >= targetTime.getTimeInMillis()) {
            fragment.setSleepTimer(hour, minute, context);
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getActivity().getString(R.string.sleep_invalid), Toast.LENGTH_LONG).show();
            fragment.showTimePicker(fragment.requireContext());
        }
        dialog.dismiss();


    }

}
