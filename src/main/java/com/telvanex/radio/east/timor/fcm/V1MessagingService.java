/*
 * Handles Firebase Cloud Messaging pushes. A message with a data payload enqueues a one-time
 * MyWorker job. A message with a notification payload has its body posted by showNotification as a
 * local notification, which opens MainActivity when tapped. That notification goes on a channel
 * whose ID is the package name. New tokens are received and ignored. Errors in either path are
 * printed and swallowed, so a failing message does not stop the service.
 */
package com.telvanex.radio.east.timor.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.telvanex.radio.east.timor.R;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class V1MessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String firebaseToken) {
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            // The data map and the notification payload are checked independently, so one message
            // can both enqueue the worker and post a notification.
            if (remoteMessage.getData().size() > 0) {
                OneTimeWorkRequest mOWR = new OneTimeWorkRequest.Builder(MyWorker.class).build();
                WorkManager.getInstance(this).beginWith(mOWR).enqueue();

            }
            if (remoteMessage.getNotification() != null) {
                showNotification(remoteMessage.getNotification().getBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void showNotification(String message) {

        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there; FLAG_ONE_SHOT lets the tap intent be used only once.
        int flag = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        }

        try {
            // A null or empty body posts nothing, for example a notification payload that carries
            // only a title.
            if (TextUtils.isEmpty(message))
                return;
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, flag);

            // The package name doubles as the channel ID, so every notification built here shares
            // one channel.
            String CHANNEL_ID = getPackageName();
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(message);
            builder.setAutoCancel(true);
            // The default notification sound, played on the default stream.
            builder.setSound(alarmSound);
            builder.setContentIntent(resultIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android 8 (O); below that the sound and default importance
            // come from the builder alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) notificationManager.createNotificationChannel(channel);
            }
            Notification builtNotification = builder.build();
            // The fixed ID 0 makes each new notification replace the previous one instead of
            // stacking.
            if (notificationManager != null) notificationManager.notify(0, builtNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
