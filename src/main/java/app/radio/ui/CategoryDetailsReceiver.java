/*
 * Turns broadcasts into updates on an ActivityCategoryDetails screen, with eventType fixed at
 * construction choosing one of three behaviours. The player branch keeps
 * RadioPlayerService.radioPlaying in step with the reported state before it refreshes the player
 * bar.
 */
package app.radio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

public final class CategoryDetailsReceiver extends BroadcastReceiver {
    public final int eventType;
    public final ActivityCategoryDetails activity;

    public CategoryDetailsReceiver(ActivityCategoryDetails activityCategoryDetails, int eventType) {
        this.eventType = eventType;
        this.activity = activityCategoryDetails;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 0: hide the loading state, 1: connectivity changes, otherwise: player state changes
        switch (this.eventType) {
            // This case ignores the intent's contents entirely, so any broadcast delivered to it
            // ends the loading display.
            case 0:
                activity.showRefreshing(false);
                activity.mainBar.setVisibility(View.GONE);
                return;
            case 1: {
                String action = intent.getAction();
                // Intents with no action are skipped, and so are actions other than the two named
                // ones.
                if (action != null) {
                    if (action.equals("CONNECTIVITY_LOST")) {
                        Toast.makeText(activity, activity.getString(R.string.internet_lost), Toast.LENGTH_SHORT).show();
                    } else if (action.equals("CONNECTIVITY_DISPO")) {
                        Toast.makeText(activity, activity.getString(R.string.internet_available), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                String action = intent.getAction();
                // This null check is required because a Java switch on a null String throws
                // NullPointerException. Actions not listed below fall through to default and
                // change nothing.
                if (action != null) {
                    switch (action) {
                        // Errors and buffering refresh the controls but leave radioPlaying
                        // unchanged.
                        case "ERROR_RADIO":
                        case "BUFFERING_RADIO":
                            activity.updatePlayerBar();
                            break;
                        case "PLAYING_RADIO":
                            // The static flag is updated before updatePlayerBar runs, so the
                            // refresh can see the new value.
                            RadioPlayerService.radioPlaying = true;
                            activity.updatePlayerBar();
                            break;
                        case "PAUSED_RADIO":
                        case "STOPPED_RADIO":
                            RadioPlayerService.radioPlaying = false;
                            activity.updatePlayerBar();
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
        }
    }
}
