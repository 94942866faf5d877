/*
 * Runs one of many small jobs chosen by an integer type, with owner and payload cast to whatever
 * that type needs: delivering task or token outcomes to listeners under their holder's lock,
 * running continuations and callables into pending tasks, driving the extraction loop and pack
 * updates, reporting a future's result to a FutureCallback, rethrowing an error on the running
 * thread, and draining a dispatcher's queue. Callers must pass the classes each type expects,
 * since every branch casts unchecked and a mismatch throws ClassCastException when run rather than
 * when built.
 */
package app.tasks;

import a8.LogTags;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.sync.PackException;
import app.sync.PackInfo;
import app.sync.ExtractorLooper;
import app.sync.PackPromoter;
import app.sync.SessionTask;
import app.sync.SessionErrorException;
import app.sync.SessionStoreView;
import app.sync.ExtractionListener;
import app.sync.IntentDispatch;
import app.sync.ListenerTask;
import app.sync.ExtractionService;
import app.sync.OptionsTask;
import app.sync.TrackEvent;
import app.sync.PackTracker;
import app.sync.RequestTask;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.assetpacks.zzbn;

import app.ui2.MainExecutor;

import h6.ErrorLogger;
import h6.ContextProvider;
import h6.EventRecord;

import h9.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.adapters.ExtractionTask;

import m6.FailureListener;
import m6.SuccessListener;
import m6.TokenHolder;
import m6.ValueExtractor;

import o8.Receiver;
import o8.Reply;

import p8.Request;

import s.Token;

import s6.AbstractFuture;
import s6.Failure;
import s6.FutureCallback;
import s6.TrustedFuture;

import t5.FutureUtils;

import t6.FutureMarker;

import t8.LimitedDispatcher;

public final class TaskRunnable implements Runnable {
    /**
     * Not final: the queue-draining default branch replaces it with each runnable it polls, so
     * this instance can be rescheduled carrying the next task.
     */
    public Object payload;
    public final Object owner;
    public final int type;

