/*
 * Process-wide singleton holding lock screen settings: launch interval, protection interval,
 * enable flag, whether the locker is needed, the news and welfare entrance flags, and listeners
 * set by the host. The interval setters and setNeedLockerScreen also push the value into
 * AdRuntimeManager. The two interval setters and the charge-screen setter send broadcasts carrying
 * the new values. needLockerScreen starts from the "scenesdkother" preference store, while every
 * other field starts from its default whenever the process creates the instance.
 */
package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.lockscreen.setting.data.LockScreenSettingManager;

import unnamed.AdRuntimeManager;
import unnamed.LockScreenLifeListener;
import unnamed.PreferenceStore;
import unnamed.SettingsClickListener;
import unnamed.UnLockListener;

/**
 * 锁屏信息控制类
 */
public class LockerScreenManager {
    /**
     * These constants are the starting values of the interval fields, so getsLockScreenInterval
     * returns 300000 until setLockScreenInterval runs.
     */
    public static final int DEFAULT_LOCKSCREEN_INTERVAL = 300000;
    public static final int DEFAULT_LOCKSCREEN_PROTECT_INTERVAL = 180000;
    public static final boolean DEFAULT_LOCK_SCREEN_ENABLE = false;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static LockerScreenManager instance;

    private Context appContext;
    private boolean lockScreenRunning = false;
    private LockScreenLifeListener lifeListener;
    /**
     * 锁屏启动间隔是否开启
     */
    private boolean lockScreenEnabled = DEFAULT_LOCK_SCREEN_ENABLE;

    /**
     * 锁屏启动间隔
     */
    private int lockScreenInterval = DEFAULT_LOCKSCREEN_INTERVAL;

    /**
     * 保护时间间隔
     */
    private int lockScreenProtectInterval = DEFAULT_LOCKSCREEN_PROTECT_INTERVAL;
    private volatile boolean showLockWelfareEntrance = true; // 是否显示良心福利入口
    private volatile boolean showLockNews = false;// 是否显示新闻资讯入口
    private boolean needLockerScreen;
    private SettingsClickListener settingsClickListener;
    private UnLockListener unLockListener;


    /**
     * Private so that only getInstance builds it; keeping the application context stops the
     * singleton from holding on to an activity.
     */
    private LockerScreenManager(Context context) {
        this.appContext = context.getApplicationContext();
        PreferenceStore store = new PreferenceStore(appContext, "scenesdkother");
        needLockerScreen = store.getBoolean("adSdkCanShowLockScreen");
    }

    /**
     * Sends all three interval settings together, so a receiver gets the full set whichever setter
     * changed. Because the package name is added as a category, only receivers whose filter lists
     * that category match.
     */
    private void broadcastLockScreenSettings() {
        Intent intent = new Intent();
        intent.setAction("action.lockscreen_interval_setting_change");
        intent.putExtra("lockscreen_interval", lockScreenInterval);
        intent.putExtra("lockscreen_protect_interval", lockScreenProtectInterval);
        intent.putExtra("lockscreen_enable", lockScreenEnabled);
        intent.addCategory(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    private void broadcastNeedLockerSetting(boolean need) {
        Intent intent = new Intent();
        intent.setAction("action.need_show_lockscreen_setting");
        intent.putExtra("need_locker", need);
        intent.addCategory(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances. Only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static LockerScreenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockerScreenManager.class) {
                if (instance == null) {
                    instance = new LockerScreenManager(context);
                }
            }
        }
        return instance;
    }

    public LockScreenLifeListener getLifeListener() {
        return lifeListener;
    }

    public SettingsClickListener getSettingsClickListener() {
        return settingsClickListener;
    }

    public UnLockListener getUnLockListener() {
        return unLockListener;
    }
    /**
     * Returns the int field widened to long.
     */
    public long getsLockScreenInterval() {
        return lockScreenInterval;
    }

    public boolean isLockScreenRunning() {
        return lockScreenRunning;
    }

    public boolean isShowLockNews() {
        return showLockNews;
    }

    public boolean isShowLockWelfareEntrance() {
        return showLockWelfareEntrance;
    }

    public boolean isShownChargeScreen() {
        return LockScreenSettingManager.getInstance(appContext).shownChargeScreen();
    }

    public boolean needLockerScreen() {
        return needLockerScreen;
    }

    public void setIsLockScreenRunning(boolean isLockerScreenRunning) {
        this.lockScreenRunning = isLockerScreenRunning;
    }

    public void setLifeListener(LockScreenLifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    /**
     * The field is set before broadcastLockScreenSettings runs, because the broadcast reads the
     * new value from the field.
     */
    public void setLockScreenInterval(int interval) {
        this.lockScreenInterval = interval;

        AdRuntimeManager.getIns(appContext).setLockScreenInterval(interval);

        broadcastLockScreenSettings();
    }


    /**
     * Sets both the protect interval and the enable flag before one broadcast, so receivers never
     * see one updated without the other.
     */
    public void setLockScreenProtectInterval(boolean enable, int protectInterval) {

        this.lockScreenProtectInterval = protectInterval;
        AdRuntimeManager.getIns(appContext).setLockScreenProtectInterval(protectInterval);

        this.lockScreenEnabled = enable;
        AdRuntimeManager.getIns(appContext).setLockScreenEnable(enable);

        broadcastLockScreenSettings();
    }

    /**
     * The new value goes to AdRuntimeManager, not back into the PreferenceStore the constructor
     * read it from.
     */
    public void setNeedLockerScreen(boolean need) {
        this.needLockerScreen = need;
        AdRuntimeManager.getIns(appContext).setNeedLockerScreen(need);
    }

    public void setSettingsClickListener(SettingsClickListener settingsClickListener) {
        this.settingsClickListener = settingsClickListener;
    }


    /**
     * The broadcast goes first, then LockScreenSettingManager, which isShownChargeScreen reads,
     * then LockScreenManager.updateLockerStateToNet.
     */
    public void setShowChargeScreen(boolean showChargeScreen) {
        broadcastChargeScreenSetting(showChargeScreen);
        LockScreenSettingManager.getInstance(appContext).setShowChargeScreen(showChargeScreen);

        LockScreenManager.getInstance(appContext).updateLockerStateToNet(showChargeScreen);
    }

    /**
     * LockerScreenLoader sets this to false on every loadFragmentFromConfig.
     */
    public void setShowLockNews(boolean show) {
        this.showLockNews = show;
    }

    public void setShowLockWelfareEntrance(boolean show) {
        this.showLockWelfareEntrance = show;
    }

    /**
     * 广播充电屏设置项
     *
     * @param showChargeScreen 充电屏设置项
     */
    private void broadcastChargeScreenSetting(boolean showChargeScreen) {
        // Uses the same package-name category as the other broadcasts of this class.
        Intent intent = new Intent();
        intent.setAction("action.lock_screen_setting_change");
        intent.putExtra("charge_screen_shown", showChargeScreen);
        intent.addCategory(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

}
