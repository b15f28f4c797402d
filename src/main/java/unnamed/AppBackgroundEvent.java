package unnamed;

/**
 * Posted on EventBus when the app's last started activity stops, so the app is in the background.
 */
public class AppBackgroundEvent {
}
