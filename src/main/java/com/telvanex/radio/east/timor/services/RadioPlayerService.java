/*
 * Plays one radio stream in a foreground service through a single static ExoPlayer, and shows it
 * in a custom notification whose buttons send "Playing", "Pause" and "Stop" broadcasts to the
 * nested receiver. Callers first pass the station and an activity context through setStation.
 * Static fields such as currentRadio, appContext, exoPlayer and instance let that receiver and the
 * rest of the app reach the service's state. play builds either an HLS or a progressive source
 * from currentRadio.genre and starts it. stopRadio and releasePlayer tear down the player, the
 * notification, the foreground state and the Wi-Fi lock.
 */
package com.telvanex.radio.east.timor.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;

import app.player.PlayerEventListener;
import app.player.ServiceActionReceiver;
import app.player.ServiceBinder;
import app.player.ServiceCancelListener;
import app.player.ServiceHolder;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.ActivityCategoryDetails;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.models.Radio;
import com.telvanex.radio.east.timor.utilities.Constants;
import com.telvanex.radio.east.timor.utilities.NetworkUtil;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;

import dialogs.DialogBuilder;
import dialogs.LoadingDialog;

/**
 * Acts as the started and bound service and also as a Player.Listener. Player events reach the
 * service through a PlayerEventListener built with it in createPlayer.
 */
public class RadioPlayerService extends Service implements Player.Listener {
    /**
     * Set by setStation only when a network is available. createPlayer consumes it once: it clears
     * the flag and sets playWhenReady.
     */
    public static boolean autoPlayPending;
    /**
     * Returned from onBind. It is built once for each service object, from this instance.
     */
    public final ServiceBinder binder = new ServiceBinder(this);
    /**
     * Replaced by setStation. Its streamUrl is the text shown in the notification, and its genre
     * is parsed as the media URI in play.
     */
    public static Radio currentRadio = new Radio();
    public static int sourceScreen = 0;
    /**
     * Static so isPlaying and NotificationRadioReceiver can read it without a service reference.
     * It is created in createPlayer and nulled by releasePlayer and onDestroy, so any reader must
     * allow for null.
     */
    public static ExoPlayer exoPlayer;
    public static boolean radioPlaying = false;
    /**
     * The builder, the manager, both RemoteViews and the three PendingIntents are all made
     * together in createNotification. releasePlayer nulls the manager and the builder, so the next
     * updateNotification builds everything again.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public RemoteViews smallNotificationView;
    public RemoteViews bigNotificationView;
    public PendingIntent playPendingIntent;
    public PendingIntent pausePendingIntent;
    public PendingIntent stopPendingIntent;
    /**
     * Kept static so a later showLoading call can dismiss a dialog that is still on screen.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Set in onStartCommand. NotificationRadioReceiver is static and reaches the service only
     * through this field, so the service must have been started, not just bound, before the
     * notification buttons act.
     */
    public static RadioPlayerService instance;
    public boolean resumeOnReconnect;
    /**
     * Holds the lock from the latest showLoading call. releasePlayer and onDestroy release it.
     */
    public WifiManager.WifiLock wifiLock;
    /**
     * Supplied by setStation. It is used for strings, status broadcasts, the loading dialog and
     * the toast, and stopRadio checks which activity it is.
     */
    public static Context appContext;

    /**
     * Each receiver is built with this service and a distinct int. onStartCommand registers them
     * with their filters, and onDestroy unregisters all four.
     */
    public final ServiceActionReceiver
            connectivityReceiver = new ServiceActionReceiver(this, 0),
            cancelReceiver = new ServiceActionReceiver(this, 1),
            playReceiver = new ServiceActionReceiver(this, 2),
            stopReceiver = new ServiceActionReceiver(this, 3);


