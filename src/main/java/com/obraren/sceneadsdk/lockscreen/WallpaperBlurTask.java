package com.obraren.sceneadsdk.lockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import unnamed.LauncherWallpaperManager;

/**
 * Blurs the launcher wallpaper off the UI thread, keeps the result in the wallpaper manager's
 * cache for the next lock screen, and puts it behind this lock screen.
 */
class WallpaperBlurTask implements Runnable {

    private final LockScreenActivity activity;
    private final Drawable launcherWallpaper;
    private final LauncherWallpaperManager wallpaperManager;

    WallpaperBlurTask(LockScreenActivity activity, Drawable launcherWallpaper, LauncherWallpaperManager wallpaperManager) {
        this.activity = activity;
        this.launcherWallpaper = launcherWallpaper;
        this.wallpaperManager = wallpaperManager;
    }

    @Override
    public void run() {
        final Bitmap blurBitmap = wallpaperManager.blurLaunchWallpaper(launcherWallpaper);
        if (blurBitmap == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mChargeBgViewGroup is cleared in onDestroy, so a closed page is left alone.
                if (activity.mChargeBgViewGroup != null) {
                    activity.mChargeBgViewGroup.setBackground(new BitmapDrawable(activity.getResources(), blurBitmap));
                }
            }
        });
    }
}
