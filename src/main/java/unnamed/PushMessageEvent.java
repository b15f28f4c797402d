package unnamed;

/**
 * EventBus event of the push module: what happened, such as PushManager.EVENT_NEW_MESSAGE (4) when a
 * message was added to the message centre.
 */
public class PushMessageEvent {

    private final int what;

    public PushMessageEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
