package unnamed;

import android.app.Activity;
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
     * The channel that the resident weather notification is posted on.
     */
    NotificationChannelInfo notificationWeatherChannel();

    /**
     * Posts the resident weather notification again with the weather just saved.
     */
    void weatherNotificationNotify(Context context);
}
