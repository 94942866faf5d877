/*
 * Receives broadcasts for the search screen in one of two roles chosen by mode. Mode 0 shows a
 * short toast for the custom actions CONNECTIVITY_LOST and CONNECTIVITY_DISPO and ignores every
 * other action. Any other mode maps player state actions onto the static
 * RadioPlayerService.radioPlaying flag and then redraws the station view with search.showStation.
 */
package app.radio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telvanex.radio.east.timor.activities.ActivitySearch;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

public final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * 0 for connectivity toasts, and any other value for player state.
     */
    public final int mode;
    public final ActivitySearch search;

    public ConnectivityReceiver(ActivitySearch search, int mode) {
        this.mode = mode;
        this.search = search;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        String intentAction;
        // Mode 0 reports connectivity changes, any other mode follows the player state
        switch (mode) {
            case 0:
                intentAction = intent.getAction();
                // Both modes ignore a broadcast that has no action.
                if (intentAction != null) {
                    if (intentAction.equals("CONNECTIVITY_LOST")) {
                        Toast.makeText(ctx, "Internet connection lost", Toast.LENGTH_SHORT).show();
                    } else if (intentAction.equals("CONNECTIVITY_DISPO")) {
                        Toast.makeText(ctx, "Internet connection Available", Toast.LENGTH_SHORT).show();
                    }
                }
                // Case 0 has no break, so without this return control would fall through into the
                // player-state handling below.
                return;
            default:
                intentAction = intent.getAction();
                if (intentAction != null) {
                    // A switch on a String compares with equals, so the action must match exactly,
                    // including case.
                    switch (intentAction) {
                        // Error and buffering refresh the station view without changing
                        // radioPlaying.
                        case "ERROR_RADIO":
                        case "BUFFERING_RADIO":
                            search.showStation();
                            break;
                        case "STOPPED_RADIO":
                        case "PAUSED_RADIO":
                            // Stopped and paused both clear radioPlaying before showStation runs.
                            // Playing sets it before the refresh.
                            RadioPlayerService.radioPlaying = false;
                            search.showStation();
                            break;
                        case "PLAYING_RADIO":
                            RadioPlayerService.radioPlaying = true;
                            search.showStation();
                            break;
                        // An unknown action leaves both the flag and the view untouched.
                        default:
                            break;
                    }
                }
                break;
        }
    }
}
