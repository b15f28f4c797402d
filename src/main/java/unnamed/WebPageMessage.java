package unnamed;

/**
 * A message for the SDK's web pages: an action and its data.
 */
public class WebPageMessage {

    private final String action;
    private final String data;

    public WebPageMessage(String action, String data) {
        this.action = action;
        this.data = data;
    }
}
