/*
 * Handles the sleep-timer alarms. alarmForShutDown shows a toast and sends a local PlayPauseState
 * broadcast. alarmCancel only shows a toast. After either, the stored timer flag is cleared and
 * the stored time is set to 0.
 */
package com.telvanex.radio.east.timor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.utilities.StoreUserData;

public class SleepTimerBroadCastReceiver extends BroadcastReceiver {

    public StoreUserData userData;

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent == null) return;

        try {
            userData = new StoreUserData(context);

            if (intent.getAction().equals("alarmForShutDown")) {
                Toast.makeText(context, context.getString(R.string.sleep_shutDown), Toast.LENGTH_SHORT).show();
                Intent intentStart = new Intent("PlayPauseState");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentStart);
            } else if (intent.getAction().equals("alarmCancel")) {
                Toast.makeText(context, context.getString(R.string.sleep_cancel), Toast.LENGTH_SHORT).show();
            }

            // The reset runs for any non-null intent that gets this far, so an intent with another
            // action also clears the stored timer.
            userData.setSleepTimeIsSet(false);
            userData.setSleepTimeMillis(0L);
        } catch (Exception e) {
            // If any step above throws, the reset may be skipped. In that case PlayPauseState is
            // sent only while RadioPlayerService reports that it is playing.
            if (RadioPlayerService.isPlaying()) {
                Intent intentStart = new Intent("PlayPauseState");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentStart);
            }
            e.printStackTrace();
        }
    }
}
