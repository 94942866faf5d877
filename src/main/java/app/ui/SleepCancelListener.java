package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.services.SleepTimerBroadCastReceiver;

/**
 * Dialog button that cancels a scheduled sleep-timer alarm and clears its saved state.
 */
public final class SleepCancelListener implements DialogInterface.OnClickListener {

    public final SleepTimerFragment fragment;
    public final Context hostContext;

    public SleepCancelListener(SleepTimerFragment fragment, Context hostContext) {
        this.fragment = fragment;
        this.hostContext = hostContext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SleepTimerFragment fragment = this.fragment;
        final SleepTimerFragment f = fragment;
        Context context = hostContext;
        try {
            Intent intent = new Intent(context, SleepTimerBroadCastReceiver.class);
            intent.setAction("alarmForShutDown");
            // Cancel only matches if receiver, action and request code 12 are identical to the
            // scheduling PendingIntent. AlarmManager compares intents with filterEquals, so extras
            // are ignored.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) context.getSystemService("alarm")).cancel(pendingIntent);
            Toast.makeText(context, f.getActivity().getString(R.string.sleep_can_cell_arg) + f.userData.getInt("timeSelectedIs_hr") + " :" + f.userData.getInt("timeSelectedIs_min"), Toast.LENGTH_LONG).show();
            // These flags are cleared only after cancel and toast succeed. If either throws, the
            // saved timer stays active, but the dialog is still dismissed.
            f.userData.setSleepTimeIsSet(false);
            f.userData.setSleepTimeMillis(0L);

        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();

    }


}
