/*
 * Creates a new thread named "UpdateListenerExecutor" for each runnable; being stateless, the
 * factory is shared through INSTANCE.
 */
package app.sync;

import java.util.concurrent.ThreadFactory;

public final class UpdateThreadFactory implements ThreadFactory {
    public static final UpdateThreadFactory INSTANCE = new UpdateThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}
