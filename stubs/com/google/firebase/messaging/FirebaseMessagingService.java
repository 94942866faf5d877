// Stand-in for firebase-messaging, not served to this build. FirebaseMessagingService: a plain
// Service with the two callbacks the app overrides. The messaging host that delivers messages is
// not rebuilt: a caller delivers a message by calling onMessageReceived, as the host would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
