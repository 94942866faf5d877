/*
 * In-memory registry of extraction sessions keyed by session id, guarded by one ReentrantLock. It
 * also shares the PackFileLocator, storage provider and SessionFlagMap with the tasks it runs.
 * executeLocked runs a ResultSupplier under the lock, and getSession looks sessions up.
 */
package app.sync;

import logging.Logger;
import providers.Provider;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class SessionStoreView {
    public static final Logger LOG = new Logger("ExtractorSessionStoreView");
    public final PackFileLocator extractor;
    public final SessionFlagMap flags;
    public final ReentrantLock lock;
    /**
     * Keys are Integer session ids and values are SessionWrapper; the map itself is
     * unsynchronized.
     */
    public final HashMap sessions;
    public final Provider storage;

    public SessionStoreView(PackFileLocator packFileLocator, Provider provider, SessionFlagMap sessionFlagMap) {
        this.extractor = packFileLocator;
        this.storage = provider;
        this.flags = sessionFlagMap;
        this.sessions = new HashMap();
        this.lock = new ReentrantLock();
    }

    /**
     * Never returns null: a missing id throws PackException carrying that id.
     */
    public final SessionWrapper getSession(int sessionId) {
        SessionWrapper sessionWrapper = (SessionWrapper) sessions.get(Integer.valueOf(sessionId));
        if (sessionWrapper != null) {
            return sessionWrapper;
        }
        throw new PackException(String.format("Could not find session %d while trying to get it", new Object[]{Integer.valueOf(sessionId)}), sessionId);
    }

    /**
     * Unlocks without locking, so the caller must already hold the lock; otherwise ReentrantLock
     * throws IllegalMonitorStateException.
     */
    public final void releaseLock() {
        lock.unlock();
    }

    public final Object executeLocked(ResultSupplier supplier) {
        ReentrantLock lock = this.lock;
        try {
            lock.lock();
            Object execute = supplier.execute();
            return execute;
        } finally {
            // Unlocking in finally releases the lock even when the supplier throws, for example a
            // PackException, which then propagates. The lock is reentrant, so a supplier may call
            // executeLocked again.
            lock.unlock();
        }
    }
}
