package unnamed;

/**
 * Posted on EventBus when the app comes back to the foreground after it was in the background.
 */
public class AppReturnEvent {
}
