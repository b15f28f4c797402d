package unnamed;

/**
 * Carries a WebPageMessage to the SDK's open web pages.
 */
public class WebPageEvent {

    private final int what;
    private final WebPageMessage message;

    public WebPageEvent(int what, WebPageMessage message) {
        this.what = what;
        this.message = message;
    }

    public int getWhat() {
        return what;
    }

    public WebPageMessage getMessage() {
        return message;
    }
}
