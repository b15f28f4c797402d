package unnamed;

/**
 * The ad helper type that the home coin boat keeps a field of. The boat loads its ads with
 * AdWorker itself, so nothing is asked of it.
 */
public class AdHelper {
}
