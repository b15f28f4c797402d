/*
 * Reads and changes screen brightness in three ways: the system-wide brightness setting, the
 * automatic-brightness mode, and the brightness of a single activity window. On API 23 and later,
 * writing system settings needs the user-granted write-settings permission. isAllowModifySettings
 * checks that permission, and allowModifySettings asks the user for it by sending them to the
 * system screen. setScreenBrightness relies on autoBrightness to switch the mode to manual before
 * it writes a value.
 */
package com.quavafen.charge.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BrightnessSettings {
    /**
     * The caller's onActivityResult can use this request code to recognise the return from the
     * write-settings screen.
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 1000;

    public void allowModifySettings(final Activity activity) {
        // Before API 23, no runtime grant is needed, so no dialog is shown.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle("请开启修改屏幕亮度权限");
                builder.setMessage("请点击允许开启");
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(activity, "您已拒绝修系统Setting的屏幕亮度权限", Toast.LENGTH_SHORT).show();
                        // Reports the button click to the analytics helper after the toast is
                        // shown.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens the write-settings page for this app only, not
                        // the general list.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                // The dialog cannot be dismissed by tapping outside or pressing back, so the user
                // has to choose one of the two buttons.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    /**
     * 设置是否开启亮度自动调节
     */
    public boolean autoBrightness(Context context, boolean isOpened) {
        // Returns the result of Settings.System.putInt, which is false when the value could not be
        // written.
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                isOpened ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public int getScreenBrightness(Context context) {
        // Returns 125 when the brightness setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public boolean isAllowModifySettings(Context context) {
        // Gives the same answer as the check inside allowModifySettings: true below API 23,
        // otherwise whatever canWrite reports.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(context)) {
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return true;
        }
    }

    public boolean isAutoBrightness(Context context) {
        boolean automicBrightness = false;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // If the mode setting does not exist, the exception is logged and the method returns
            // false.
            automicBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public void setAppBrightness(Activity activity, int brightness) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Scales the 0 to 255 range to the 0.0 to 1.0 fraction the window expects; for example,
        // 128 becomes about 0.502. Only this activity's window changes, not the system setting.
        float f = Float.valueOf(brightness).floatValue() * (1.0F / 255.0F);
        localLayoutParams.screenBrightness = f;
        activity.getWindow().setAttributes(localLayoutParams);
    }

    public void setScreenBrightness(Context context, int brightness) {
        // Switches to manual mode first, so the written value is not overridden by automatic
        // adjustment.
        autoBrightness(context, false);
        ContentResolver localContentResolver = context.getContentResolver();
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(localContentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Tells observers registered on the brightness URI that the value has changed.
        localContentResolver.notifyChange(uri, null);
    }
}
