package ui.base;

/**
 * Marker interface.
 */
public interface Tag {

}
