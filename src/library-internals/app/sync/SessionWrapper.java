/*
 * Pairs a SessionRecord with its integer session id and the version code that SessionDeleteTask
 * uses to locate session directories.
 */
package app.sync;

public final class SessionWrapper {
    public final SessionRecord record;
    public final int sessionId;
    public final int versionCode;

    public SessionWrapper(int sessionId, int versionCode, SessionRecord record) {
        this.sessionId = sessionId;
        this.versionCode = versionCode;
        this.record = record;
    }
}
