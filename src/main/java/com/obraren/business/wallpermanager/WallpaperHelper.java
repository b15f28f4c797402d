package com.obraren.business.wallpermanager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obraren.outsidead.service.ResetWallpaperService;

/**
 * Sets the app's live wallpaper (the outside-ad module's ResetWallpaperService) and tells whether
 * it is the one running.
 */
public final class WallpaperHelper {

    private static final String WALLPAPER_SERVICE = ResetWallpaperService.class.getName();

    private WallpaperHelper() {
    }

    public static boolean isWallpaperRunning(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName())
                && WALLPAPER_SERVICE.equals(info.getServiceName());
    }

    /**
     * Opens the system's live wallpaper preview on the app's wallpaper; the result comes back to
     * the activity under requestCode.
     */
    public static void setWallPaper(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity.getPackageName(), WALLPAPER_SERVICE));
        activity.startActivityForResult(intent, requestCode);
    }
}
