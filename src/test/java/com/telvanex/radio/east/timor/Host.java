/*
 * Gives the tests one object to start the app through and to advance time with. The constructor
 * prepares the server, the library set-up and one RadioPlayerService, launch pushes a screen, and
 * run drives the main looper. run calls step on every pass, which delivers the app's queued
 * service and activity starts and tears down finished screens, so nothing the app starts happens
 * until run is called. activities acts as the back stack, with its last entry as the top screen,
 * and server is static, so every Host in a JVM shares one server.
 */
package com.telvanex.radio.east.timor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.squareup.picasso.PicassoProvider;

import com.telvanex.radio.east.timor.activities.ActivitySplash;
import com.telvanex.radio.east.timor.services.RadioPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.config.ApiConfig;

/**
 * Does the host's part of a device under Robolectric, and nothing of the app's: serves the API
 * stand-in on the port the app's settings name, starts the activities the app starts, creates
 * RadioPlayerService for the app's start and bind calls, creates the libraries' providers of a merged
 * manifest (Picasso's, WorkManager's start-up), fires due alarms, draws as a device does (pull-to-refresh
 * ends in a draw pass), names the VM as a device does (Retrofit
 * then answers on the main thread), and runs the main looper while real time passes for the network
 * and player threads.
 */
public final class Host {
    /**
     * Null until the first Host starts it, or after a test stops it and sets it to null, in which
     * case the next Host starts it again.
     */
    public static ApiServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Intents for other apps (browser, store, share, mail): a device would leave the app for them. */
    public final List<Intent> outside = new ArrayList<>();
    public final ServiceController<RadioPlayerService> service;
    /**
     * Start ids handed to startCommand, one higher each time, as the system numbers a service's
     * starts.
     */
    private int startId;

    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    public Host() throws java.io.IOException {
        // Takes the port from ApiConfig.BASE_URL so the app's requests reach this server.
        if (server == null) server = ApiServer.start(Uri.parse(ApiConfig.BASE_URL).getPort(), ApiConfig.API_KEY);
        // Reset for every Host, so the request and play counts the tests assert are counted from
        // the start of this test.
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // A SynchronousExecutor runs WorkManager's work on the calling thread, with no background
        // threads.
        Configuration configuration = new Configuration.Builder().setExecutor(new SynchronousExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        ShadowAlarmManager.setAutoSchedule(true);
        ShadowView.setUseRealDrawTraversals(true);
        service = Robolectric.buildService(RadioPlayerService.class).create();
        // Every bind to RadioPlayerService receives the binder of the single service created
        // above, the same instance that step sends start commands to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioPlayerService.class),
                service.get().onBind(new Intent(app, RadioPlayerService.class)));
    }

    /** Starts the app from its launcher and runs it for the given time. */
    public Activity launch(long millis) {
        launch(new Intent(Intent.ACTION_MAIN).setClass(app, ActivitySplash.class));
        return run(millis);
    }

    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity top = top();
            // The old top screen is paused and stopped before the new screen is set up, in the
            // order the system uses.
            if (top != null) activities.get(activities.size() - 1).pause().stop();
            activities.add(Robolectric.buildActivity(type, intent).setup());
            return top();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given real time, the clock going at the same pace, and returns the top screen. */
    public Activity run(long millis) {
        // The end is measured on the wall clock. Each pass advances the looper clock 20 ms and
        // sleeps 20 ms, so the two clocks keep pace, and the do loop makes at least one pass even
        // for 0.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // A final idle runs whatever the last pass left due.
        shadowOf(Looper.getMainLooper()).idle();
        return top();
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    private void step() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Only screens from this app's package are launched. Anything else, including an
            // intent without a component, is recorded in outside.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(intent);
            } else {
                outside.add(intent);
            }
        }
        // Walks from the top down, so removing an entry leaves the unvisited indices intact.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                boolean wasTop = i == activities.size() - 1;
                activities.remove(i);
                // When the finishing screen was on top, the one below starts and resumes before
                // the finished one is destroyed.
                if (wasTop && !activities.isEmpty()) activities.get(activities.size() - 1).start().resume();
                controller.pause().stop().destroy();
            }
        }
    }
}
