/*
 * A unit of work that returns a result; SessionStoreView.executeLocked runs one while holding its
 * lock.
 */
package app.sync;

public interface ResultSupplier {
    Object execute();
}
