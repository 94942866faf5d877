package events;

/**
 * EventBus event posted when a station is set on RadioPlayerService from the category screen;
 * MainActivity and ActivityCategoryDetails subscribe to it (setMusicPlay). It carries nothing.
 */
public class RadioEvent {
}
