/*
 * Creates a new thread named "AssetPackBackgroundExecutor" for each runnable; the factory holds no
 * state, so one shared INSTANCE is enough.
 */
package app.sync;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
    public static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AssetPackBackgroundExecutor");
    }
}
