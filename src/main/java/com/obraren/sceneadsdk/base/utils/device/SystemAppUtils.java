package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Opens the phone's own apps, for example from the lock screen's shortcuts.
 */
public class SystemAppUtils {

    private static final String TAG = "SystemAppUtils";

    /**
     * Opens the dialer.
     */
    public static void gotoPhoneCall(Context context) {
        startSystemApp(context, new Intent(Intent.ACTION_DIAL));
    }

    /**
     * Opens the camera.
     */
    public static void gotoCamera(Context context) {
        startSystemApp(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    private static void startSystemApp(Context context, Intent intent) {
        // NEW_TASK lets an application context start it too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A phone without such an app throws ActivityNotFoundException, which is only logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
    }
}
