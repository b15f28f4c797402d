package unnamed;

/**
 * Posted when the app tells the SDK who the user is.
 */
public class UserIdentifyEvent {

    private final int what;
    private final String userIdentify;

    public UserIdentifyEvent(int what, String userIdentify) {
        this.what = what;
        this.userIdentify = userIdentify;
    }
}
