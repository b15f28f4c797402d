package com.obraren.business.download.update;

import android.content.Context;

import com.obraren.business.utils.AppUtils2;

import java.io.File;

import unnamed.DownloadFileCreator;
import unnamed.UpdateInfo;

/**
 * Puts the app's own update packages in the "update" folder of the app's cache, named by version
 * as {@link CacheFileCreator} names them.
 */
public class DefaultFileCreator extends DownloadFileCreator {

    @Override
    public File create(UpdateInfo updateBean) {
        return new File(getUpdateDir(), CacheFileCreator.getNormalName(updateBean.getVersionName()));
    }

    @Override
    public File createForDaemon(UpdateInfo updateBean) {
        return new File(getUpdateDir(), CacheFileCreator.getDaemonName(updateBean.getVersionName()));
    }

    private static File getUpdateDir() {
        Context context = AppUtils2.getApplicationContext();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File updateDir = new File(cacheDir, "update");
        updateDir.mkdirs();
        return updateDir;
    }
}
