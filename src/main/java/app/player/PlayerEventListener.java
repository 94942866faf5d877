package app.player;

import android.app.Dialog;
import android.content.Context;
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

import images.ImageLoadRequest;
import images.ImageLoader;

/**
 * Only onPlaybackStateChanged and onPlayerError have their own logic. Every other callback is
 * forwarded to a static dispatch method, with this listener as the first argument.
 */
public final class PlayerEventListener implements Player.Listener {
    public final RadioPlayerService service;

    public PlayerEventListener(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        playback.PlayerEventDispatch.onAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        playback.PlayerEventDispatch.onAudioSessionIdChanged(this, audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        playback.PlayerEventDispatch.onAvailableCommandsChanged(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        playback.PlayerEventDispatch.onCues(this, cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        playback.PlayerEventDispatch.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        playback.PlayerEventDispatch.onDeviceVolumeChanged(this, volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        playback.PlayerEventDispatch.onEvents(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        playback.PlayerEventDispatch.onIsLoadingChanged(this, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        playback.PlayerEventDispatch.onIsPlayingChanged(this, isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        playback.PlayerEventDispatch.onLoadingChanged(this, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        playback.PlayerEventDispatch.onMaxSeekToPreviousPositionChanged(this, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        playback.PlayerEventDispatch.onMediaItemTransition(this, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        playback.PlayerEventDispatch.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        playback.PlayerEventDispatch.onMetadata(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        playback.PlayerEventDispatch.onPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        playback.PlayerEventDispatch.onPlaybackParametersChanged(this, playbackParameters);
    }

    /**
     * The states follow Player: 1 idle, 2 buffering, 3 ready, 4 ended; any other value reaches the
     * innermost branch. loadingDialog is static on the service and may be null, so every branch
     * checks it before dismissing.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState != 1) {
            RadioPlayerService radioPlayerService = this.service;
            if (playbackState != 2) {
                if (playbackState != 3) {
                    if (playbackState != 4) {
                        // This runs for any value outside 1 to 4. wifiLock is released only when a
                        // dialog was showing.
                        Dialog dialog = RadioPlayerService.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            RadioPlayerService.loadingDialog.dismiss();
                            radioPlayerService.wifiLock.release();
                            return;
                        }
                        return;
                    }
                    // Ended: the user sees a toast and the notification shows "Pause". wifiLock is
                    // released only if the dialog was still showing.
                    Dialog dialog = RadioPlayerService.loadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        RadioPlayerService.loadingDialog.dismiss();
                        radioPlayerService.wifiLock.release();
                    }
                    Context context = RadioPlayerService.appContext;
                    Toast.makeText(context, context.getResources().getString(R.string.url_radio_not_play), 0).show();
                    radioPlayerService.updateNotification("Pause");
                    return;
                }
                // Ready: any dialog is dismissed and the notification shows "Playing"; wifiLock is
                // left held.
                Dialog dialog = RadioPlayerService.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    RadioPlayerService.loadingDialog.dismiss();
                }
                radioPlayerService.updateNotification("Playing");
                return;
            }
            // Buffering: showLoading runs in both branches, and a dialog already showing is
            // dismissed first.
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
        // Idle: only the dialog is dismissed, and the notification is left as it was.
        Dialog dialog = RadioPlayerService.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            RadioPlayerService.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        playback.PlayerEventDispatch.onPlaybackSuppressionReasonChanged(this, reason);
    }

    /**
     * Here the dialog is dismissed without the isShowing check used in onPlaybackStateChanged.
     * Next comes a toast, then a branch on stationIndex: 2 rebuilds the category screen's bar, 3
     * only pauses, and any other value rebuilds the main screen's bar.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Dialog dialog = RadioPlayerService.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Context context = RadioPlayerService.appContext;
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getResources().getString(R.string.radio_not_play), 0).show();
        int stationIndex = RadioPlayerService.stationIndex;
        RadioPlayerService radioPlayerService = this.service;
        if (stationIndex == 2) {
            radioPlayerService.getClass();
            if (RadioPlayerService.isPlaying()) {
                radioPlayerService.pause();
            }
            // appContext must be the screen that matches stationIndex. This cast sits outside the
            // try, so a ClassCastException reaches the caller.
            ActivityCategoryDetails activityCategoryDetails = (ActivityCategoryDetails) RadioPlayerService.appContext;
            activityCategoryDetails.getClass();
            // Any exception while rebuilding the bar, such as a null currentRadio or a missing
            // view, is printed and the method returns.
            try {
                Radio radio = RadioPlayerService.currentRadio;
                activityCategoryDetails.stationLogo = (ImageView) activityCategoryDetails.findViewById(R.id.main_bar_logo);
                activityCategoryDetails.stationName = (TextView) activityCategoryDetails.findViewById(R.id.main_bar_station);
                activityCategoryDetails.pauseButton.setOnClickListener(activityCategoryDetails);
                activityCategoryDetails.playButton.setOnClickListener(activityCategoryDetails);
                // The logo path is the base value, then "/upload/", then the station's website
                // field. For example, "base" + "/upload/" + "a.png" gives "base/upload/a.png". The
                // launcher icon shows until the image loads.
                ImageLoadRequest request = ImageLoader.get().load(Constants.decodedValue + "/upload/" + radio.website);
                request.placeholderResId = R.mipmap.ic_launcher;
                request.into(activityCategoryDetails.stationLogo);
                activityCategoryDetails.stationName.setText(radio.streamUrl);
                activityCategoryDetails.mainBar.setVisibility(0);
                RadioPlayerService.instance.getClass();
                // Visibility 0 shows a view and 8 removes it from the layout; exactly one of play
                // and pause stays visible.
                if (RadioPlayerService.isPlaying()) {
                    activityCategoryDetails.playButton.setVisibility(0);
                    activityCategoryDetails.pauseButton.setVisibility(8);
                } else {
                    activityCategoryDetails.pauseButton.setVisibility(0);
                    activityCategoryDetails.playButton.setVisibility(8);
                }
                Toast.makeText(activityCategoryDetails, activityCategoryDetails.getString(R.string.url_radio_not_play), 0).show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Index 3 has no bar to rebuild, so the player is only paused if playing.
        if (stationIndex == 3) {
            radioPlayerService.getClass();
            if (RadioPlayerService.isPlaying()) {
                radioPlayerService.pause();
                return;
            }
            return;
        }
        radioPlayerService.getClass();
        if (RadioPlayerService.isPlaying()) {
            radioPlayerService.pause();
        }
        MainActivity mainActivity = (MainActivity) RadioPlayerService.appContext;
        mainActivity.getClass();
        Radio radio = RadioPlayerService.currentRadio;
        try {
            mainActivity.logoImage = (ImageView) mainActivity.findViewById(R.id.main_bar_logo);
            mainActivity.stationName = (TextView) mainActivity.findViewById(R.id.main_bar_station);
            mainActivity.pauseButton.setOnClickListener(mainActivity);
            mainActivity.playButton.setOnClickListener(mainActivity);
            ImageLoadRequest request = ImageLoader.get().load(Constants.decodedValue + "/upload/" + radio.website);
            request.placeholderResId = R.mipmap.ic_launcher;
            request.into(mainActivity.logoImage);
            mainActivity.stationName.setText(radio.streamUrl);
            mainActivity.mainBar.setVisibility(0);
            RadioPlayerService.instance.getClass();
            if (RadioPlayerService.isPlaying()) {
                mainActivity.playButton.setVisibility(8);
                mainActivity.pauseButton.setVisibility(0);
            } else {
                mainActivity.pauseButton.setVisibility(8);
                mainActivity.playButton.setVisibility(0);
            }
            Toast.makeText(mainActivity, mainActivity.getString(R.string.url_radio_not_play), 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        playback.PlayerEventDispatch.onPlayerErrorChanged(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        playback.PlayerEventDispatch.onPlayerStateChanged(this, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        playback.PlayerEventDispatch.onPlaylistMetadataChanged(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        playback.PlayerEventDispatch.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        playback.PlayerEventDispatch.onPositionDiscontinuity(this, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        playback.PlayerEventDispatch.onRenderedFirstFrame(this);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        playback.PlayerEventDispatch.onRepeatModeChanged(this, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        playback.PlayerEventDispatch.onSeekBackIncrementChanged(this, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        playback.PlayerEventDispatch.onSeekForwardIncrementChanged(this, seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        playback.PlayerEventDispatch.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        playback.PlayerEventDispatch.onSkipSilenceEnabledChanged(this, skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        playback.PlayerEventDispatch.onSurfaceSizeChanged(this, width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        playback.PlayerEventDispatch.onTimelineChanged(this, timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        playback.PlayerEventDispatch.onTrackSelectionParametersChanged(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        playback.PlayerEventDispatch.onTracksChanged(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        playback.PlayerEventDispatch.onVideoSizeChanged(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        playback.PlayerEventDispatch.onVolumeChanged(this, volume);
    }

    /**
     * The list-based cue callback is forwarded the same way as the CueGroup one.
     */
    @Override
    public final void onCues(List cues) {
        playback.PlayerEventDispatch.onCues(this, cues);
    }
}
