package unnamed;

/**
 * EventBus event that MainActivity posts once the calendar tab may show its ads and coin entries.
 */
public class InitCalendarAdEvent {
}
