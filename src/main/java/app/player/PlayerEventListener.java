/*
 * Reacts to player events for the radio service. Playback state changes dismiss or show the
 * loading dialog, release the wifi lock in some cases and set the notification text; a playback
 * error shows a toast, pauses a playing radio and, unless sourceScreen is 3, rebuilds the player
 * bar on the activity held in appContext. Both handlers read static state on RadioPlayerService,
 * such as loadingDialog, appContext, sourceScreen and currentRadio, and call methods on the
 * service instance passed in.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.services.RadioPlayerService;
import com.telvanex.radio.east.timor.utilities.Constants;

import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Only onPlaybackStateChanged and onPlayerError have their own logic. Every other callback runs
 * Player.Listener's default body.
 */
public final class PlayerEventListener implements Player.Listener {
    /**
     * The service whose instance methods, wifiLock and notification the handlers use; its static
     * fields are read through the class instead.
     */
    public final RadioPlayerService service;

    public PlayerEventListener(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * The states follow Player: idle, buffering, ready, ended; any other value reaches the
     * innermost branch. loadingDialog is static on the service and may be null, so every branch
     * checks it before dismissing.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Idle skips all the nested checks and falls to the last block, which only dismisses a
        // showing dialog.
        if (playbackState != Player.STATE_IDLE) {
            // Read once here and shared by every non-idle branch below.
            RadioPlayerService radioPlayerService = this.service;
            // Buffering skips the next two checks and lands in the block after the ready branch.
            if (playbackState != Player.STATE_BUFFERING) {
                if (playbackState != Player.STATE_READY) {
                    if (playbackState != Player.STATE_ENDED) {
                        // This runs for any value other than the four states. wifiLock is released
                        // only when a dialog was showing.
                        Dialog dialog = RadioPlayerService.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            RadioPlayerService.loadingDialog.dismiss();
                            radioPlayerService.wifiLock.release();
                            return;
                        }
                        return;
                    }
                    // Ended: the dialog is dismissed and wifiLock released only when the dialog is
                    // showing, but the toast and the "Pause" notification follow either way.
                    Dialog dialog = RadioPlayerService.loadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        RadioPlayerService.loadingDialog.dismiss();
                        radioPlayerService.wifiLock.release();
                    }
                    // The toast uses the static appContext, so a null appContext throws here,
                    // before the notification is updated.
                    Context context = RadioPlayerService.appContext;
                    // Ended shows the url_radio_not_play message, the same text the error path's
                    // second toast uses.
                    Toast.makeText(context, context.getResources().getString(R.string.url_radio_not_play), Toast.LENGTH_SHORT).show();
                    radioPlayerService.updateNotification("Pause");
                    return;
                }
                // Ready: any dialog is dismissed and the notification shows "Playing", or "Pause"
                // when the player is not playing; wifiLock is left held.
                Dialog dialog = RadioPlayerService.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    RadioPlayerService.loadingDialog.dismiss();
                }
                // The label depends on the static isPlaying() at the time of this callback, not on
                // playbackState, which is READY for both labels.
                radioPlayerService.updateNotification(RadioPlayerService.isPlaying() ? "Playing" : "Pause");
                return;
            }
            // Buffering: a showing dialog is dismissed first, then showLoading is called on both
            // paths, so the service gets the call whether or not a dialog was up; wifiLock is not
            // touched.
            Dialog dialog = RadioPlayerService.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                RadioPlayerService.loadingDialog.dismiss();
                radioPlayerService.showLoading();
            } else {
                radioPlayerService.showLoading();
            }
            radioPlayerService.updateNotification("Buffering");
            return;
        }
        // Idle: only a showing dialog is dismissed; wifiLock and the notification are left as they
        // were.
        Dialog dialog = RadioPlayerService.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            RadioPlayerService.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    /**
     * Here the dialog is dismissed without the isShowing check used in onPlaybackStateChanged.
     * Next comes a toast, then a branch on sourceScreen: 2 rebuilds the category screen's bar, 3
     * only pauses, and any other value rebuilds the main screen's bar.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // wifiLock is not released on this path, unlike the ended state, which releases it when a
        // dialog was showing.
        Dialog dialog = RadioPlayerService.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Context context = RadioPlayerService.appContext;
        // This first toast uses radio_not_play; the rebuild paths below add a second toast with
        // url_radio_not_play, so an error on those screens shows two.
        Toast.makeText(context, context.getResources().getString(R.string.radio_not_play), Toast.LENGTH_SHORT).show();
        // Read once, so a change to sourceScreen during this method does not switch branches.
        int sourceScreen = RadioPlayerService.sourceScreen;
        RadioPlayerService radioPlayerService = this.service;
        if (sourceScreen == 2) {
            if (RadioPlayerService.isPlaying()) {
                // Pause is called before the bar is rebuilt, so the later isPlaying check runs
                // after it.
                radioPlayerService.pause();
            }
            // appContext must be the screen that matches sourceScreen. This cast sits outside the
            // try, so a ClassCastException reaches the caller.
            ActivityCategoryDetails activityCategoryDetails = (ActivityCategoryDetails) RadioPlayerService.appContext;
            // getClass on a null appContext throws NullPointerException, which is outside the try
            // and reaches the caller.
            activityCategoryDetails.getClass();
            try {
                // Read inside the try, so a null currentRadio throws at radio.website below and is
                // caught, leaving the bar only partly set up.
                Radio radio = RadioPlayerService.currentRadio;
                // The views are looked up again on each error and stored in the activity's fields,
                // so later code on the activity sees these same views.
                activityCategoryDetails.stationLogo = (ImageView) activityCategoryDetails.findViewById(R.id.main_bar_logo);
                activityCategoryDetails.stationName = (TextView) activityCategoryDetails.findViewById(R.id.main_bar_station);
                // The activity is its own click listener for both buttons; pauseButton and
                // playButton must already be set on it, or the call throws and is caught.
                activityCategoryDetails.pauseButton.setOnClickListener(activityCategoryDetails);
                activityCategoryDetails.playButton.setOnClickListener(activityCategoryDetails);
                // The logo URL is serverRoot, then "/upload/", then radio.website; with serverRoot
                // "X" and website "a.png" it is "X/upload/a.png". The launcher icon shows until
                // the image loads.
                RequestCreator request = Picasso.get().load(Constants.serverRoot + "/upload/" + radio.website);
                request.placeholder(R.mipmap.ic_launcher);
                request.into(activityCategoryDetails.stationLogo);
                // The bar's station text is set from radio.streamUrl.
                activityCategoryDetails.stationName.setText(radio.streamUrl);
                // The bar is made visible even if it was hidden before the error.
                activityCategoryDetails.mainBar.setVisibility(View.VISIBLE);
                // getClass throws if instance is null; the catch then skips the button choice and
                // the second toast.
                RadioPlayerService.instance.getClass();
                // Exactly one of play and pause stays visible.
                if (RadioPlayerService.isPlaying()) {
                    activityCategoryDetails.playButton.setVisibility(View.GONE);
                    activityCategoryDetails.pauseButton.setVisibility(View.VISIBLE);
                } else {
                    activityCategoryDetails.pauseButton.setVisibility(View.GONE);
                    activityCategoryDetails.playButton.setVisibility(View.VISIBLE);
                }
                Toast.makeText(activityCategoryDetails, activityCategoryDetails.getString(R.string.url_radio_not_play), Toast.LENGTH_SHORT).show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // With sourceScreen 3, appContext is never cast, so any context type works here, and only
        // the first toast appears.
        if (sourceScreen == 3) {
            if (RadioPlayerService.isPlaying()) {
                radioPlayerService.pause();
                return;
            }
            return;
        }
        // Reached for 0, 1 and any value besides 2 and 3, so appContext must be a MainActivity for
        // all of those.
        if (RadioPlayerService.isPlaying()) {
            radioPlayerService.pause();
        }
        // As on the category path, the cast and getClass sit outside the try, so a different or
        // null appContext throws to the caller.
        MainActivity mainActivity = (MainActivity) RadioPlayerService.appContext;
        mainActivity.getClass();
        // Read before the try here, but first dereferenced inside it at radio.website, so a null
        // radio is still caught.
        Radio radio = RadioPlayerService.currentRadio;
        try {
            mainActivity.logoImage = (ImageView) mainActivity.findViewById(R.id.main_bar_logo);
            mainActivity.stationName = (TextView) mainActivity.findViewById(R.id.main_bar_station);
            // Same rebuild as the category path, except that the logo view is stored in logoImage.
            mainActivity.pauseButton.setOnClickListener(mainActivity);
            mainActivity.playButton.setOnClickListener(mainActivity);
            RequestCreator request = Picasso.get().load(Constants.serverRoot + "/upload/" + radio.website);
            request.placeholder(R.mipmap.ic_launcher);
            request.into(mainActivity.logoImage);
            mainActivity.stationName.setText(radio.streamUrl);
            mainActivity.mainBar.setVisibility(View.VISIBLE);
            // A null instance throws here and is caught, skipping the button choice and the toast.
            RadioPlayerService.instance.getClass();
            if (RadioPlayerService.isPlaying()) {
                mainActivity.playButton.setVisibility(View.GONE);
                mainActivity.pauseButton.setVisibility(View.VISIBLE);
            } else {
                mainActivity.pauseButton.setVisibility(View.GONE);
                mainActivity.playButton.setVisibility(View.VISIBLE);
            }
            // The second toast uses the activity as its context rather than appContext, though the
            // two refer to the same object here.
            Toast.makeText(mainActivity, mainActivity.getString(R.string.url_radio_not_play), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public final void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }
}
