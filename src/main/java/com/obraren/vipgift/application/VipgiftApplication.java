package com.obraren.vipgift.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.abcde.xmoss.XmossSdk;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fanjun.keeplive.activity.OnePixelActivity;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.AppStartTimer;
import com.obraren.base.utils.HuaweiVerifierUtils;
import com.obraren.base.utils.ProcessUtils;
import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.AnalysisUtil;
import com.obraren.business.utils.AppConfig;
import com.obraren.business.utils.AppPreferences;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.RecentTaskUtils;
import com.obraren.business.statistics.PerformanceTimeStatistics;
import com.obraren.main.main.LaunchActivity;
import com.obraren.main.main.MainActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.LSActivity;
import com.obraren.vipgift.router.AppConfigProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.keep.OnePActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppBackgroundEvent;
import unnamed.AppNotifyManager;
import unnamed.AppReturnEvent;
import unnamed.DebugConfig;
import unnamed.FontAdapter;
import unnamed.LiveDataBus;
import unnamed.SplashActivity;

public class VipgiftApplication extends MultiDexApplication {

    private int mCount;

    private long mStartTime = System.currentTimeMillis();
    private long mLastStopTime = -1;
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initIGlobalConsts(){
        ProviderRouter.getInstance().setAppBuildConfig(new AppConfigProvider());
    }

    private boolean isMainProcess(Application context) {
        String processName = ProcessUtils.getCurProcessName(context);
        if (!TextUtils.isEmpty(processName) && processName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    private void preLoadActivity() {
        if (!isMainProcess(this)) {
            return;
        }

        try {
            new LaunchActivity();
            new MainActivity();
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextHolder.get().initContext(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SceneAdSdk.applicationAttach(this);
        }
    }

    public AppDelegate createProxy(Application app) {
        String processName = ProcessUtils.getCurProcessName(app);
        if (!TextUtils.isEmpty(processName) && processName.equals(app.getPackageName())) {
            return new VipGiftApplication(app);
        } else {
            return new ReleaseAppDelegate(app);
        }
    }

    @Override
    public Resources getResources() {
        return FontAdapter.getInstance().fontAdaptation(super.getResources());

    }

    @Override
    public void onCreate() {
        super.onCreate();

        //记录应用各阶段启动时间
        AnalysisUtil.startTime("app启动到电话权限");
        AnalysisUtil.startTime("app启动到存储权限");

        HuaweiVerifierUtils.hookHuaWeiVerifier(this);
        closeAndroidPDialog();
        initIGlobalConsts();
        boolean isMainProcess = isMainProcess(this);

        if (isMainProcess) {
            AppStartTimer.startRecord();
            //记录application初始化开始时间
            PerformanceTimeStatistics.getInstance().initAppStartTime();
        }

        long startTime = System.currentTimeMillis();

        AppContextHolder.get().initApplication(this);

        AppPreferences.recordOpenApp();

        XmossSdk.registerCallbacks(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                LogUtils.d("Don", "当前activity:" + activity.getLocalClassName());
                String localClassName = activity.getLocalClassName();
                if (localClassName.contains("com.obraren") || localClassName.contains("com.oppo")) {
                    if(TextUtils.equals(SplashActivity.class.getCanonicalName(),localClassName)){
                        return;
                    }
                    ActivityStackManager.getInstance().onCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (!(activity instanceof LaunchActivity) && !DebugConfig.isDebug()) {
                    LogUtils.d("Don", "非LaunchActivity excludeTask:");
                    RecentTaskUtils.excludeTask(activity);
                } else {
                    LogUtils.d("Don", "LaunchActivity 不进行excludeTask");
                }
                mCount++;
                LogUtils.d("Don", "当前activity:" + activity.getLocalClassName());
                if (mCount == 1) {
                    ActivityStackManager.getInstance().setIsForeground(true);
                    //锁屏页触发时，不需要进入外部的广告页
                    if (activity instanceof OnePixelActivity || activity instanceof LSActivity || activity instanceof OnePActivity){
                        return;
                    }
                    if (activity.getLocalClassName().contains("com.abcde.xmoss")) {
                        return;
                    }

                    if (!(activity.getLocalClassName().contains("com.obraren"))) {
                        return;
                    }
                    int count = AppConfigStore.getAppLaunchCount(AppContextHolder.get().getContext());
                    count = count + 1;
                    AppConfigStore.putAppLaunchCount(AppContextHolder.get().getContext(), count);
                    mStartTime = System.currentTimeMillis();

                    if (mLastStopTime != -1) {
                        // 免广告倒计时
                        long adInterval = AppConfigStore.getHotSplashAdIntervalTime(getApplicationContext());
                        long adCountdownTime = mStartTime - mLastStopTime;
                        if (adCountdownTime > adInterval && !AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
                            ADSdkPageLaunchChecker checker = AppConfig.getInstance().getAdSdkPageLaunchChecker();
                            if (checker != null) {
                                checker.setIsIntercept(true);
                            }
                            ARouter.getInstance()
                                    .build("/main/main/AdPageActivity")
                                    .withTransition(0, 0)
                                    .navigation(activity);
                        }
                        AppNotifyManager.getInstance().checkNotifyPermiss();
                        EventBus.getDefault().post(new AppReturnEvent());
                    }
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityStackManager.getInstance().onDestroy(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                mCount--;
                if (mCount == 0) {
                    mLastStopTime = System.currentTimeMillis();
                    ActivityStackManager.getInstance().setIsForeground(false);
                    AppConfigStore.saveAppBackgroundTime(AppContextHolder.get().getContext(), System.currentTimeMillis());
                    EventBus.getDefault().post(new AppBackgroundEvent());
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityStackManager.getInstance().onResumed(activity);
                if (activity instanceof MainActivity && TimeFormatUtils.isTodayFstLaunch()) {
                    LiveDataBus.get().with("UPDATE_INTERFACE_SIGN").postValue(null);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }
        });

        AppDelegate delegate;
        if (isMainProcess) {
            delegate = new VipGiftApplication(this);
        } else {
            delegate = new ReleaseAppDelegate(this);
        }

        delegate.onCreate();
        LogUtils.d("初始化app是否主进程：", isMainProcess);

        if (isMainProcess) {
            //记录application初始化耗时
            PerformanceTimeStatistics.getInstance().uploadTimeStatistics("VipgiftApplication_onCreate", System.currentTimeMillis() - startTime);
        }
    }
}
