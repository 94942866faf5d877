/*
 * Declares a single no-argument refresh method for implementers to define.
 */
package app.radio.ui;

public interface Refreshable {
    void refresh();
}
