/*
 * Works out where downloaded update files are stored, in a download/<appName> folder under the
 * app's external cache directory, or under the internal cache directory when there is no external
 * one. create and createForDaemon both build a file name from a prefix ("update_normal_" or
 * "update_daemon_") plus the version name. Before returning, they pass that name to
 * prepareVersionDir, which schedules removal of old files, and then create the folder.
 */
package com.obraren.business.download.update;

import com.obraren.business.utils.AppUtils2;

import java.io.File;

import unnamed.DownloadFileCreator;
import unnamed.ThreadUtils;
import unnamed.UpdateInfo;

public class CacheFileCreator extends DownloadFileCreator {
    private final String appName;

    public CacheFileCreator(String appName) {
        this.appName = appName;
    }

    /**
     * 删除缓存目录下，其他版本的安装文件
     */
    private File prepareVersionDir(final String newVersionFileName) {
        File cacheDir = getAppDownloadCacheDir(appName);
        // Both prefixes are 14 characters long, so "update_daemon_2.1" gives the version "2.1".
        // Files for that version under either prefix are then kept.
        final String versionName = newVersionFileName.startsWith(getDaemonName(""))
                ? newVersionFileName.substring(getDaemonName("").length())
                : newVersionFileName.substring(getNormalName("").length());
        // The cleanup is handed to ThreadUtils.execute, so it may run before or after the mkdirs
        // call in the caller. Subdirectories are never deleted.
        ThreadUtils.execute(() -> {
            final File[] files = cacheDir.listFiles();
            // listFiles returns null when the folder does not exist yet, for example on the first
            // download.
            if (files != null) {
                for (File file : files) {
                    if (!file.isDirectory() && !file.getName().equals(getDaemonName(versionName))
                            && !file.getName().equals(getNormalName(versionName))) {
                        file.delete();
                    }
                }
            }
        });
        return cacheDir;
    }

    public static File getAppDownloadCacheDir(String appName) {
        File cacheDir = AppUtils2.getApplicationContext().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = AppUtils2.getApplicationContext().getCacheDir();
        }
        // For example, the path becomes <cache>/download/<appName>.
        cacheDir = new File(cacheDir.getAbsolutePath() + "/download", appName);
        return cacheDir;
    }

    public static String getDaemonName(String versionName) {
        return "update_daemon_" + versionName;
    }

    public static String getNormalName(String versionName) {
        return "update_normal_" + versionName;
    }

    @Override
    public File create(UpdateInfo updateBean) {
        File cacheDir = prepareVersionDir(getNormalName(updateBean.getVersionName()));
        cacheDir.mkdirs();
        File cacheFile = new File(cacheDir, getNormalName(updateBean.getVersionName()));
        return cacheFile;
    }

    @Override
    public File createForDaemon(UpdateInfo updateBean) {
        File cacheDir = prepareVersionDir(getDaemonName(updateBean.getVersionName()));
        cacheDir.mkdirs();
        File cacheFile = new File(cacheDir, getDaemonName(updateBean.getVersionName()));
        return cacheFile;
    }

}
