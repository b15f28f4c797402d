package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Switches the status bar's icons and text between dark (for light pages) and light (for dark
 * pages). Dark icons exist from Android 6; before that both calls do nothing.
 */
public final class LightStatusBarHelper {

    private LightStatusBarHelper() {
    }

    /**
     * Dark status bar icons, for a page with a light top.
     */
    public static void enableLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Light status bar icons, for a page with a dark top.
     */
    public static void clearLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
