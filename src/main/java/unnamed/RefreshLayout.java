package unnamed;

/**
 * A layout the user can pull down to refresh its content; it hands itself to its RefreshListener,
 * and its owner ends the refresh when the content is loaded.
 */
public interface RefreshLayout {
}
