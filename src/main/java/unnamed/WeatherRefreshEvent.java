package unnamed;

/**
 * EventBus event telling that the user pulled a city weather page to refresh it, so that other
 * parts showing that weather can refresh too.
 */
public class WeatherRefreshEvent {
}
