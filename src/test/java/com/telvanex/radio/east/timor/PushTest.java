/*
 * Feeds hand-built RemoteMessage objects straight into V1MessagingService.onMessageReceived and
 * checks which of two outcomes follows. A message with a body posts exactly one notification,
 * which is read back through the shadowed NotificationManager. A data-only or empty-body message
 * posts nothing, and the data-only one instead enqueues MyWorker under its class-name tag. Each
 * test builds a Host first because every lookup afterwards goes through host.app.
 */
package com.telvanex.radio.east.timor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.telvanex.radio.east.timor.activities.MainActivity;
import com.telvanex.radio.east.timor.fcm.MyWorker;
import com.telvanex.radio.east.timor.fcm.V1MessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageWithBodyShowsOneNotificationThatOpensMainActivity() throws Exception {
        Host host = new Host();
        V1MessagingService service = Robolectric.buildService(V1MessagingService.class).create().get();
        // The message has no data map and a body of "hello", which the assertions below expect as
        // the notification text.
        service.onMessageReceived(new RemoteMessage("sender", null, "hello"));

        List<Notification> posted = shadowOf(notifications(host)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(host.app.getString(R.string.app_name), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("hello", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The service is expected to post on a channel whose id equals the app's package name.
        assertEquals(host.app.getPackageName(), n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Sending the content PendingIntent only requests the launch, so the host must run for 300
        // ms before the activity on top is known.
        n.contentIntent.send();
        assertTrue(host.run(300) instanceof MainActivity);
    }

    @Test
    public void dataOnlyMessageRunsMyWorkerAndPostsNothing() throws Exception {
        Host host = new Host();
        V1MessagingService service = Robolectric.buildService(V1MessagingService.class).create().get();
        // This message has a data map and a null body, so the service should hand the work to
        // MyWorker rather than post anything.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("news", "1"), null));
        host.run(500);

        assertEquals(0, shadowOf(notifications(host)).getAllNotifications().size());
        List<WorkInfo> work = WorkManager.getInstance(host.app).getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(1, work.size());
        // WorkManager's own in-process scheduler runs it on its threads: wait for it to finish.
        WorkInfo.State state = work.get(0).getState();
        // The loop polls up to 50 times at 100 ms, giving the worker about 5 s beyond the 500 ms
        // above. The state is fetched again by id on each pass because a WorkInfo is a snapshot.
        for (int i = 0; i < 50 && !state.isFinished(); i++) {
            host.run(100);
            state = WorkManager.getInstance(host.app).getWorkInfoById(work.get(0).getId()).get().getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
    }

    @Test
    public void emptyBodyPostsNothing() throws Exception {
        Host host = new Host();
        V1MessagingService service = Robolectric.buildService(V1MessagingService.class).create().get();
        // An empty body counts as no body: nothing is posted even after 200 ms of running.
        service.onMessageReceived(new RemoteMessage("sender", null, ""));
        host.run(200);
        assertEquals(0, shadowOf(notifications(host)).getAllNotifications().size());
    }

    static NotificationManager notifications(Host host) {
        return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
