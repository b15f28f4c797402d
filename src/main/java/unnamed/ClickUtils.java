package unnamed;

import android.view.View;

/**
 * Clicks a view from code, so that one area can forward its taps to another view's listener.
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    /**
     * Runs the view's click handling as a tap would. A null view is ignored.
     */
    public static void performClick(View view) {
        if (view != null) {
            view.performClick();
        }
    }
}
