/*
 * Declares no methods; TrendAdapter types both its click-listener fields with it.
 */
package app.radio.list;

public interface ItemMarker {}
