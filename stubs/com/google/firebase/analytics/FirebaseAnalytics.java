// Stand-in for firebase-analytics, not served to this build (firebase-common is; FirebaseApp is
// the real one). FirebaseAnalytics: sends nothing; keeps the last events it was given in the
// public list `events` (newest last, at most MAX_EVENTS) and the settings it was given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static final int MAX_EVENTS = 100;

    private static FirebaseAnalytics instance;

    public final List<LoggedEvent> events = new ArrayList<>();
    public boolean analyticsCollectionEnabled = true;
    public long sessionTimeoutDuration;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.analyticsCollectionEnabled = enabled;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        this.sessionTimeoutDuration = milliseconds;
    }

    // One logged event: its name and a copy of its parameters.
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        public LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }
}
