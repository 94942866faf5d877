/*
 * Event extending BaseEvent that describes a session error. versionCode and message go to the base
 * constructor, while the error code, timestamp in milliseconds, pack name and locale are stored
 * here.
 */
package app.sync;

import events.BaseEvent;

public final class SessionErrorException extends BaseEvent {
    public final int errorCode;
    public final long timestampMillis;
    public final String packName;
    public final String locale;

    public SessionErrorException(int versionCode, String message, int errorCode, long timestampMillis, String packName, String locale) {
        super(versionCode, message);
        this.errorCode = errorCode;
        this.timestampMillis = timestampMillis;
        this.packName = packName;
        this.locale = locale;
    }
}
