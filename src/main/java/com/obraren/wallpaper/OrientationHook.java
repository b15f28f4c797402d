package com.obraren.wallpaper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 throws when a translucent activity asks for a fixed orientation; before onCreate
 * this lets such an activity keep the orientation unspecified there.
 */
public final class OrientationHook {

    private OrientationHook() {
    }

    public static void hookOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
