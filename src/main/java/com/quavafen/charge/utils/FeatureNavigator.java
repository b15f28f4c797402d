package com.quavafen.charge.utils;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.obraren.base.utils.ToastUtils;

/**
 * 各功能页面的跳转入口：
 *
 * 1. APP 一键加速 {@link #gotoAppManagerPage(Context)}
 * 2. 功能加速 {@link #gotoJunkCleanPage(Context, boolean )}
 * 3. 手机开机 {@link #gotoPhoneBootPage(Context)}
 * 4. 游戏加速 {@link #gotoGamesBoostPage(Context)}
 * 5. CPU 降温 {@link #gotoCPUCoolerPage(Context)}
 * 6. 手机省电 {@link #gotoPowerSavingPage(Context)}
 * 7. 重复照片 {@link #gotoDuplicatePhotosPage(Context)}
 * 8. 微信清理 {@link #gotoWeChatCleanPage(FragmentActivity)}
 */
public class FeatureNavigator {

    private static final String lastCpuCoolingTimeKey = "lastCpuCoolingTime";
    private static final String lastOneKeyTimeKey = "lastOneKeyTime";
    private static final String lastPowerSavingTimeKey = "lastPowerSavingTime";

    public static void gotoAppManagerPage(Context context) {
        //TODO 跳到app一键加速页面
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoCPUCoolerPage(Context context) {
        //TODO 跳到CPU降温页面
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoDuplicatePhotosPage(Context context) {
        //TODO 跳转重复照片页面
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoGamesBoostPage(Context context) {
        //TODO 跳转到游戏加速页面
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    /**
     * 跳转到功能加速（垃圾清理）页面
     */
    public static void gotoJunkCleanPage(Context context, boolean fromKey) {
        // A null context ends the call before anything is shown or started.
        if (context == null) {
            return;
        }

        // From Lollipop the boolean overload is called; older releases fall back to the String
        // overload with an empty key.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the application context is passed on, so the target is not tied to the caller's
            // activity.
            IntentLauncher.gotoJunkClean(context.getApplicationContext(), fromKey );
        } else {
            // 4.4 及其他版本，直接使用老版本的页面或方案
            IntentLauncher.gotoJunkClean( context.getApplicationContext(), "" );
        }
    }

    /**
     * Unlike the other entries, this delegates to IntentLauncher.gotoBoost, which shows the same
     * toast.
     */
    public static void gotoPhoneBootPage(Context context) {
        //TODO 跳转到手机开机页面
        IntentLauncher.gotoBoost( context );
    }

    public static void gotoPowerSavingPage(Context context) {
        //TODO 跳转手机省点
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoWeChatCleanPage(FragmentActivity activity) {

        //TODO 跳转到微信清理
        ToastUtils.showSingleToast(activity, "功能加紧开发中");
    }

}
