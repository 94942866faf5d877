/*
 * A BroadcastReceiver whose behaviour is fixed at construction by mode: 0 relays connectivity
 * changes and may resume playback, 1 cancels notification 1, 2 starts playback and sets the
 * notification to "Playing", and any other value stops the radio. Each instance acts on the one
 * service given to it.
 */
package app.player;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvanex.radio.east.timor.services.RadioPlayerService;

public final class ServiceActionReceiver extends BroadcastReceiver {
    public final int mode;
    public final RadioPlayerService service;

    public ServiceActionReceiver(RadioPlayerService radioPlayerService, int mode) {
        super();
        this.mode = mode;
        this.service = radioPlayerService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        RadioPlayerService radioPlayerService = this.service;
        switch (mode) {
            case 0:
                // Only mode 0 reads the action; a null action or any action other than
                // CONNECTIVITY_CHANGE is ignored.
                String action = intent.getAction();
                if (action != null && action.equals("CONNECTIVITY_CHANGE")) {
                    // A missing extra reads as 0, which counts as a lost connection; any nonzero
                    // value, such as 1 or -1, counts as available.
                    int connectivityStatus = intent.getIntExtra("connectivity_status", 0);
                    // One new Intent per event carries only an action and is sent through the
                    // service's sendBroadcast.
                    Intent broadcastIntent = new Intent();
                    if (connectivityStatus == 0) {
                        broadcastIntent.setAction("CONNECTIVITY_LOST");
                        radioPlayerService.sendBroadcast(broadcastIntent);
                        // On loss the flag is set when the radio was playing, so that the next
                        // "available" broadcast restarts playback. It is cleared before play(), so a
                        // repeated broadcast does not restart playback twice.
                        radioPlayerService.resumeOnReconnect = radioPlayerService.resumeOnReconnect || RadioPlayerService.isPlaying();
                        return;
                    } else {
                        broadcastIntent.setAction("CONNECTIVITY_DISPO");
                        radioPlayerService.sendBroadcast(broadcastIntent);
                        if (radioPlayerService.resumeOnReconnect) {
                            radioPlayerService.resumeOnReconnect = false;
                            radioPlayerService.play();
                            return;
                        }
                        return;
                    }
                }
                return;
            case 1:
                NotificationManager notificationManager = radioPlayerService.notificationManager;
                if (notificationManager != null) {
                    // Id 1 is the id ServiceHolder posts the notification under; a null manager
                    // makes this a no-op.
                    notificationManager.cancel(1);
                    return;
                }
                return;
            case 2:
                // playWhenReady is set without checking state, and "Playing" is written at once
                // rather than when the player reaches ready.
                RadioPlayerService.exoPlayer.setPlayWhenReady(true);
                radioPlayerService.updateNotification("Playing");
                return;
            default:
                radioPlayerService.stopRadio();
                return;
        }
    }
}
