/*
 * Changes device state for the app's modes and reports device figures. changeSystemSetting first
 * makes sure the write-settings permission is granted, asking for it at most twice. On the first
 * call it records the current brightness, Wi-Fi and Bluetooth state in BatteryState, then uses the
 * mode number to switch Bluetooth and Wi-Fi off or restore them and to set brightness. Three
 * static fields carry the permission and snapshot state across calls. The other methods read
 * battery capacity, RAM, internal storage and the Wi-Fi SSID, and switch Bluetooth or Wi-Fi on or
 * off.
 */
package com.quavafen.charge.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.base.utils.ToastUtils;

import java.io.File;

public class SystemSettingsController {

    /**
     * Counts permission prompts for the whole process; no method shown here ever resets it.
     */
    private static int permissionRequestCount = 0;
    /**
     * Once set to true, it stays true for the life of the process, even if the permission is later
     * revoked.
     */
    private static boolean settingsPermitted = false;
    /**
     * Makes sure the first snapshot of the original settings is taken only once, so later modes
     * restore the values from before any change.
     */
    private static boolean systemSettingCached = false;

    public static void changeSystemSetting(Context context, final int newMode) {
        BatteryState.getInstance().setHasChangeMode(true);
        BrightnessSettings brightnessSettings = new BrightnessSettings();
        boolean allowModifySettings = brightnessSettings.isAllowModifySettings(context);
        if (!allowModifySettings) {
            // Once two prompts have been shown without the permission being granted, each further
            // call returns here. It then skips the snapshot and the mode switch entirely.
            if (permissionRequestCount >= 2) return;
            permissionRequestCount++;
            // The cast requires context to be an Activity whenever the permission is missing; any
            // other Context throws ClassCastException here.
            brightnessSettings.allowModifySettings((Activity) context);
        } else {
            settingsPermitted = true;
        }

        //记录初始 系统设置参数
        if (!systemSettingCached) {
            // Brightness is captured even without write permission, because reading the setting
            // needs no grant.
            BatteryState.getInstance().cacheSystemSetting(brightnessSettings.getScreenBrightness(context), NetworkUtils.getWifiEnabled(), getBlueToothEnabled());
            systemSettingCached = true;
        }

        switch (newMode) {
            case 1:
                // Mode 1 turns off only Bluetooth and Wi-Fi and leaves brightness alone.
                setBlueToothEnabled(false);
                setWifiEnabled(false);
                break;
            case 2:
                if (settingsPermitted) {
                    // Mode 2 also sets brightness to 0, the bottom of the 0 to 255 range.
                    brightnessSettings.setScreenBrightness(context, 0);
                } else {
                    ToastUtils.showSingleToast(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                setBlueToothEnabled(false);
                setWifiEnabled(false);
                break;
            case 0:
                if (settingsPermitted) {
                    // Mode 0 restores the cached brightness and radio states, and shows a toast if
                    // brightness could not be written.
                    brightnessSettings.setScreenBrightness(context, BatteryState.getInstance().getCacheBrightness());
                } else {
                    ToastUtils.showSingleToast(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                setBlueToothEnabled(BatteryState.getInstance().isBluetoothEnabled());
                setWifiEnabled(BatteryState.getInstance().isWifiEnabled());
                break;
            case 3:
                // Mode 3 restores the same values as mode 0 but shows no toast when the permission
                // is missing.
                if (settingsPermitted) {
                    brightnessSettings.setScreenBrightness(context, BatteryState.getInstance().getCacheBrightness());
                }
                setBlueToothEnabled(BatteryState.getInstance().isBluetoothEnabled());
                setWifiEnabled(BatteryState.getInstance().isWifiEnabled());
                // After restoring, the current mode is stored as 0.
                BatteryState.getInstance().setCurMode(0);
                break;
        }
    }

    public static int getBatteryCapacity(Context context) {
        Object mPowerProfile_ = null;
        double batteryCapacity = 0;
        try {
            // Reaches the internal PowerProfile class by reflection; any failure leaves the
            // capacity at 0.
            mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);

            // 通过反射读取系统 PowerProfile 中的电池容量
            batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(mPowerProfile_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The double is cut off to an int, so for example 4000.7 becomes 4000.
        return (int) batteryCapacity;
    }

    public static boolean getBlueToothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter.isEnabled();
    }

    public static String getMemory(Context context, int memoryInfoType) {
        String memorySizeStr;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        long memorySize = 0;
        // MemoryInfoType values pick the figure. Any value other than 2 or 3, including USED_RAM
        // (4), gives total minus available. With 8 GB total and 3 GB available, that is 5 GB.
        if (memoryInfoType == MemoryInfoType.TOTAL_RAM) {
            memorySize = outInfo.totalMem;
        } else if (memoryInfoType == MemoryInfoType.AVAILABLE_RAM) {
            memorySize = outInfo.availMem;
        } else {
            memorySize = outInfo.totalMem - outInfo.availMem;
        }
        // Formatter turns the byte count into a readable, locale-formatted size string.
        memorySizeStr = Formatter.formatFileSize(context, memorySize);
        return memorySizeStr;
    }

    /**
     * 获得内存和剩余内存
     */
    public static String getStorage(Context context, int storageInfoType) {
        String storageSizeStr;
        File path = Environment.getDataDirectory();
        // Reads the filesystem that holds the data directory, which is internal storage.
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long totalBlocks;
        long availableBlocks;
        blockSize = stat.getBlockSizeLong();
        totalBlocks = stat.getBlockCountLong();
        availableBlocks = stat.getAvailableBlocksLong();
        // Size is the block size times the block count; for example, 4096-byte blocks times
        // 1,000,000 blocks gives 4,096,000,000 bytes.
        long totalStrorage = blockSize * totalBlocks;//内置内存总大小
        long available = blockSize * availableBlocks;//内置内存可用大小
        if (storageInfoType == StorageInfoType.TOTAL_STORAGE) {
            storageSizeStr = Formatter.formatFileSize(context, totalStrorage);
        } else {
            storageSizeStr = Formatter.formatFileSize(context, available);
        }
        return storageSizeStr;
    }

    /**
     * 获取WIFI的SSID
     */
    public static String getWIFISSID(Context context) {
        String ssid = "unknown id";
        // Uses WifiManager up to API 26 and on API 28. API 27 goes to the ConnectivityManager
        // branch, and on API 29 and later the method returns "unknown id".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return info.getSSID();
            } else {
                // From KitKat on, getSSID wraps the name in double quotes, so the quotes are
                // removed.
                return info.getSSID().replace("\"", "");
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getExtraInfo() != null) {
                    // On API 27, the active network's extra info is used as the SSID. When there
                    // is no connection or no extra info, "unknown id" is returned.
                    return networkInfo.getExtraInfo().replace("\"", "");
                }
            }
        }
        return ssid;
    }

    public static void setBlueToothEnabled(boolean enabled) {
        BluetoothManager bluetoothManager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // Calls enable or disable without checking the current state, unlike setWifiEnabled.
        if (enabled) mBluetoothAdapter.enable();
        else mBluetoothAdapter.disable();
    }

    @SuppressLint("WifiManagerLeak")
    public static void setWifiEnabled(boolean enabled) {
        WifiManager wifiManager = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return;
        // Does nothing when Wi-Fi is already in the requested state.
        if (enabled == wifiManager.isWifiEnabled()) return;
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * Selects the figure getMemory returns; values start at 2, so they do not overlap with
     * StorageInfoType.
     */
    public interface MemoryInfoType {
        int TOTAL_RAM = 2;
        int AVAILABLE_RAM = 3;
        int USED_RAM = 4;
    }

    /**
     * Selects the figure getStorage returns; only TOTAL_STORAGE is tested, and any other value
     * means available space.
     */
    public interface StorageInfoType {
        int TOTAL_STORAGE = 0;
        int AVAILABLE_STORAGE = 1;
    }
}
