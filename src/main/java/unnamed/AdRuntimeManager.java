package unnamed;

import android.content.Context;

/**
 * The lock screen's settings as the ad SDK runs with them, kept on the device for the lock screen's
 * process.
 */
public class AdRuntimeManager {

    private static volatile AdRuntimeManager instance;

    private final PreferenceStore store;

    private AdRuntimeManager(Context context) {
        store = new PreferenceStore(context.getApplicationContext(), "scenesdkother");
    }

    public static AdRuntimeManager getIns(Context context) {
        if (instance == null) {
            synchronized (AdRuntimeManager.class) {
                if (instance == null) {
                    instance = new AdRuntimeManager(context);
                }
            }
        }
        return instance;
    }

    public void setLockScreenInterval(int interval) {
        store.putInt("lockscreen_interval", interval);
    }

    public void setLockScreenProtectInterval(int protectInterval) {
        store.putInt("lockscreen_protect_interval", protectInterval);
    }

    public void setLockScreenEnable(boolean enable) {
        store.putBoolean("lockscreen_enable", enable);
    }

    public void setNeedLockerScreen(boolean need) {
        store.putBoolean("need_locker", need);
    }
}
