// Stand-in for firebase-analytics, not served to this build (firebase-common is; FirebaseApp is
// the real one). FirebaseAnalytics: sends nothing and keeps no events; it keeps the settings it
// was given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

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
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.analyticsCollectionEnabled = enabled;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        this.sessionTimeoutDuration = milliseconds;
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
