package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at its designed size whatever font scale the system is set to.
 */
public final class FontAdapter {

    private static final FontAdapter INSTANCE = new FontAdapter();

    private FontAdapter() {
    }

    public static FontAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * The resources with a font scale of 1.
     */
    public Resources fontAdaptation(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
