package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * EventBus event asking whether the app's launch (the splash) is over. A page's script sends it
 * with its callback; the subscriber answers through that handler. The splash posts it with no
 * handler when it has finished.
 */
public class LaunchStatusEvent {

    private final CompletionHandler handler;

    public LaunchStatusEvent(CompletionHandler handler) {
        this.handler = handler;
    }

    /**
     * The script's callback to answer, or null when the event only announces the launch's end.
     */
    public CompletionHandler getHandler() {
        return handler;
    }
}
