/*
 * Forwards the outcome of a completed Task to one stored listener, with behaviour chosen by kind:
 * 0 canceled, 1 complete, 2 failure, 3 success, and 4 a success continuation whose result
 * completes a CompletableTask. onComplete checks the task's state and whether the listener is
 * non-null under the lock, then submits a TaskRunnable or PendingTask to the stored executor. For
 * kind 4 the forwarder is also registered on the continuation's returned task, and its onSuccess,
 * ʼ and ʽ finish the CompletableTask.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import app.ui2.MainExecutor;

import java.util.concurrent.Executor;

import analytics.PendingTask;

public final class ListenerForwarder implements CompletionCallback, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Executor executor;
    public final Object listener;
    public final Object lock;
    /**
     * Selects the onComplete branch; lock and listener are read according to it, so each
     * constructor sets all three together.
     */
    public final int kind;


    // for this kind, lock carries the continuation and listener the task to complete
    public ListenerForwarder(Executor executor, SuccessContinuation successContinuation, CompletableTask completableTask) {
        this.kind = 4;
        this.executor = executor;
        this.lock = successContinuation;
        this.listener = completableTask;
    }


    public ListenerForwarder(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onSuccessListener;
    }


    /**
     * Meaningful only for kind 4, where listener holds the CompletableTask; for any other kind
     * this cast throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object object) {
        ((CompletableTask) this.listener).setResult(object);
    }


    public ListenerForwarder(Executor executor, OnCompleteListener onCompleteListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onCompleteListener;
    }



    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                this.notifyCanceled(task);
                return;
            case 1:
                this.notifyComplete(task);
                return;
            case 2:
                this.notifyFailure(task);
                return;
            case 3:
                // Success is delivered only when task.י() is true; otherwise nothing is
                // dispatched.
                if (task.י()) {
                    Object object = this.lock;
                    synchronized (object) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    // The listener is checked again inside TaskRunnable under the same lock before
                    // it is called.
                    TaskRunnable taskRunnable = new TaskRunnable(4, this, task);
                    this.executor.execute(taskRunnable);
                }
                return;
            // Kind 4 runs the continuation on the executor via TaskRunnable type 5, whatever state
            // the task is in.
            default: {
                TaskRunnable taskRunnable = new TaskRunnable(5, this, task);
                this.executor.execute(taskRunnable);
                return;
            }
        }
    }

    /**
     * Dispatches only when task.ˏ() is true and the listener is non-null.
     */
    private final void notifyCanceled(Task task) {
        if (task.ˏ()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new PendingTask(1, this));
        }
    }

    public ListenerForwarder(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onFailureListener;
    }

    private final void notifyComplete(Task task) {
        Object object = this.lock;
        synchronized (object) {
            if (this.listener == null) {
                return;
            }
        }
        TaskRunnable taskRunnable = new TaskRunnable(2, this, task);
        this.executor.execute(taskRunnable);
    }

    @Override
    public final void ʼ(Exception exception) {
        ((CompletableTask) this.listener).setException(exception);
    }

    private final void notifyFailure(Task task) {
        // Failure listeners fire only when task.י() and task.ˏ() are both false.
        if (!task.י() && !task.ˏ()) {
            Object object = this.lock;
            synchronized (object) {
                if (this.listener == null) return;
            }
            TaskRunnable taskRunnable = new TaskRunnable(3, this, task);
            this.executor.execute(taskRunnable);
        }
    }

    @Override
    public final void ʽ() {
        ((CompletableTask) this.listener).setCancelled();
    }


    public ListenerForwarder(MainExecutor mainExecutor, OnCanceledListener onCanceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = mainExecutor;
        this.listener = onCanceledListener;
    }
}
