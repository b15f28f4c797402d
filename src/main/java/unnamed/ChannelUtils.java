package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obraren.base.utils.AppContextHolder;

/**
 * The channel the APK was built for (its CHANNEL meta-data) and the activity channel that the
 * server assigns later.
 */
public class ChannelUtils {

    private static final String SP_NAME = "sp_channel";
    private static final String KEY_ACTIVITY_CHANNEL = "key_activity_channel";

    public static String getChannelFromApk(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The server's activity channel, or the APK's until the server gives one.
     */
    public static String getActivityChannel(Context context) {
        String channel = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ACTIVITY_CHANNEL, null);
        return channel != null ? channel : getChannelFromApk(context);
    }

    public static void setActivityChannel(String channel) {
        AppContextHolder.get().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACTIVITY_CHANNEL, channel).apply();
    }
}
