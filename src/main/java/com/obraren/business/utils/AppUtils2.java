/*
 * Collects app-level helpers built on the Android package manager and permissions. It reads an
 * installed app's icon and label and lists non-system apps. It launches an APK install and checks
 * whether particular apps are installed. It shows dialogs that either re-request a permission or
 * send the user to this app's settings page. In debug builds the install checks read the debug
 * properties file first, so testers can force a result. The settings dialog ends in
 * startAppPermissionSettings, which starts from the application context supplied by
 * ProviderRouter.
 */
package com.obraren.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.base.utils.AppUtils;
import com.obraren.business.router.ProviderRouter;
import com.quavafen.charge.utils.IntentLauncher;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DebugConfig;

/**
 * 应用工具类，存放和应用，端无关的工具类
 *
 */
public class AppUtils2 {
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private AppUtils2() {
    }

    /**
     * 获取指定包名下安装App显示的icon
     *
     * @param context     上下文
     * @param packageName 包名
     * @return icon 或当context或packagename为空时返回null
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // Any failure, such as NameNotFoundException for a package that isn't installed, is
            // caught and leads to null.
            return info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定包名下app的应用名字(获取失败时返回null)
     *
     * @param packageName 指定包名
     * @return 指定包名下app的应用名字(获取失败时返回null)
     */
    public static String getAppName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // The label is cast to String; a label of another CharSequence type throws
            // ClassCastException, which is caught and returns null just like a missing package.
            return (String) pm.getApplicationLabel(info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Context getApplicationContext() {
        // The install checks and the settings launcher get their Context from ProviderRouter's app
        // provider through this method.
        return ProviderRouter.getInstance().getAppProvider().getApplicationContext();
    }

    /**
     * 获取已安装应用程序的名称,不包括系统应用程序。
     *
     * @return 包名到应用名的映射
     */
    public static Map<String, String> getInstallAppList(Context context) {
        // A null context yields an empty map rather than null, so callers can iterate the result
        // directly.
        if (context == null) {
            return new HashMap<>();
        }
        Map<String, String> installList = new HashMap<>();// 定义保存应用程序名的集合
        PackageManager packageManager = context.getPackageManager();// 获得包管理器
        List<PackageInfo> packageList = packageManager
                .getInstalledPackages(0);// 获得所有安装包
        for (int i = 0; i < packageList.size(); i++) {// 循环总的安装包
            PackageInfo packageInfo = packageList.get(i);// 获取到安装包信息
            // 添加非系统的应用程序
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                String packageName = packageInfo.packageName;
                CharSequence ai = packageManager.getApplicationLabel(packageList
                        .get(i).applicationInfo);
                //如果应用名和包名一致说明应用名字不存在，所以不展示应用名
                if (!ai.equals(packageName)) {
                    installList.put(packageName, String.valueOf(ai));
                }
            }
        }
        return installList;
    }

    /**
     * 安装apk文件
     *
     * @param filePath 文件路径
     * @param context  上下文
     */
    public static void installApk(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FileProviderUtils sets the file as the intent data with the APK MIME type; NEW_TASK is
        // set because the context may not be an Activity.
        FileProviderUtils.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", new File(filePath), false);
        IntentLauncher.startActivitySafely(context, intent);
    }

    public static boolean isPddInstall() {
         // In debug builds a debug property decides: "temp_camouflage_install" forces true,
         // "temp_camouflage_uninstall" forces false, and the default "temp_camouflage_close" or
         // any other value falls through to the real package check.
         if (DebugConfig.isDebug()) {
            String tempCamouflage = DebugPropertiesHelper.getInstance().getProperties("temp_camouflage_pdd", "temp_camouflage_close");
            if ("temp_camouflage_install".equals(tempCamouflage)) {
                return true;
            } else if ("temp_camouflage_uninstall".equals(tempCamouflage)) {
                return false;
            }
        }
        return AppUtils.isAppInstall(getApplicationContext(), "com.xunmeng.pinduoduo");
    }

    public static boolean isTaobaoInstall() {
        // Same debug override as isPddInstall, read from this app's own debug property.
        if (DebugConfig.isDebug()) {
            String tempCamouflage = DebugPropertiesHelper.getInstance().getProperties("temp_camouflage_taobao", "temp_camouflage_close");
            if ("temp_camouflage_install".equals(tempCamouflage)) {
                return true;
            } else if ("temp_camouflage_uninstall".equals(tempCamouflage)) {
                return false;
            }
        }
        return AppUtils.isAppInstall(getApplicationContext(), "com.taobao.taobao");
    }

    public static boolean isWeixinInstall(Context context) {
        if (DebugConfig.isDebug()) {
            // Same debug override, read from its own debug property.
            String tempCamouflage = DebugPropertiesHelper.getInstance().getProperties("temp_camouflage_weixin", "temp_camouflage_close");
            if ("temp_camouflage_install".equals(tempCamouflage)) {
                return true;
            } else if ("temp_camouflage_uninstall".equals(tempCamouflage)) {
                return false;
            }
        }
        // An Activity context is checked through the share SDK's UMShareAPI; a null or
        // non-Activity context falls back to the package check with the application context.
        if (context != null && context instanceof Activity) {
            return UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        } else {
            return AppUtils.isAppInstall(getApplicationContext(), "com.tencent.mm");
        }
    }

    /**
     * 允许再次申请权限提示弹窗：
     * 当用户拒绝权限时，显示提示框，提示框的确定按钮能再次主动申请权限，取消按钮重置权限申请
     */
    public static void showRationaleDialog(Activity activity, String message, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // The dialog stays cancelable. Dismissing it with back or by tapping outside is handled
        // like the cancel button, so again(false) is invoked.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // again(true) makes PermissionUtils run the pending request once more, while the
                // cancel button and dismissal pass false.
                shouldRequest.again(true);
                // Records the click for the analytics SDK's dialog tracking; each button handler
                // in this file ends with the same call.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                shouldRequest.again(false);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shouldRequest.again(false);
            }
        }).show();

    }

    /**
     * 开启app权限设置界面
     */
    public static void startAppPermissionSettings() {
        // The application context is not an Activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK, which is set below.
        Context context = getApplicationContext();
        Intent localIntent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI points the app details screen at this app's own entry.
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    /**
     * 开启app权限设置界面，通过弹框启动
     *
     * @param context 上下文
     * @param message 提示信息
     */
    public static void startAppPermissionSettingsByDialog(Context context, String message) {
        // Delegates with finishActivity false, so the calling screen stays open.
        startAppPermissionSettingsByDialog(context,message,false);
    }

    /**
     * 开启app权限设置界面，通过弹框启动
     *
     * @param context 上下文
     * @param message 提示信息
     */
    public static void startAppPermissionSettingsByDialog(Context context, String message,boolean finishActivity) {
        // Both buttons dismiss the dialog and, when finishActivity is true, finish the Activity
        // resolved from the context; if no Activity can be resolved, that step is skipped.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("提示");
        normalDialog.setMessage(message);
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(finishActivity){
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if(activity != null){
                        activity.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        normalDialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(finishActivity){
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if(activity != null){
                        activity.finish();
                    }
                }
                // This runs after the Activity may have been finished; it starts from the
                // application context, so it doesn't need that Activity.
                AppUtils2.startAppPermissionSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // 显示
        normalDialog.setCancelable(false);
        // The dialog was made non-cancelable just above, so back or an outside tap leaves it open
        // and only the two buttons close it.
        normalDialog.show();
    }

}
