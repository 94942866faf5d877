/*
 * Mutable box around one boolean, so the flag can be shared and changed by reference.
 */
package app.sync;

public final class BooleanHolder {
    public boolean enabled;
}
