package unnamed;

/**
 * EventBus event asking the main screen to fetch the red-packet index again, e.g. after a web
 * page changed the notification red packet.
 */
public class RedIndexRefreshEvent {
}
