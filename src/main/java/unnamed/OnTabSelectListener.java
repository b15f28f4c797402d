package unnamed;

/**
 * Tells which tab of a SegmentTabLayout the user picked: a new one, or the one already current.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
