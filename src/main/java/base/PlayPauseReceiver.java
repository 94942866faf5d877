/*
 * Whatever the kind, target is cast to MainActivity. Playback is paused only when the service
 * reports playing, but the buttons are always switched, so a broadcast while already paused just
 * brings them back in line. Any exception is printed and swallowed.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

/**
 * Receives the local "PlayPauseState" broadcast that SleepTimerBroadCastReceiver sends when the
 * sleep timer ends. Kind 1 is MainActivity's: the playing station is paused and the mini player
 * bar shows the play button again.
 */
public final class PlayPauseReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public PlayPauseReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity activity = (MainActivity) target;
        try {
            if (RadioPlayerService.isPlaying()) {
                // The check goes through RadioPlayerService's static isPlaying, and the pause
                // through MainActivity's static playerService.
                MainActivity.playerService.pause();
            }
            activity.pauseButton.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
