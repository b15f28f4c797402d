package unnamed;

import android.app.Application;

/**
 * CSJ's ROI statistics (UROI): the app id that the ad events are reported under, and its debug
 * switch.
 */
public class CsjUroiManager {

    private static String appId;
    private static boolean debug;

    public static void init(Application application, String uroiAppId) {
        appId = uroiAppId;
    }

    public static void openDebug(boolean isDebug) {
        debug = isDebug;
    }
}
