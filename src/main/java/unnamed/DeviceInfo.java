/*
 * Static helpers that each fetch DeviceInfoImpl.getInstance(context) and forward one call, so
 * callers need only a Context to check support, read the device and app ids, or look up strings.
 */
package unnamed;

import android.content.Context;

public class DeviceInfo {
    public static boolean isSupported(Context context) {
        return DeviceInfoImpl.getInstance(context).isSupported();
    }

    public static String getDeviceId(Context context) {
        return  DeviceInfoImpl.getInstance(context).getDeviceId();
    }

    public static String getAppId(Context context) {
       return  DeviceInfoImpl.getInstance(context).getAppId();
    }

    public static String getString(Context context,String input) {
        return DeviceInfoImpl.getInstance(context).getString(input);
    }

    public static String getStringOrDefault(Context context,String input) {
        return DeviceInfoImpl.getInstance(context).getStringOrDefault(input);
    }
}
