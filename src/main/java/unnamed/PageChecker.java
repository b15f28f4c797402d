package unnamed;

/**
 * Decides whether a page of the ad SDK may open now: interceptRun keeps the launch (to run later)
 * and returns true while pages are held back, such as during the hot-start splash.
 */
public interface PageChecker<T> {

    boolean interceptRun(T launch);
}
