package com.obraren.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Drops the cache that an earlier version of the app left.
 */
public class CacheResetUtils {

    private static final String SP_NAME = "sp_cache_reset";
    private static final String KEY_VERSION = "key_cache_version";

    public static void resetIfCache(Application app) {
        int version;
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getInt(KEY_VERSION, version) != version) {
            delete(app.getCacheDir());
        }
        sp.edit().putInt(KEY_VERSION, version).apply();
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    delete(file);
                }
                file.delete();
            }
        }
    }
}
