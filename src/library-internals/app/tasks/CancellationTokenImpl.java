/*
 * Cancellation token backed by a CompletableTask created fresh for each instance.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationToken;

public final class CancellationTokenImpl extends CancellationToken {
    public final CompletableTask queue;

    public CancellationTokenImpl() {
        this.queue = new CompletableTask();
    }
}
