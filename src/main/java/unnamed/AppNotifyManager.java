package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.main.utils.WeatherSensorUtils;

/**
 * The app's notification permission: opens the guide page that asks the user to switch
 * notifications on (once, while they are off), opens the system's notification settings, and
 * notes when the user has switched them on meanwhile.
 */
public class AppNotifyManager {

    private static final AppNotifyManager INSTANCE = new AppNotifyManager();

    /** Whether notifications were on at the last check; null before the first. */
    private Boolean lastEnabled;

    public static AppNotifyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the notification guide page when notifications are off and the page has not been
     * opened before (the page records that it was opened).
     */
    public void checkAppNotify() {
        Context context = AppContextHolder.get().getContext();
        lastEnabled = StatusBarUtils.isNotificationEnabled(context);
        if (!lastEnabled && !AppConfigStore.getOpenNotifyPage(context)) {
            ARouter.getInstance().build("/weather/NotifyPushSwitchActivity").navigation();
        }
    }

    /**
     * Run when the app comes back to the front: tracks the switch when notifications were off at
     * the last check and are on now, as after the user turned them on in the system settings.
     */
    public void checkNotifyPermiss() {
        boolean enabled = StatusBarUtils.isNotificationEnabled(AppContextHolder.get().getContext());
        if (Boolean.FALSE.equals(lastEnabled) && enabled) {
            WeatherSensorUtils.weatherStateJxTrack("通知权限开启成功");
        }
        lastEnabled = enabled;
    }

    /**
     * Opens the system's notification settings of this app.
     */
    public void gotoNotifyPage() {
        lastEnabled = StatusBarUtils.isNotificationEnabled(AppContextHolder.get().getContext());
        StatusBarUtils.openNotification(AppContextHolder.get().getContext());
    }
}
