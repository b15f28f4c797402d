package unnamed;

/**
 * Posted when the app comes to the foreground (what 1) or leaves it (what 2).
 */
public class AppForegroundEvent {

    private final int what;

    public AppForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
