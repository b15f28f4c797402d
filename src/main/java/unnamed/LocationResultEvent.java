package unnamed;

/**
 * EventBus event telling that a location attempt has ended, whether a city was found or not.
 */
public class LocationResultEvent {
}
