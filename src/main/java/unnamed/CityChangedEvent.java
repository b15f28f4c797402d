package unnamed;

/**
 * EventBus event posted when a saved city is deleted; the city manager and the weather tab
 * reload their city lists on it.
 */
public class CityChangedEvent {
}