    /**
     * Must run before play, showLoading or updateNotification, since they call methods on
     * appContext. autoPlayPending reflects the network state at this moment only. If it is true,
     * the next createPlayer starts playback as soon as a source is prepared.
     */
    public static void setStation(Context appContext, Radio radio, int sourceScreen) {
        try {
            RadioPlayerService.appContext = appContext;
            RadioPlayerService.currentRadio = radio;
            RadioPlayerService.sourceScreen = sourceScreen;
            RadioPlayerService.autoPlayPending = NetworkUtil.isNetworkAvailable(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the playWhenReady flag, not audible output. It is true while a stream is still
     * buffering after play, and false when the player is null.
     */
    public static boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    /**
     * The player exists from creation, before onStartCommand registers the receivers. createPlayer
     * may also post the foreground notification if a station is already set.
     */
    public void onCreate() {
        super.onCreate();
        createPlayer();
    }

    /**
     * Cancels notification id 1, the id used by startForeground and every notify call. It then
     * unregisters the receivers registered in onStartCommand and frees the player and the lock.
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * and the catch absorbs it.
     */
    public void onDestroy() {
        try {
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
            unregisterReceiver(playReceiver);
            unregisterReceiver(stopReceiver);
            unregisterReceiver(cancelReceiver);
            unregisterReceiver(connectivityReceiver);
            Constants.serviceBound = false;
            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer.removeListener(this);
                exoPlayer = null;
            }
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binding alone does not run onStartCommand, so instance and the receivers are set only once
     * the service is also started.
     */
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Sets instance and registers the four receivers. From API 33 on they are registered with
     * RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach them. Each registration has
     * its own try, so one failure does not skip the others. START_NOT_STICKY means the system does
     * not recreate the service after killing it.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            instance = this;
            IntentFilter playFilter = new IntentFilter("com.telvanex.radio.east.timor.audioplayer.PlayRadio");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(playReceiver, playFilter, RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(playReceiver, playFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            IntentFilter stopFilter = new IntentFilter("com.telvanex.radio.east.timor.audioplayer.StopRadio");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(stopReceiver, stopFilter, RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(stopReceiver, stopFilter);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            IntentFilter cancelFilter = new IntentFilter("com.telvanex.radio.east.timor.notification.cancel");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(cancelReceiver, cancelFilter, RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(cancelReceiver, cancelFilter);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            IntentFilter connectivityFilter = new IntentFilter("CONNECTIVITY_CHANGE");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(connectivityReceiver, connectivityFilter, RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(connectivityReceiver, connectivityFilter);
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return START_NOT_STICKY;
    }

    /**
     * Takes one of the action strings that createNotification puts on its PendingIntents. It
     * builds the notification first if there is no manager yet. Each known state sends a status
     * broadcast, sets the texts and swaps the play/pause icon and its intent: "Playing" shows
     * ic_pause wired to pausePendingIntent, while "Pause" and "Stop" show ic_start wired to
     * playPendingIntent.
     */
    public void updateNotification(final String state) {
        if (this.notificationManager == null) {
            createNotification();
        }
        try {
            // For example, a streamUrl of "Rock &amp; Roll FM" shows "rock & roll fm" in both
            // views. The title set below keeps its case: "Rock & Roll FM".
            this.bigNotificationView.setTextViewText(R.id.tv_station_name, currentRadio.streamUrl.toLowerCase().replace("&amp;", "&"));
            this.smallNotificationView.setTextViewText(R.id.tv_small_notification_station_name, currentRadio.streamUrl.toLowerCase().replace("&amp;", "&"));
            this.notificationBuilder.setContentTitle(currentRadio.streamUrl.replace("&amp;", "&"));
            int which = -1;
            // Any other state leaves which at -1, so no branch runs and only the station name
            // texts are refreshed.
            switch (state) {
                case "Stop":
                    which = 2;
                    break;
                case "Pause":
                    which = 1;
                    break;
                case "Playing":
                    which = 0;
                    break;
            }
            if (which == 0) {
                appContext.sendBroadcast(new Intent().setAction("PLAYING_RADIO"));
                // The notification stays ongoing while playing or paused, so the user cannot swipe
                // it away.
                this.notificationBuilder.setContentText(appContext.getString(R.string.message_playing));
                this.notificationBuilder.setAutoCancel(false);
                this.notificationBuilder.setOngoing(true);
                this.bigNotificationView.setTextViewText(R.id.tv_station_category, appContext.getString(R.string.message_playing));
                this.bigNotificationView.setImageViewResource(R.id.iv_player_station_play_pause, R.drawable.ic_pause);
                this.bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_play_pause, this.pausePendingIntent);
                this.bigNotificationView.setImageViewResource(R.id.iv_player_station_stop, R.drawable.ic_stop);
                this.bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_stop, this.stopPendingIntent);
                this.smallNotificationView.setTextViewText(R.id.tv_small_notification_station_category, appContext.getString(R.string.message_playing));
                this.smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_play_pause, R.drawable.ic_pause);
                this.smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_play_pause, this.pausePendingIntent);
                this.smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_stop, R.drawable.ic_stop);
                this.smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_stop, this.stopPendingIntent);
                // Picasso loads currentRadio.website asynchronously and delivers the result to a
                // ServiceHolder built with this service. The notify call below does not wait for
                // that load.
                Picasso.get().load(currentRadio.website).into(new ServiceHolder(this));
                this.notificationManager.notify(1, this.notificationBuilder.build());
            } else if (which == 1) {
                appContext.sendBroadcast(new Intent().setAction("PAUSED_RADIO"));
                this.notificationBuilder.setContentText(appContext.getString(R.string.message_paused));
                this.notificationBuilder.setAutoCancel(false);
                this.notificationBuilder.setOngoing(true);
                this.bigNotificationView.setTextViewText(R.id.tv_station_category, appContext.getString(R.string.message_paused));
                this.bigNotificationView.setImageViewResource(R.id.iv_player_station_play_pause, R.drawable.ic_start);
                this.bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_play_pause, this.playPendingIntent);
                this.smallNotificationView.setTextViewText(R.id.tv_small_notification_station_category, appContext.getString(R.string.message_paused));
                this.smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_play_pause, R.drawable.ic_start);
                this.smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_play_pause, this.playPendingIntent);
                this.bigNotificationView.setImageViewResource(R.id.iv_player_station_stop, R.drawable.ic_stop);
                this.bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_stop, this.stopPendingIntent);
                this.smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_stop, R.drawable.ic_stop);
                this.smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_stop, this.stopPendingIntent);
                this.notificationManager.notify(1, this.notificationBuilder.build());
            } else if (which == 2) {
                appContext.sendBroadcast(new Intent().setAction("STOPPED_RADIO"));
                // Only the stopped state makes the notification auto-cancel and not ongoing.
                this.notificationBuilder.setContentText(appContext.getString(R.string.message_stopped));
                this.notificationBuilder.setAutoCancel(true);
                this.notificationBuilder.setOngoing(false);
                this.bigNotificationView.setTextViewText(R.id.tv_station_category, appContext.getString(R.string.message_stopped));
                this.bigNotificationView.setImageViewResource(R.id.iv_player_station_play_pause, R.drawable.ic_start);
                this.bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_play_pause, this.playPendingIntent);
                this.bigNotificationView.setImageViewResource(R.id.iv_player_station_stop, R.drawable.ic_stop);
                this.bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_stop, this.stopPendingIntent);
                this.smallNotificationView.setTextViewText(R.id.tv_small_notification_station_category, appContext.getString(R.string.message_stopped));
                this.smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_play_pause, R.drawable.ic_start);
                this.smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_play_pause, this.playPendingIntent);
                this.smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_stop, R.drawable.ic_stop);
                this.smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_stop, this.stopPendingIntent);
                this.notificationManager.notify(1, this.notificationBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two RemoteViews, the three broadcast intents for the buttons, the channel and the
     * builder, then enters the foreground with notification id 1.
     */
    public void createNotification() {
        // Returning here leaves notificationManager null and the views unset, so
        // updateNotification and createPlayer try again on their next call; until then
        // updateNotification's try catches the unset views.
        if (currentRadio == null || currentRadio.streamUrl.isEmpty()) {
            return;
        }
        try {
            // Tapping the notification body opens MainActivity. From API 31 on, a PendingIntent
            // must state its mutability, so FLAG_IMMUTABLE is added there.
            PendingIntent mainIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            this.bigNotificationView = new RemoteViews(getPackageName(), R.layout.layout_custom_big_notification);
            this.smallNotificationView = new RemoteViews(getPackageName(), R.layout.layout_custom_notification);
            // One Intent object is reused with only its action changed. PendingIntent matching
            // compares the action, so the shared request code 12345 still gives three distinct
            // intents. FLAG_UPDATE_CURRENT refreshes any existing match.
            Intent intent = new Intent(this, NotificationRadioReceiver.class);
            intent.setAction("Playing");
            this.playPendingIntent = PendingIntent.getBroadcast(this, 12345, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            intent.setAction("Pause");
            this.pausePendingIntent = PendingIntent.getBroadcast(this, 12345, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            intent.setAction("Stop");
            this.stopPendingIntent = PendingIntent.getBroadcast(this, 12345, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from API 26 on. Setting the sound to null keeps IMPORTANCE_HIGH
            // notifications silent. The id "radio_channel" must match the one given to the
            // builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("radio_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                this.notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "radio_channel");
            builder.setContentTitle(currentRadio.streamUrl.replace("&amp;", "&"));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContent(this.smallNotificationView);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setColor(Color.WHITE);
            builder.setCustomBigContentView(this.bigNotificationView);
            builder.setContentIntent(mainIntent);
            this.notificationBuilder = builder;
            // Uses the same id 1 that updateNotification notifies on and that onDestroy cancels,
            // so later updates replace this notification.
            startForeground(1, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a player that has no media until play sets a source. Passing true to
     * setAudioAttributes makes ExoPlayer request and handle audio focus itself. The listener is
     * added even if createNotification returned early.
     */
    public void createPlayer() {
        try {
            exoPlayer = new ExoPlayer.Builder(getApplicationContext())
                    .build();
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA).build();
            exoPlayer.setAudioAttributes(attributes, true);
            try {
                if (this.notificationManager == null) {
                    createNotification();
                }
                exoPlayer.addListener(new PlayerEventListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting playWhenReady here only arms the player. Audio starts once play sets a
            // source and prepares it.
            if (autoPlayPending) {
                autoPlayPending = false;
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Keeps the prepared source and only clears playWhenReady, so the receiver's "Playing" action
     * can resume without re-preparing. It expects exoPlayer to be non-null.
     */
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
        updateNotification("Pause");
    }

    /**
     * Returns quietly when currentRadio.genre, the stream address, is null. Otherwise it shows the
     * loading dialog and takes the Wi-Fi lock before building the source. DefaultDataSource wraps
     * the HTTP factory so non-HTTP URIs such as files or content URIs are also read.
     */
    public void play() {
        try {
            if (currentRadio.genre == null) {
                return;
            }
            showLoading();
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
            factory.setUserAgent(Util.getUserAgent(this, getClass().getSimpleName()));
            // Allows redirects between http and https, which the HTTP data source refuses by
            // default.
            factory.setAllowCrossProtocolRedirects(true);
            factory.setTransferListener(null);
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(getApplicationContext(), factory);
            Uri uri = Uri.parse(currentRadio.genre);
            BaseMediaSource mediaSource;
            MediaItem mediaItem = MediaItem.fromUri(uri);
            // The URL is lower-cased for both tests, so ".../live.m3u8", ".../LIVE.M3U8" and
            // ".../a.m3u8?token=1" take the HLS path.
            if (!currentRadio.genre.toLowerCase().endsWith(".m3u8") && !currentRadio.genre.toLowerCase().contains(".m3u8")) {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
            } else {
                // The HLS extractor ignores H.264 streams in TS segments. With chunkless
                // preparation off, the player downloads segments to learn track formats before it
                // is prepared.
                DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM, false);
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                hlsFactory.setAllowChunklessPreparation(false);
                hlsFactory.setExtractorFactory(extractorFactory);
                mediaSource = hlsFactory.createMediaSource(mediaItem);
            }
            // Recreates the player if releasePlayer freed it earlier. This also re-runs
            // createNotification when the manager was cleared.
            if (exoPlayer == null) {
                createPlayer();
            }
            exoPlayer.setMediaSource(mediaSource);
            exoPlayer.prepare();
            try {
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            Toast.makeText(appContext.getApplicationContext(), appContext.getString(R.string.internet_disabled), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Uses appContext to build the dialog, so it needs an activity context from setStation. A back
     * press cancels the dialog, handled by a ServiceCancelListener built with this service, while
     * a tap outside does not.
     */
    public void showLoading() {
        try {
            final DialogBuilder dialogBuilder = new DialogBuilder(appContext);
            dialogBuilder.style = 101;
            dialogBuilder.primaryColor = Color.BLUE;
            dialogBuilder.message = appContext.getString(R.string.radio_loading);
            dialogBuilder.secondaryColor = Color.DKGRAY;
            // A dialog still showing from an earlier call is dismissed before it is replaced.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(dialogBuilder);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new ServiceCancelListener(this));
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Uses low-latency mode from API 29 on and high-performance mode before that. WifiLock
            // is reference-counted by default, so each acquire is balanced by one release.
            int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? WifiManager.WIFI_MODE_FULL_LOW_LATENCY : WifiManager.WIFI_MODE_FULL_HIGH_PERF;
            // A new lock is created and acquired each time loading is shown, after the one of an
            // earlier call is released. releasePlayer and onDestroy release the one in wifiLock.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
            wifiLock = wifiManager.createWifiLock(mode, "MyWifiLock");
            wifiLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the playback bar of the activity held in appContext, then releases the player.
     */
    public void stopRadio() {
        try {
            Context context = appContext;
            // Only these two activities have a bar to reset. Any other screen (search, a station
            // list) goes straight to releasePlayer.
            if (context instanceof ActivityCategoryDetails) {
                ((ActivityCategoryDetails) context).stopPlayback();
            } else if (context instanceof MainActivity) {
                ((MainActivity) context).stopPlayback();
            }
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when exoPlayer is already null, so a repeated call is harmless. stopSelf asks
     * the system to stop the service, which later runs onDestroy. Clearing the manager and the
     * builder makes the next updateNotification build a new notification and call startForeground
     * again.
     */
    public void releasePlayer() {
        try {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
                stopSelf();
                notificationManager.cancelAll();
                notificationManager = null;
                notificationBuilder = null;
                // API 24 and later use stopForeground(STOP_FOREGROUND_REMOVE). Older versions use
                // stopForeground(true), which also removes the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stopForeground(STOP_FOREGROUND_REMOVE);
                } else {
                    stopForeground(true);
                }
                if (wifiLock != null) {
                    wifiLock.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the notification button broadcasts, which target this class explicitly. It works
     * through the static exoPlayer and instance. If either is null, the call throws and the catch
     * absorbs it.
     */
    public static class NotificationRadioReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            int which = -1;
            String action = intent.getAction();
            if (action != null) {
                try {
                    // The numbering differs from updateNotification's: Stop is 1 and Pause is 2.
                    // Unknown or null actions do nothing.
                    switch (action) {
                        case "Playing":
                            which = 0;
                            break;
                        case "Pause":
                            which = 2;
                            break;
                        case "Stop":
                            which = 1;
                            break;
                    }

                    if (which == 0) {
                        // Resumes the source already prepared by play, without building it again.
                        exoPlayer.setPlayWhenReady(true);
                        instance.updateNotification("Playing");
                    } else if (which == 1) {
                        // First switches the notification to the paused state. stopRadio then
                        // resets the activity's bar and releases the player, which cancels all
                        // notifications.
                        instance.pause();
                        instance.stopRadio();
                    } else if (which == 2) {
                        instance.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
