package com.obraren.wallpaper.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obraren.base.utils.AppConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather lock screen's settings: its style (the wallpaper style of the AB config), how often
 * its bundled wallpaper changes (from the lock-screen data the server sent), and which wallpaper
 * it showed last and when.
 */
public final class LockScreenSettings {

    private static final String FILE_NAME = "wallpaper_lock_screen";
    private static final String KEY_WALLPAPER_COUNT = "wallpaper_count";
    private static final String KEY_LAST_TIME_WALLPAPER = "last_time_wallpaper";

    private static volatile LockScreenSettings sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private LockScreenSettings(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static LockScreenSettings getIns(Context context) {
        if (sInstance == null) {
            synchronized (LockScreenSettings.class) {
                if (sInstance == null) {
                    sInstance = new LockScreenSettings(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 1 and 2 are their own styles; any other value is style 3.
     */
    public int getLockScreenViewStyle() {
        return AppConfigStore.getWallpaperStyle(mContext);
    }

    /**
     * In milliseconds; 0 (a change on every showing) until the server has sent one.
     */
    public long getLockScreenWallpaperChangeInterval() {
        String data = AppConfigStore.getLockScreeenADData(mContext);
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        try {
            return new JSONObject(data).optLong("lockScreenWallpaperChangeInterval", 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * The bundled wallpaper shown last, 1 to 6; 0 before the first.
     */
    public int getWallpaperCount() {
        return mPreferences.getInt(KEY_WALLPAPER_COUNT, 0);
    }

    public void addWallpaperCount(int count) {
        mPreferences.edit().putInt(KEY_WALLPAPER_COUNT, count).apply();
    }

    public long getLastTimeWallpaper() {
        return mPreferences.getLong(KEY_LAST_TIME_WALLPAPER, 0);
    }

    public void saveLastTimeWallpaper(long time) {
        mPreferences.edit().putLong(KEY_LAST_TIME_WALLPAPER, time).apply();
    }

    /**
     * Whether the lock screen shows over the system's own: the lock-screen switch of the weather
     * notice settings.
     */
    public static boolean isCoverSystemLock(Context context) {
        return AppConfigStore.getLockSwitchLock(context);
    }

    /**
     * Whether the system lock asks for a PIN, pattern or password.
     */
    public static boolean isHaveSecureKeyguard(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
