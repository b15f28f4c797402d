/*
 * Helpers for coexisting with other lock-screen apps. Apps are found by querying activities for a
 * shared action and category. Each app's priority comes first from the session manager, then from
 * a fixed package table, and otherwise is unknown. compareLockPriority ranks two packages by these
 * priorities and falls back to package-name order, and the other checks build on it.
 */
package com.obraren.sceneadsdk.lockscreen.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.obraren.sceneadsdk.lockscreen.setting.data.LockScreenSettingManager;

import java.util.HashMap;
import java.util.List;

import unnamed.AppSessionManager;

public class LockCompatUtils {
    private static final String LOCK_SCREEN_ACTION = "com.fafa.lockscreenaction";
    private static final String LOCK_SCREEN_CATEGORY = LOCK_SCREEN_ACTION + ".category";

    /**
     * The result includes this app's own activity whenever it declares the same action and
     * category.
     */
    private static List<ResolveInfo> queryLockScreenApps(Context context){
        Intent intent = new Intent(LOCK_SCREEN_ACTION, null);
        intent.addCategory(LOCK_SCREEN_CATEGORY);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * 对比两个包名的锁屏优先级
     * @return 负数表示pkg1优先级较低，0表示相同，正数表示pkg1优先级较高
     */
    public static int compareLockPriority(Context context, String pkg1, String pkg2){
        // A known priority always beats an unknown one. For example, a known 997 against an
        // unknown priority returns 1.
        Integer priority1 = getLockPriority(context, pkg1);
        Integer priority2 = getLockPriority(context, pkg2);

        if(priority1 != null && priority2 != null){
            // The raw difference is returned, so only its sign is meaningful. For example, 999
            // against 1000 gives -1.
            return priority1 - priority2;
        }else if(priority1 != null){
            return 1;
        }else if(priority2 != null){
            return -1;
        }

        // When neither priority is known, lexicographic package order decides. For example,
        // "com.a" against "com.b" is negative, so pkg1 counts as lower.
        return pkg1.compareTo(pkg2);
    }

    public static int getAppVersionCode(Context context, String packageName) {
        // Returns 0 when the package cannot be found or the lookup fails.
        int versioncode = 0;
        try {
            // 获取软件版本号，
            versioncode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    /**
     * 获取应用的优先级
     * @return null表示没有优先级，优先级越大数字越大
     */
    public static Integer getLockPriority(Context context, final String packageName){
        // A priority from the session manager takes precedence over the fixed table below.
        Integer priority = AppSessionManager.getInstance(context).getLockPriority(packageName);
        if(priority != null){
            return priority;
        }

        // The table is rebuilt on every call. A package missing from it yields null.
        HashMap<String,Integer> priorityMap = new HashMap<String,Integer>() {
            {
                put("com.obraren.vipgift.all",1000);
                put("com.obraren.jdd",999);
                put("com.quavafen.quavafen",998);
                put("com.obraren.finevideo",997);
            }
        };

        Integer result = priorityMap.get(packageName);
        if(result != null){
            return result;
        }

        return result;
    }

    /**
     * 是否安装了其他的锁屏
     */
    public static boolean hasOtherLockScreenApp(Context context){
        List<ResolveInfo> lockApps = queryLockScreenApps(context);
        for (ResolveInfo lockApp : lockApps) {
            // Returns true as soon as a matching activity belongs to a different package. An empty
            // query result gives false.
            if(!lockApp.activityInfo.packageName.equals(context.getPackageName())){
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否安装并开启了优先级比自己高的应用
     */
    public static boolean isInstalledHighestPriorityAndOpenApp(Context context){
        // Returns false as soon as a higher-ranked lock-screen app also has its lock screen open
        // in settings. It returns true otherwise, including when no other app is found. An
        // outranking app with its lock screen closed does not count.
        List<ResolveInfo> pkgStatsReceivers = queryLockScreenApps(context);
        LockScreenSettingManager lockScreenSettingManager = LockScreenSettingManager.getInstance(context);
        for (int i = 0; i < pkgStatsReceivers.size(); i++) {
            ResolveInfo info = pkgStatsReceivers.get(i);
            String pkgName = info.activityInfo.packageName;
            boolean isOpen = lockScreenSettingManager.isLockScreenOpen(pkgName);
            if(compareLockPriority(context, pkgName, context.getPackageName()) > 0 && isOpen){
                return false;
            }
        }

        return true;
    }


}
