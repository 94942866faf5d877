/*
 * Callback invoked with a Task once that task has completed.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface CompletionCallback {
    void onComplete(Task task);
}
