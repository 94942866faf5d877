/*
 * Promotes a pack by moving its directory from the location for its source version to the location
 * for its target version. After the move succeeds it queues a follow-up task and records the
 * promotion under the task queue lock. It then marks the session pending and notifies the
 * listener. If the source is missing or the rename fails, a PackException is thrown before
 * anything is recorded.
 */
package app.sync;

import inject.Dependency;
import inject.LazyDependency;
import java.io.File;
import java.util.concurrent.Executor;
import app.tasks.TaskRunnable;
import tasks.PromotedPackUpdate;

public final class PackPromoter {
  public final PackFileLocator fileLocator;
  public final Dependency executorProvider;
  public final SessionStoreView taskQueue;
  public final Dependency packHandlerProvider;
  public final SessionFlagMap readyNotifier;

  public PackPromoter(
          PackFileLocator fileLocator,
          Dependency executorProvider,
          SessionStoreView taskQueue,
          Dependency packHandlerProvider,
          SessionFlagMap readyNotifier) {
    this.fileLocator = fileLocator;
    this.executorProvider = executorProvider;
    this.taskQueue = taskQueue;
    this.packHandlerProvider = packHandlerProvider;
    this.readyNotifier = readyNotifier;
  }

  public final void promotePack(PackInfo packInfo) {
    String packName = (String) packInfo.packName;
    // The pack size is used as the third locator argument for both paths, so only the version
    // differs between source and target.
    long downloadId = packInfo.packSize;
    File sourceFile = this.fileLocator.getPackDirectory(packName, packInfo.fromVersion, downloadId);
    if (!sourceFile.exists()) {
      // The session id from packInfo is passed as the exception's error code.
      throw new PackException(String.format("Cannot find pack files to promote for pack %s at %s", (String) packInfo.packName, sourceFile.getAbsolutePath()), packInfo.sessionId);
    }

    String sessionId = (String) packInfo.packName;
    int toVersion = packInfo.toVersion;
    File targetFile = this.fileLocator.getPackDirectory(sessionId, toVersion, downloadId);
    // Creates the target directory and its parents before the move.
    targetFile.mkdirs();

    // File.renameTo reports failure through its return value rather than an exception, so the
    // result is checked here.
    if (!sourceFile.renameTo(targetFile)) {
      throw new PackException(String.format("Cannot promote pack %s from %s to %s", sessionId, sourceFile.getAbsolutePath(), targetFile.getAbsolutePath()), packInfo.sessionId);
    }

    ((Executor) ((LazyDependency) this.packHandlerProvider).get()).execute(new TaskRunnable(this, packInfo, 11));

    // The promotion is recorded under the queue lock only after the files have moved, so a failed
    // move leaves no record of it.
    this.taskQueue.executeLocked(new PromotedPackUpdate(taskQueue, sessionId, toVersion, downloadId));
    readyNotifier.markSessionPending(sessionId);
    ((ExtractionListener) ((LazyDependency) this.executorProvider).get()).onSessionError(packInfo.sessionId, sessionId);
  }
}
