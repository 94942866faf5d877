/*
 * Holds the collaborators used to run pack extraction, with a flag that starts out false. Its one
 * shown behaviour is error reporting. That runs two session state updates under the task queue
 * lock and logs, rather than rethrows, a PackException raised while doing so.
 */
package app.sync;

import inject.Dependency;
import java.util.concurrent.atomic.AtomicBoolean;
import logging.TaggedLogger;

public final class ExtractorLooper {
  public static final TaggedLogger logger = new TaggedLogger("ExtractorLooper");

  public final SessionStoreView taskQueue;
  public final Dependency contextProvider;
  public final ExtractionOptions options;
  public final PackStore packStore;
  public final PackListener packListener;
  public final PackTracker packTracker;
  public final PackRequester requester;
  public final PackPromoter promoter;
  public final PackErrorHandler errorHandler;
  public final AtomicBoolean started;

  public ExtractorLooper(
          SessionStoreView taskQueue,
          Dependency contextProvider,
          ExtractionOptions options,
          PackStore packStore,
          PackListener packListener,
          PackTracker packTracker,
          PackRequester requester,
          PackPromoter promoter,
          PackErrorHandler errorHandler) {
    this.taskQueue = taskQueue;
    this.contextProvider = contextProvider;
    this.options = options;
    this.packStore = packStore;
    this.packListener = packListener;
    this.packTracker = packTracker;
    this.requester = requester;
    this.promoter = promoter;
    this.errorHandler = errorHandler;
    this.started = new AtomicBoolean(false);
  }

  /**
   * Runs the update carrying the extra 0 argument first, then the one with only the error code,
   * each through executeLocked. Only PackException is caught; any other runtime exception from
   * either update propagates to the caller. The log line uses the message of the original cause.
   */
  public final void reportError(int errorCode, Exception cause) {
    try {
      taskQueue.executeLocked(new SessionStateUpdate(taskQueue, errorCode, 0));
      taskQueue.executeLocked(new SessionStateUpdate(taskQueue, errorCode));
    } catch (PackException handlerError) {
      Object[] logParams = new Object[] {cause.getMessage()};
      logger.error("Error during error handling: %s", logParams);
    }
  }
}
