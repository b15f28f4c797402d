package unnamed;

/**
 * Posted on EventBus when the user turns back from refusing the privacy agreement, to show the
 * agreement dialog again.
 */
public class PrivacyDialogEvent {
}
