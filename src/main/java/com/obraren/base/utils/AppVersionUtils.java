package com.obraren.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of an app.
 */
public class AppVersionUtils {

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
