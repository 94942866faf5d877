package app.events;

/**
 * EventBus event for a theme change. It carries nothing; the fragments subscribe to it.
 */
public final class ThemeChangeEvent {
}
