/*
 * Turns pack processing on or off through a shared StateMachine. It also holds a PackFileLocator
 * and a storage provider for the work it starts. setActive updates the machine and, on a
 * transition into the active state, schedules a PendingTask of kind 5 on the executor from
 * executorProvider.
 */
package app.sync;

import android.os.Handler;
import android.os.Looper;

import logging.Logger;
import providers.ExecutorProvider;
import providers.Provider;
import analytics.PendingTask;

import java.util.concurrent.Executor;

public final class PackManager {
    public static final Logger LOG = new Logger("AssetPackManager");
    public final PackFileLocator extractor;
    public final Provider executorProvider;
    public final StateMachine stateMachine;
    public final Provider storage;

    public PackManager(PackFileLocator packFileLocator, Provider storage, StateMachine stateMachine, Provider executorProvider) {
        new Handler(Looper.getMainLooper());
        this.extractor = packFileLocator;
        this.storage = storage;
        this.stateMachine = stateMachine;
        this.executorProvider = executorProvider;
    }

    public final void setActive(boolean active) {
        boolean running;
        // The running check is taken under the machine's monitor before update(), so it reflects
        // the state as it was before this call.
        synchronized (stateMachine) {
            running = stateMachine.current != null;
        }
        stateMachine.update(active);
        // A task is scheduled only when activating while no current state exists, so repeated
        // setActive(true) calls do not queue duplicates. executorProvider must be an
        // ExecutorProvider that yields an Executor, or the cast fails.
        if (active && !running) {
            ((Executor) ((ExecutorProvider) executorProvider).get()).execute(new PendingTask(5, this));
        }
    }
}
