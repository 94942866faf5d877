/*
 * Unchecked exception for pack handling that carries an integer error code; constructors without a
 * code store -1.
 */
package app.sync;

public final class PackException extends RuntimeException {
  public final int errorCode;

  public PackException(String message) {
    super(message);
    this.errorCode = -1; // Default error code
  }

  public PackException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public PackException(String message, Exception cause) {
    super(message, cause);
    this.errorCode = -1; // Default error code
  }

  public PackException(String message, Exception cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
