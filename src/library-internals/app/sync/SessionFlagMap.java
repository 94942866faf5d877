/*
 * Synchronized map from pack name to a Double; marking a pack stores 0.0, replacing any earlier
 * value.
 */
package app.sync;

import java.util.HashMap;

public final class SessionFlagMap {
    public final HashMap sessionFlags = new HashMap();

    public final synchronized void markSessionPending(String packName) {
        sessionFlags.put(packName, (double) 0);
    }
}
