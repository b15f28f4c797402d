package unnamed;

import android.content.Context;

/**
 * When the app was first opened and when an ad was last clicked.
 */
public class AppOpenTimeStore {

    private static final String NAME = "scenesdkother";
    private static final String KEY_FIRST_OPEN = "first_open_app_time";
    private static final String KEY_CLICK_AD = "last_click_ad_time";

    /**
     * Kept only the first time.
     */
    public static void saveFirstOpenAppTime(Context context) {
        PreferenceStore store = new PreferenceStore(context, NAME);
        if (store.getString(KEY_FIRST_OPEN) == null) {
            store.putString(KEY_FIRST_OPEN, String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void saveClickAdTime(Context context) {
        new PreferenceStore(context, NAME).putString(KEY_CLICK_AD, String.valueOf(System.currentTimeMillis()));
    }
}
