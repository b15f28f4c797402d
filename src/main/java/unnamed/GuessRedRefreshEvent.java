package unnamed;

/**
 * EventBus event asking the open web pages to refresh their guess-the-red-packet state (they get
 * javascript:refreshGuessRedEvent()).
 */
public class GuessRedRefreshEvent {
}
