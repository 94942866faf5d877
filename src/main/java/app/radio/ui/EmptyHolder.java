/*
 * Declares an empty final class with no fields or methods.
 */
package app.radio.ui;

public final class EmptyHolder {}