    /**
     * Arguments in (type, owner, payload) order, as ListenerForwarder passes them; the other
     * constructor takes the reverse order.
     */
    public TaskRunnable(int type, Object owner, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * The listener is called while the forwarder's lock is held, so the callback runs inside the
     * lock; a null listener is skipped.
     */
    private final void runOnComplete() {
        synchronized (((ListenerForwarder) owner).lock) {
            Object listener = ((ListenerForwarder) owner).listener;
            if (((OnCompleteListener) listener) != null) {
                OnCompleteListener completeListener = (OnCompleteListener) listener;
                Task task = (Task) payload;
                completeListener.onComplete(task);
            }
        }
    }

    private final void runOnFailure() {
        OnFailureListener failureListener;
        synchronized (((ListenerForwarder) owner).lock) {
            Object listener = ((ListenerForwarder) owner).listener;
            if (((OnFailureListener) listener) != null) {
                failureListener = (OnFailureListener) listener;
                Task task = (Task) payload;
                // The task's exception passes through Preconditions.ˊ before the listener sees it;
                // ListenerForwarder queues this only when task.י() and task.ˏ() are both false.
                Exception e = task.ˊ();
                Preconditions.ˊ(e);
                failureListener.ʼ(e);
            }
        }
    }

    private final void runOnSuccess() {
        OnSuccessListener successListener;
        synchronized (((ListenerForwarder) owner).lock) {
            Object listener = ((ListenerForwarder) owner).listener;
            if (((OnSuccessListener) listener) != null) {
                successListener = (OnSuccessListener) listener;
                Task task = (Task) payload;
                // ListenerForwarder queues this only after task.י() returned true, so the result
                // is read from a task already in that state.
                Object result = task.ˋ();
                successListener.onSuccess(result);
            }
        }
    }

    /**
     * TokenHolder counterpart of the listener calls: the whole Token goes to the ValueExtractor,
     * not a value read from it.
     */
    private final void dispatchResult() {
        ValueExtractor tokenListener;
        synchronized (((TokenHolder) owner).lock) {
            Object listener = ((TokenHolder) owner).listener;
            if (((ValueExtractor) listener) != null) {
                tokenListener = (ValueExtractor) listener;
                Token token = (Token) payload;
                tokenListener.onToken(token);
            }
        }
    }

    /**
     * Passes token.getException() straight to the failure listener, holding the TokenHolder's lock
     * throughout.
     */
    private final void dispatchError() {
        synchronized (((TokenHolder) owner).lock) {
            Object listener = ((TokenHolder) owner).listener;
            FailureListener failureListener = null;
            if (((FailureListener) listener) != null) {
                failureListener = (FailureListener) listener;
                Token token = (Token) payload;
                Exception e = token.getException();
                failureListener.ʼ(e);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Case 0 completes the ContinuationTask's source with the continuation's return value;
            // a task for which ˏ() is true cancels the source without calling the continuation.
            case 0: {
                if (((Task) payload).ˏ()) {
                    ((ContinuationTask) owner).source.setCancelled();
                    return;
                }
                Object result;
                try {
                    result = ((ContinuationTask) owner).continuation.then((Task) payload);
                }
                catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException is unwrapped so the source gets its Exception
                    // cause; if the cause is not an Exception, the wrapper itself is stored.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationTask) owner).source.setException((Exception) e.getCause());
                        return;
                    }
                    ((ContinuationTask) owner).source.setException(e);
                    return;
                }
                catch (Exception e) {
                    ((ContinuationTask) owner).source.setException(e);
                    return;
                }
                ((ContinuationTask) owner).source.setResult(result);
                return;
            }
            // Case 1 expects the continuation to return another Task, so the source is not
            // completed here but by chaining onto that task.
            case 1: {
                Task then;
                try {
                    then = (Task) ((ContinuationTask) owner).continuation.then((Task) payload);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationTask) owner).source.setException((Exception) e.getCause());
                        return;
                    }
                    ((ContinuationTask) owner).source.setException(e);
                    return;
                } catch (Exception e) {
                    ((ContinuationTask) owner).source.setException(e);
                    return;
                }
                // A null Task cannot be chained, so it is reported as a NullPointerException
                // through the owner's ʼ method.
                if (then == null) {
                    ((ContinuationTask) owner).ʼ(new NullPointerException("Continuation returned null"));
                    return;
                }
                ContinuationTask continuationTask = (ContinuationTask) owner;
                // Registers the ContinuationTask on the returned task three times, through ʿ, ʾ
                // and ʻ, each with the same executor and owner.
                MainExecutor executor = TaskExecutors.ʼ;
                then.ʿ(executor, continuationTask);
                then.ʾ(executor, continuationTask);
                then.ʻ(executor, continuationTask);
                return;
            }
            case 2: {
                runOnComplete();
                return;
            }
            case 3: {
                runOnFailure();
                return;
            }
            case 4: {
                runOnSuccess();
                return;
            }
            // Case 5 serves ListenerForwarder kind 4: the task's result from ˋ() feeds the
            // SuccessContinuation; an exception fails the forwarder's CompletableTask through ʼ,
            // while a CancellationException cancels it through ʽ instead.
            case 5: {
                Task then;
                try {
                    // for continuation forwarders the lock field carries the SuccessContinuation
                    then = ((SuccessContinuation) ((ListenerForwarder) owner).lock).then(((Task) payload).ˋ());
                }
                catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ListenerForwarder) owner).ʼ((Exception) e.getCause());
                        return;
                    }
                    ((ListenerForwarder) owner).ʼ(e);
                    return;
                }
                catch (CancellationException e) {
                    ((ListenerForwarder) owner).ʽ();
                    return;
                }
                catch (Exception e) {
                    ((ListenerForwarder) owner).ʼ(e);
                    return;
                }

                if (then == null) {
                    ((ListenerForwarder) owner).ʼ(new NullPointerException("Continuation returned null"));
                    return;
                }
                ListenerForwarder activityListener = (ListenerForwarder) owner;
                MainExecutor executor = TaskExecutors.ʼ;
                // Chaining the forwarder onto the returned task lets its onSuccess, ʼ and ʽ copy
                // that task's outcome into the CompletableTask.
                then.ʿ(executor, activityListener);
                then.ʾ(executor, activityListener);
                then.ʻ(executor, activityListener);
                return;
            }
            // Case 6 runs the Callable and stores its value or exception; a Throwable that is not
            // an Exception is wrapped in RuntimeException so setException can take it.
            case 6: {
                try {
                    ((CompletableTask) payload).setResult(((Callable) owner).call());
                } catch (Exception e4) {
                    ((CompletableTask) payload).setException(e4);
                } catch (Throwable e3) {
                    ((CompletableTask) payload).setException(new RuntimeException(e3));
                }
                return;
            }
            // Case 7: owner is the Bundle and payload the ExtractionService; the loop runs only if
            // the session store returns true for a SessionTask built from the bundle with code 1.
            case 7: {
                ExtractionService extractionService = (ExtractionService) payload;
                Bundle bundle = (Bundle) owner;
                SessionStoreView sessionStore = extractionService.sessionStore;
                if ((Boolean) sessionStore.execute(new SessionTask(sessionStore, bundle, 1))) {
                    ExtractorLooper looper = extractionService.looper;
                    ContextProvider contextProvider = looper.contextProvider;
                    Object[] arrobject = new Object[0];
                    Logger logger = ExtractorLooper.logger;
                    logger.debug("Run extractor loop", arrobject);
                    AtomicBoolean started = looper.started;
                    // The compareAndSet lets only one loop run at a time; a concurrent caller logs
                    // a warning and returns without waiting.
                    if (started.compareAndSet(false, true)) {
                        while (true) {
                            ExtractionTask extractionTask;
                            try {
                                extractionTask = looper.taskQueue.getNext();
                            }
                            catch (PackException packException) {
                                // A PackException from the queue ends the loop: with errorCode 0
                                // or above the session is cancelled and the error reported, with a
                                // negative code it is only logged; either way extractionTask
                                // becomes null.
                                logger.error("Error while getting next extraction task: %s", packException.getMessage());
                                int errorCode = packException.errorCode;
                                if (errorCode >= 0) {
                                    ((ExtractionListener) ((EventRecord) contextProvider).getListener()).onSessionCancelled(errorCode);
                                    looper.reportError(errorCode, packException);
                                }
                                extractionTask = null;
                            }
                            if (extractionTask == null) {
                                break;
                            }
                            try {
                                // Each task is routed to one handler by its class; a type matching
                                // none is logged and dropped, and the loop continues.
                                if (extractionTask instanceof OptionsTask) {
                                    looper.options.getOptions((OptionsTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof SessionErrorException) {
                                    looper.packStore.extract((SessionErrorException) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof ListenerTask) {
                                    looper.packListener.extract((ListenerTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof TrackEvent) {
                                    looper.packTracker.extract((TrackEvent) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof RequestTask) {
                                    looper.requester.extract((RequestTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof PackInfo) {
                                    looper.promoter.extract((PackInfo) extractionTask);
                                    continue;
                                }
                                logger.error("Unknown task type: %s", extractionTask.getClass().getName());
                            }
                            catch (Exception e) {
                                // A failure inside a handler cancels and reports only that task's
                                // session; the loop then moves on to the next task.
                                logger.error("Error during extraction task: %s", e.getMessage());
                                ((ExtractionListener) ((EventRecord) contextProvider).getListener()).onSessionCancelled(extractionTask.sessionId);
                                looper.reportError(extractionTask.sessionId, e);
                            }
                        }
                        // Clears the flag once the queue is drained so a later call can start a
                        // new loop.
                        started.set(false);
                        return;
                    }
                    logger.warn("runLoop already looping; return");
                }
                return;
            }
            // Case 8 hands the zzbn in owner to the service's pack-state handler.
            case 8: {
                ((ExtractionService) payload).handlePackStates((zzbn) owner);
                return;
            }
            // Case 9 passes the Intent in owner to the dispatcher together with the receiver held
            // in the same IntentDispatch.
            case 9: {
                IntentDispatch intentDispatch = (IntentDispatch) payload;
                Intent intent = (Intent) owner;
                intentDispatch.dispatcher.dispatch(intentDispatch.receiver, intent);
                return;
            }
            // Case 10 reports the event's pack name, status and timestamp in milliseconds to the
            // tracker's reporter.
            case 10: {
                PackTracker packTracker = (PackTracker) payload;
                TrackEvent trackEvent = (TrackEvent) owner;
                String packName = (String) trackEvent.packName;
                long ts = trackEvent.timestampMillis;
                packTracker.reporter.report(packName, trackEvent.status, ts);
                return;
            }
            // Case 11 passes pack name, toVersion and packSize to the promoter's file locator.
            case 11: {
                PackPromoter packPromoter = (PackPromoter) payload;
                PackInfo packInfo = (PackInfo) owner;
                String packName = (String) packInfo.packName;
                long v = packInfo.packSize;
                packPromoter.fileLocator.update(packName, packInfo.toVersion, v);
                return;
            }
            case 12: {
                dispatchResult();
                return;
            }
            case 13: {
                dispatchError();
                return;
            }
            // Case 14 mirrors dispatchResult, but hands token.getResult() to a SuccessListener
            // under the TokenHolder's lock.
            case 14: {
                synchronized (((TokenHolder) owner).lock) {
                    Object listener = ((TokenHolder) owner).listener;
                    if (((SuccessListener) listener) != null) {
                        SuccessListener successListener = (SuccessListener) listener;
                        Token token = (Token) payload;
                        Object result = token.getResult();
                        successListener.onSuccess(result);
                    }
                    return;
                }
            }
            // Case 15 reports the future in payload to the FutureCallback in owner, calling
            // exactly one of onFailure or onSuccess.
            case 15: {
                Future future = (Future) payload;
                Throwable failure = null;
                // Fast path: a TrustedFuture whose value field already holds a Failure reports
                // that throwable directly without calling get.
                if (future instanceof FutureMarker) {
                    AbstractFuture abstractFuture = (AbstractFuture) future;
                    if (abstractFuture instanceof TrustedFuture) {
                        Object state = abstractFuture.value;
                        if (state instanceof Failure) {
                            failure = ((Failure) state).throwable;
                        }
                    }
                    if (failure != null) {
                        ((FutureCallback) owner).onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    // Waits ignoring interrupts; an ExecutionException is unwrapped, so a future
                    // failed with an IOException reaches onFailure as that IOException, while
                    // RuntimeException and Error are passed as they are.
                    value = FutureUtils.getUninterruptibly((Future) payload);
                }
                catch (ExecutionException executionException) {
                    ((FutureCallback) owner).onFailure(executionException.getCause());
                    return;
                }
                catch (RuntimeException runtimeException) {
                    ((FutureCallback) owner).onFailure(runtimeException);
                    return;
                }
                catch (Error error) {
                    ((FutureCallback) owner).onFailure(error);
                    return;
                }
                ((FutureCallback) owner).onSuccess(value);
                return;
            }

            // Cases 16 to 19 throw on whichever thread runs them, so posting one surfaces the
            // error there; case 16 names the transformation's key and keeps the RuntimeException
            // in owner as the cause.
            case 16: {
                throw new RuntimeException("Transformation " + ((v7.Transformation) payload).key() + " crashed with exception.", (RuntimeException) owner);
            }
            case 17: {
                throw new AssertionError("Unknown handler message received: " + ((Message) payload).what);
            }
            case 18: {
                throw new RuntimeException((Exception) payload);
            }
            case 19: {
                throw new AssertionError("Unhandled stats message." + ((Message) payload).what);
            }
            // Cases 20 and 21 swap roles: in 20 the owner receiver handles the payload reply, in
            // 21 the payload receiver handles the owner request.
            case 20: {
                ((Receiver) owner).handle((Reply) payload);
                return;
            }
            case 21: {
                ((Receiver) payload).handle((Request) owner);
                return;
            }

            default: {
                // runs queued tasks and hands the worker back to the dispatcher after 16 in a row
                int amt = 0;
                LimitedDispatcher simple;
                do {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable t) {
                        // Each task's Throwable is logged and swallowed so one failing task does
                        // not stop the drain.
                        ErrorLogger.log(LogTags.TAG, t);
                    }
                    simple = (LimitedDispatcher) owner;
                    AtomicIntegerFieldUpdater updater = LimitedDispatcher.updater;
                    // An empty queue ends the run with no reschedule; otherwise the polled task
                    // becomes the payload for the next pass.
                    Runnable poll = simple.poll();
                    if (poll == null) {
                        return;
                    }
                    payload = poll;
                } while (++amt < 16 || !simple.owner.tryRelease(simple));
                simple.owner.reschedule(simple, this);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Only type 15 gets a custom string: the class's simple name followed by the callback,
        // appended as one holder at the tail of the helper's linked list.
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 15: {
                o6.ToStringHelper toStringHelper = new o6.ToStringHelper(TaskRunnable.class.getSimpleName());
                FutureCallback val = (FutureCallback) owner;
                o6.ValueHolder stringHolder = new o6.ValueHolder();
                toStringHelper.tail.next = stringHolder;
                toStringHelper.tail = stringHolder;
                stringHolder.value = val;
                return toStringHelper.toString();
            }
        }
    }

    /**
     * Same fields as the other constructor, but taking arguments in (payload, owner, type) order.
     */
    public TaskRunnable(Object payload, Object owner, int type) {
        this.type = type;
        this.payload = payload;
        this.owner = owner;
    }
}
