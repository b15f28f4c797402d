package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Counts how often the app has been brought to the foreground.
 */
public class AppOpenStatusManager {

    private static final String KEY_OPEN_COUNT = "app_open_count";
    private static volatile AppOpenStatusManager instance;

    private final PreferenceStore store;

    private AppOpenStatusManager(Context context) {
        store = new PreferenceStore(context.getApplicationContext(), "scenesdkother");
    }

    public static AppOpenStatusManager getIns(Context context) {
        if (instance == null) {
            synchronized (AppOpenStatusManager.class) {
                if (instance == null) {
                    instance = new AppOpenStatusManager(context);
                }
            }
        }
        return instance;
    }

    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onForegroundChanged(AppForegroundEvent event) {
        if (event.getWhat() == 1) {
            store.putInt(KEY_OPEN_COUNT, store.getInt(KEY_OPEN_COUNT) + 1);
        }
    }
}
