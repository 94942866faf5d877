package app.sync;

import adapters.SessionTask;

/**
 * Session task describing a pack move from one version to another, with the pack size and the
 * superclass's code and message.
 */
public final class PackInfo extends SessionTask {
  public final int fromVersion;
  public final int toVersion;
  public final long packSize;

  public PackInfo(int errorCode, long packSize, String message, int fromVersion, int toVersion) {
    super(errorCode, message);
    this.fromVersion = fromVersion;
    this.toVersion = toVersion;
    this.packSize = packSize;
  }
}
