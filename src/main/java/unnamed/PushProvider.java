/*
 * Push service registered under an ARouter path. It chooses which push SDK to start from
 * NetworkUtils2.getDeviceType() and also handles notification channels, notifications and a
 * default inbox message. init must run first, because it stores the application context that
 * initGeTuiPush, updatePushID, the notify methods and addDefaultMessageToDB use. Application
 * startup registers the message receiver and then the type-specific SDKs, while the activity hooks
 * start the igexin SDK and connect HuaweiPushManager. Device type 2 gets MiPush and is the only
 * type that skips igexin; type 3 uses HuaweiPushManager, type 5 DefaultPushRegistrar and type 6
 * PushSdkInitializer.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.igexin.sdk.PushManager;
import com.obraren.business.notification.NotificationChannelInfo;
import com.obraren.business.notification.NotificationManager;
import com.obraren.business.notification.WeatherNotifier;
import com.obraren.business.utils.NetworkUtils2;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.vipgift.push.DefaultPushRegistrar;
import com.obraren.vipgift.push.HuaweiPushManager;
import com.obraren.vipgift.push.PushSdkInitializer;
import com.obraren.vipgift.push.R;
import com.obraren.vipgift.push.data.MessageDbManager;
import com.obraren.vipgift.push.data.MessageInfo;
import com.obraren.vipgift.push.service.PushReceiverIntentService;
import com.obraren.vipgift.push.service.PushSupportService;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@Route(path = "/push/provider/PushProviderService")
public class PushProvider implements PushService2 {

    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so holding it does not pin an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 在Base类中注册
     */
    @Override
    public void registerPushOnBaseActivity(Activity activity) {
        // The activity argument is unused; this starts igexin unless the device type is 2.
        initGeTuiPush();
    }

    /**
     * 在MainActivity中注册
     *
     * @param activity activity
     */
    @Override
    public void registerPushOnMainActivity(Activity activity) {
        connectHuaWeiPush(activity);
    }

    @Override
    public void clear() {}


    /**
     * 注册收到消息的广播监听
     *
     * @param application application
     */
    @Override
    public void registerPushOnApplication(Application application) {
        //注册消息接收广播
        com.obraren.vipgift.push.PushManager.getInstance(application).registerReceiver(application);

        // MiPush is registered only from the main process. If the check fails or throws,
        // registration is skipped for this process.
        if (isMainProcess(application)) {
            registerXiaomiPush(application); //小米推送
        }

        //华为推送
        initHuaweiPush2(application);
        // These calls, like initHuaweiPush2, check the device type themselves and are not limited
        // to the main process. Each needs a different type, so at most one of the four
        // type-specific registrations runs.
        initPushSdk(application);
        registerDefaultPush(application);
    }

    /**
     * 设备类型为5时注册对应的推送
     *
     * @param context
     */
    private void registerDefaultPush(Context context) {
        if (NetworkUtils2.getDeviceType() != 5) {
            return;
        }
        DefaultPushRegistrar.getInstance().register(context);
    }

    /**
     * 设备类型为6时初始化对应的推送
     *
     * @param context
     */
    private void initPushSdk(Context context) {
        if (NetworkUtils2.getDeviceType() != 6) {
            return;
        }
        PushSdkInitializer.getInstance().initialize(context);
    }

    /**
     * 注册小米推送
     *
     * @param app application
     */
    private void registerXiaomiPush(Context app) {
        if (NetworkUtils2.getDeviceType() != 2) { //看是否需要注册
            return;
        }

        com.xiaomi.mipush.sdk.MiPushClient.registerPush(app, AppKeys.XIAOMI_APP_ID, AppKeys.XIAOMI_APP_KEY);

        // A logger whose three methods are empty; handing it to the MiPush Logger sends that SDK's
        // output nowhere.
        PushLogger newLogger = new PushLogger() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {

            }

            @Override
            public void log(String content) {

            }
        };
        com.xiaomi.mipush.sdk.Logger.setLogger(app, newLogger);
    }


    /**
     * 华为手机上连接华为推送
     */
    @Override
    public void connectHuaWeiPush(Activity activity) {
        // Returns unless the type is 3. The same check guards initHuaweiPush2, so connecting and
        // initializing happen on the same devices.
        if (NetworkUtils2.getDeviceType() != 3) {
            return;
        }
        HuaweiPushManager.getInstance().connectHuaweiPush(activity);
    }

    private void initHuaweiPush2(Application application) {
        if (NetworkUtils2.getDeviceType() != 3) {
            return;
        }
        HuaweiPushManager.getInstance().initHuaweiPush(application);
    }

    @Override
    public void addNotificationChannel(Application application) {
        // Only the PUSH_MESSAGE channel is added here; this class builds the weather channel info
        // but does not register it.
        NotificationManager.getInstance(application).addNotificationChannel(notificationChannel());
    }

    @Override
    public NotificationChannelInfo notificationChannel() {
        return new NotificationChannelInfo("PUSH_MESSAGE", "推送消息");
    }

    @Override
    public NotificationChannelInfo notificationWeatherChannel() {
        return new NotificationChannelInfo("WEATHER_NOTIFICATION", "天气常驻通知");
    }


    /**
     * 更新渠道ID
     */
    @Override
    public void updatePushID() {
        // Five vendors are handled the same way: a stored id string plus a stored type int, read
        // from the default preferences. An entry is resent only when its type was saved and its id
        // is non-empty. For example, a saved id with no type key reads -1 and is skipped.
        String clientid_getui = SharedPreferencesHelper.getDefaultSharedPreference(context).getString("push_key_clientid_getui", null);
        int type_getui = SharedPreferencesHelper.getDefaultSharedPreference(context).getInt("push_key_type_getui", -1);
        if (type_getui != -1 && !TextUtils.isEmpty(clientid_getui)) {
            com.obraren.vipgift.push.PushManager.getInstance(context).updateClientID(type_getui, clientid_getui);
        }

        String token_huawei = SharedPreferencesHelper.getDefaultSharedPreference(context).getString("push_key_token_huawei", null);
        int type_huawei = SharedPreferencesHelper.getDefaultSharedPreference(context).getInt("push_key_type_huawei", -1);
        if (type_huawei != -1 && !TextUtils.isEmpty(token_huawei)) {
            com.obraren.vipgift.push.PushManager.getInstance(context).updateClientID(type_huawei, token_huawei);
        }

        String clientId_xiaomi = SharedPreferencesHelper.getDefaultSharedPreference(context).getString("push_key_registerid_xiaomi", null);
        int type_xiaomi = SharedPreferencesHelper.getDefaultSharedPreference(context).getInt("push_key_type_xiaomi", -1);
        if (type_xiaomi != -1 && !TextUtils.isEmpty(clientId_xiaomi)) {
            com.obraren.vipgift.push.PushManager.getInstance(context).updateClientID(type_xiaomi, clientId_xiaomi);
        }

        String req_vivo = SharedPreferencesHelper.getDefaultSharedPreference(context).getString("push_key_req_vivo", null);
        int type_vivo = SharedPreferencesHelper.getDefaultSharedPreference(context).getInt("push_key_type_vivo", -1);
        if (type_vivo != -1 && !TextUtils.isEmpty(req_vivo)) {
            com.obraren.vipgift.push.PushManager.getInstance(context).updateClientID(type_vivo, req_vivo);
        }

        String req_oppo = SharedPreferencesHelper.getDefaultSharedPreference(context).getString("push_key_req_oppo", null);
        int type_oppo = SharedPreferencesHelper.getDefaultSharedPreference(context).getInt("push_key_type_oppo", -1);
        if (type_oppo != -1 && !TextUtils.isEmpty(req_oppo)) {
            com.obraren.vipgift.push.PushManager.getInstance(context).updateClientID(type_oppo, req_oppo);
        }
    }

    @Override
    public void initGeTuiPush() { //如果不是小米手机注册个推
        // Exact complement of registerXiaomiPush's condition: type 2 gets MiPush and no igexin,
        // and any other type gets igexin.
        if (NetworkUtils2.getDeviceType() != 2) {
            // Uses the stored application context, so init must have run.
            PushManager.getInstance().initialize(context, PushSupportService.class);
            PushManager.getInstance().registerPushIntentService(context, PushReceiverIntentService.class);
        }
    }

    private boolean isMainProcess(Application application) {
        try {
            ActivityManager mActivityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    // The main process is the one named after the package; the loop finds this
                    // process by pid and compares its name.
                    final String mainProcess = application.getPackageName();
                    int pid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                        if (appProcess.pid == pid) {
                            if (mainProcess.equals(appProcess.processName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and treated as not being the main process.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void notificationNotify(Context context, int id, PendingIntent pendingIntent, String title, String text, String summaryText, String pictureUrl, int maxCount, String subText, String action) {
        // The context argument is ignored; the stored application context and the PUSH_MESSAGE
        // channel are always used.
        NotificationManager.getInstance(this.context).notificationNotify(this.context, notificationChannel(), id, pendingIntent, title,
                text, summaryText, pictureUrl, maxCount, subText, action);
    }


    @Override
    public void weatherNotificationNotify(Context context) {
        // Also ignores its argument and uses the stored context.
        WeatherNotifier.getInstance(this.context).weatherNotificationNotify(this.context);
    }

    @Override
    public void addDefaultMessageToDB() {
        // Builds the response JSON by string concatenation, with taskType 0 and msgCenterUrl set
        // to UrlProvider's URL.
        String url =  UrlProvider.getFrequentlyProblemUrl();
        String responseParams = "{\"taskType\":0,\"msgCenterUrl\": " + "\"" + url + "\"}";
        MessageInfo messageInfo = new MessageInfo();
        // A fixed id and the all-users id make this the same message every time; the title and
        // content come from string resources.
        messageInfo.setId(85147452336475L);
        messageInfo.setUserId(MessageInfo.USERID_FOR_ALL);
        messageInfo.setTitle(context.getResources().getString(R.string.new_user_message_title));
        messageInfo.setContent(context.getResources().getString(R.string.new_user_message_content));
        messageInfo.setNotifyType(2);
        messageInfo.setTime(System.currentTimeMillis());
        messageInfo.setNotifyCategory(2);
        messageInfo.setResponseParams(responseParams);
        // The stored copy is deleted before the new one is added, so each call re-inserts it with
        // the current time.
        MessageDbManager.getInstance(context).deleteMessageFromDb(messageInfo);
        MessageDbManager.getInstance(context).addMessageToDb(messageInfo);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getDefaultSharedPreference(context);
        // The unread flag is committed before the event is posted, so subscribers reacting to
        // PushMessageEvent can already read it.
        sharedPreferencesHelper.putBoolean("has_new_message", true);
        sharedPreferencesHelper.commit();
        EventBus.getDefault().post(new PushMessageEvent(4));
    }
}
