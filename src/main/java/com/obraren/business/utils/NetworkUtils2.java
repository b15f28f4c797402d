package com.obraren.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.base.utils.StatusBarUtils;

/**
 * Device facts the business layer asks for: whether there is a network, the status bar's height,
 * and the phone maker, which decides the push channel and the notification icon.
 */
public final class NetworkUtils2 {

    public static final int DEVICE_TYPE_OTHER = 1;
    public static final int DEVICE_TYPE_XIAOMI = 2;
    public static final int DEVICE_TYPE_HUAWEI = 3;
    public static final int DEVICE_TYPE_OPPO = 5;
    public static final int DEVICE_TYPE_VIVO = 6;

    private NetworkUtils2() {
    }

    /**
     * Whether a network is connected.
     */
    public static boolean IsNetWorkEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether a network is connected and can carry requests.
     */
    public static boolean isNetworkOK(Context context) {
        return IsNetWorkEnable(context);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * The phone maker: DEVICE_TYPE_XIAOMI, _HUAWEI, _OPPO, _VIVO or _OTHER.
     */
    public static int getDeviceType() {
        if (RomUtils.isXiaomi()) {
            return DEVICE_TYPE_XIAOMI;
        } else if (RomUtils.isHuawei()) {
            return DEVICE_TYPE_HUAWEI;
        } else if (RomUtils.isOppo()) {
            return DEVICE_TYPE_OPPO;
        } else if (RomUtils.isVivo()) {
            return DEVICE_TYPE_VIVO;
        }
        return DEVICE_TYPE_OTHER;
    }

    /**
     * Whether notifications use the coloured small icon. Android 5 and later draw the small icon
     * as a white shape, except on Xiaomi phones, so elsewhere the white icon is used.
     */
    public static boolean pushIconColor() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || getDeviceType() == DEVICE_TYPE_XIAOMI;
    }
}
