/*
 * Process-wide singleton for lock-screen settings. It also mirrors this app's lock-screen state
 * into a marker named by package under IConstants.q.APP_PATH. Any app can query a uid's state by
 * whether its marker exists, and a missing marker means the lock screen is open.
 * setShowChargeScreen stores the preference and then updates the marker on a worker thread.
 */
package com.obraren.sceneadsdk.lockscreen.setting.data;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;

import unnamed.ThreadUtils;

public class LockScreenSettingManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LockScreenSettingManager instance;

    private Context appContext;
    private LockScreenSettingPreferences settings;

    private LockScreenSettingManager(Context context) {
        // Keeps only the application context; contexts passed to later getInstance calls are
        // ignored.
        appContext = context.getApplicationContext();
        settings = new LockScreenSettingPreferences(appContext);
    }

    public static LockScreenSettingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockScreenSettingManager.class) {
                if (instance == null) {
                    instance = new LockScreenSettingManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 当前锁屏（包括其他应用锁屏）是否开启
     */
    public boolean isLockScreenOpen(String uid) {
        File file = buildFlagFile(uid);
        // Inverted flag: the marker exists only when the lock screen is turned off.
        return !file.exists();
    }

    private File buildFlagFile(String uid) {
        return new File(IConstants.q.APP_PATH + File.separator + uid);
    }

    /**
     * 保存自身锁屏的开关状态到SDCAR，已便于查询其他is否开启，同步操作
     */
    public void saveSelfLockScreenOpenToSDCard(boolean lockOpen) {
        if (appContext == null) {
            return;
        }

        File file = getFlagFile(appContext);
        if (lockOpen) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (!file.exists()) {
                // mkdirs creates the marker as a directory; only its existence is checked.
                file.mkdirs();
            }
        }
    }

    private File getFlagFile(Context context) {
        return buildFlagFile(context.getPackageName());
    }

    /**
     * 保存自身锁屏的开关状态到SDCAR，已便于查询其他is否开启，异步操作
     */
    public void saveSelfLockScreenOpenToSDCardAsync(final boolean lockOpen) {
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                saveSelfLockScreenOpenToSDCard(lockOpen);
            }
        });
    }

    public void setShowChargeScreen(boolean shown) {
        settings.setShownChargeScreen(shown);

        // The same value drives the marker: shown true deletes it, reporting the lock screen as
        // open.
        saveSelfLockScreenOpenToSDCardAsync(shown);
    }

    public boolean shownChargeScreen() {
        return settings.getShownChargeScreen();
    }

    public boolean shuoldTempWarn() {
         return settings.shuoldTempWarn();
    }
}
