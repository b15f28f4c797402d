package unnamed;

/**
 * The pending-reward helper type that the calendar coin boat keeps a field of. The boat tracks
 * its pending ad and reward itself, so nothing is asked of it.
 */
public class PendingHelper {
}
