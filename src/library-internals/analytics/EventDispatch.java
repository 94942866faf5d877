package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zziy;

/**
 * Defers a single event to the service. Every argument is captured at construction and passed
 * unchanged when run.
 */
public final class EventDispatch implements Runnable {

    public final String origin;
    public final long timestamp;
    public final String eventName;
    public final Bundle params;
    public final boolean realtime;
    public final boolean internal;
    public final boolean cacheable;
    public final String previousName;
    public final zziy service;

    public EventDispatch(zziy service, String eventName, String origin,
            long newTimestamp, Bundle params, boolean realtime, boolean internal, boolean cacheable) {

        this.eventName = eventName;
        this.origin = origin;
        this.timestamp = newTimestamp;
        this.params = params;
        this.realtime = realtime;
        this.internal = internal;
        this.cacheable = cacheable;
        // This constructor always leaves previousName null.
        this.previousName = null;
        this.service = service;
    }

    @Override
    public final void run() {

        service.ʽʽ(eventName, origin, timestamp, params,
                realtime, internal, cacheable, previousName);
    }
}
