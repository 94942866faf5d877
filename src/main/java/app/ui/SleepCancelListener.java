/*
 * Dialog button handler that cancels the sleep timer. It rebuilds the broadcast PendingIntent for
 * SleepTimerBroadCastReceiver and cancels it with AlarmManager. It then shows the cancelled time
 * and clears the timer flag and time kept in the fragment's userData.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.services.SleepTimerBroadCastReceiver;

public final class SleepCancelListener implements DialogInterface.OnClickListener {

    public final SleepTimerFragment fragment;
    public final Context hostContext;

    public SleepCancelListener(SleepTimerFragment fragment, Context hostContext) {
        this.fragment = fragment;
        this.hostContext = hostContext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(hostContext, SleepTimerBroadCastReceiver.class);
            intent.setAction("alarmForShutDown");
            // AlarmManager.cancel removes only alarms whose PendingIntent matches this one, so the
            // receiver class, the action and request code 12 decide which alarm is cancelled.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(hostContext, 12, intent, PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) hostContext.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            Toast.makeText(hostContext, fragment.getActivity().getString(R.string.sleep_can_cell_arg) + fragment.userData.getInt("timeSelectedIs_hr") + " :" + fragment.userData.getInt("timeSelectedIs_min"), Toast.LENGTH_LONG).show();
            fragment.userData.setSleepTimeIsSet(false);
            fragment.userData.setSleepTimeMillis(0L);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissal sits outside the try, so the dialog closes even when cancelling throws.
        dialog.dismiss();

    }


}
