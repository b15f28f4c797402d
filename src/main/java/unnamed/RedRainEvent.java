package unnamed;

/**
 * EventBus event asking the main screen to query the red-packet rain again, e.g. when a web page
 * starts the rain's countdown.
 */
public class RedRainEvent {
}
