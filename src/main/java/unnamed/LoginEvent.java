package unnamed;

/**
 * EventBus event for a change of the user's login state. what is the change's code as the login
 * module numbers it (the common web page reloads on 3 when the page asked for it, and always on 4
 * and 6); phoneNumber is the bound phone number, when the change carries one.
 */
public class LoginEvent {

    private final int what;

    public final String phoneNumber;

    public LoginEvent(int what, String phoneNumber) {
        this.what = what;
        this.phoneNumber = phoneNumber;
    }

    public int getWhat() {
        return what;
    }
}
