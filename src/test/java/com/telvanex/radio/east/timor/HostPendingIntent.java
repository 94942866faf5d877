/*
 * Registers as the shadow of PendingIntent, so broadcast PendingIntents keep their Intent as it
 * was when they were created.
 */
package com.telvanex.radio.east.timor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Host's part: the system keeps its own copy of a PendingIntent's Intent, while Robolectric keeps
 * the caller's object, so the service's three notification intents (one Intent, re-actioned) would
 * all become "Stop" under the plain host.
 */
@Implements(PendingIntent.class)
public class HostPendingIntent extends ShadowPendingIntent {
    @Implementation
    protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        // Copies the Intent, so a later setAction on the caller's object leaves this
        // PendingIntent's action unchanged.
        return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
    }
}
