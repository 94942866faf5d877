/*
 * Per-session data. Pack name, session key, total bytes, file list and pack version are fixed,
 * while status is mutable. SessionDeleteTask reads status, treating 4, 5 and 6 as terminal, and
 * kind 1 overwrites it with 5.
 */
package app.sync;

import java.util.ArrayList;
import java.util.List;

public final class SessionRecord {
    public final long bytesTotal;
    public final List files;
    public final String packName;
    public final String packVersion;
    public int status;
    public final long sessionKey;

    public SessionRecord(String packName, long sessionKey, int status, long bytesTotal, ArrayList files, String packVersion) {
        this.packName = packName;
        this.sessionKey = sessionKey;
        this.bytesTotal = bytesTotal;
        this.files = files;
        this.status = status;
        this.packVersion = packVersion;
    }
}
