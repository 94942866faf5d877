/*
 * Two session tasks, chosen by constructor, that run as ResultSuppliers against a SessionStoreView
 * and take no lock themselves; executeLocked can provide it. Kind 0 removes a finished session's
 * directories, and kind 1 forces a session's status to 5. Both return null and throw
 * PackException, via getSession, when the session id is unknown.
 */
package app.sync;

public final class SessionDeleteTask implements ResultSupplier {
    public final int kind;
    public final SessionStoreView store;
    public final int sessionId;

    // Kind 0: delete the files of a session that reached a terminal state.
    public SessionDeleteTask(SessionStoreView store, int sessionId) {
        kind = 0;
        this.store = store;
        this.sessionId = sessionId;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 0: {
                SessionWrapper session = store.getSession(sessionId);
                SessionRecord record = session.record;
                int status = record.status;
                // Only statuses 4, 5 and 6 pass. Anything else throws a PackException carrying the
                // session id and deletes nothing.
                if (status != 5 && status != 6 && status != 4) {
                    throw new PackException(String.format("Could not safely delete session %d because it is not in a terminal state.",
                            Integer.valueOf(sessionId)), sessionId);
                }
                PackFileLocator locator = store.extractor;
                String packName = record.packName;
                int versionCode = session.versionCode;
                long sessionKey = record.sessionKey;
                // The working directory is removed for every terminal status, located by pack
                // name, version code and session key.
                if (locator.getWorkingDirectory(packName, versionCode, sessionKey).exists()) {
                    PackFileLocator.delete(locator.getWorkingDirectory(packName, versionCode, sessionKey));
                }
                int finalStatus = record.status;
                // The output directory is removed only for status 5 or 6, so a session with status
                // 4 keeps its output.
                if ((finalStatus == 5 || finalStatus == 6) && locator.getOutputDirectory(packName, versionCode, sessionKey).exists()) {
                    PackFileLocator.delete(locator.getOutputDirectory(packName, versionCode, sessionKey));
                }
                return null;
            }
            default:
                // Sets status 5 regardless of the current status.
                store.getSession(sessionId).record.status = 5;
                return null;
        }
    }

    // Kind 1: mark the session with status 5; the extra argument only selects this kind.
    public SessionDeleteTask(SessionStoreView store, int sessionId, int variant) {
        kind = 1;
        this.store = store;
        this.sessionId = sessionId;
    }
}
