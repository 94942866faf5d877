/*
 * Implementations keep whatever the action needs in their own fields.
 */
package callbacks;

/**
 * The action that runs once a full-screen ad is closed (or at once when no ad is ready).
 */
public interface DismissCallback {

    void onDismissed();
}
