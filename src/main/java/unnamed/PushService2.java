package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obraren.business.notification.NotificationChannelInfo;

/**
 * The push module's provider, at /push/provider/PushProviderService.
 */
public interface PushService2 extends IProvider {

    /**
     * Called by every screen as it is created.
     */
    void registerPushOnBaseActivity(Activity activity);

    /**
     * Called by the main screen as it is created.
     */
    void registerPushOnMainActivity(Activity activity);

    /**
     * Registers the message receivers and this phone maker's push channel, at start-up.
     */
    void registerPushOnApplication(Application application);

    /**
     * Connects Huawei push from a screen, on Huawei phones.
     */
    void connectHuaWeiPush(Activity activity);

    /**
     * Registers GeTui push, on every phone but Xiaomi's.
     */
    void initGeTuiPush();

    /**
     * Sends every channel's stored client id to the server again.
     */
    void updatePushID();

    void clear();

    /**
     * Adds the channel that pushed messages are posted on.
     */
    void addNotificationChannel(Application application);

    /**
     * The channel that pushed messages are posted on.
     */
    NotificationChannelInfo notificationChannel();

    /**
     * The channel that the resident weather notification is posted on.
     */
    NotificationChannelInfo notificationWeatherChannel();

    /**
     * Posts a notification on the push channel.
     */
    void notificationNotify(Context context, int id, PendingIntent pendingIntent, String title, String text,
                            String summaryText, String pictureUrl, int maxCount, String subText, String action);

    /**
     * Posts the resident weather notification again with the weather just saved.
     */
    void weatherNotificationNotify(Context context);

    /**
     * Puts the welcome message for new users into the message centre.
     */
    void addDefaultMessageToDB();
}
