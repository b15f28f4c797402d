package com.obraren.vipgift.push;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.obraren.business.net.RequestQueueProvider;
import com.obraren.business.net.ServerJsonRequest;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.NetworkUtils2;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.vipgift.push.data.MessageDbManager;
import com.obraren.vipgift.push.data.MessageInfo;
import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.PushMessageEvent;

/**
 * The push module's hub: receives each channel's client id (kept in the default preferences under
 * the keys PushProvider.updatePushID reads, and sent to the server) and each pushed message (kept
 * in the message centre's table, with the new-message flag set).
 */
public class PushManager {

    /**
     * The push channels, numbered as NetworkUtils2's device types; GeTui serves every other
     * phone.
     */
    public static final int TYPE_GETUI = NetworkUtils2.DEVICE_TYPE_OTHER;
    public static final int TYPE_XIAOMI = NetworkUtils2.DEVICE_TYPE_XIAOMI;
    public static final int TYPE_HUAWEI = NetworkUtils2.DEVICE_TYPE_HUAWEI;
    public static final int TYPE_OPPO = NetworkUtils2.DEVICE_TYPE_OPPO;
    public static final int TYPE_VIVO = NetworkUtils2.DEVICE_TYPE_VIVO;

    /**
     * Posted with PushMessageEvent when a pushed message has been saved.
     */
    public static final int EVENT_NEW_MESSAGE = 4;

    private static final String PATH_UPDATE_CLIENT_ID = "/api/push/updateClientId";

    /**
     * The manifest's signature-level permission that a push broadcast's sender must hold.
     */
    private static final String PERMISSION_PUSH = "com.obraren.vipgift.permission.PUSH";

    private static PushManager sInstance;

    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager(context);
        }
        return sInstance;
    }

    /**
     * Registers the receivers of the Xiaomi and Huawei channels, which answer by broadcast; only
     * a sender holding PERMISSION_PUSH, the app itself, reaches them.
     */
    public void registerReceiver(Application application) {
        application.registerReceiver(new PushMessageReceiver() {
            @Override
            public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
                if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == 0) {
                    onClientId(TYPE_XIAOMI, message.getCommandArguments().get(0));
                }
            }

            @Override
            public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
                onMessage(message.getContent());
            }
        }, new IntentFilter(PushMessageReceiver.ACTION_RECEIVE_MESSAGE), PERMISSION_PUSH, null);
        application.registerReceiver(new PushReceiver() {
            @Override
            public void onToken(Context context, String token, Bundle extras) {
                onClientId(TYPE_HUAWEI, token);
            }
        }, new IntentFilter(PushReceiver.ACTION_REGISTRATION), PERMISSION_PUSH, null);
    }

    /**
     * A channel's client id (token, reg id) arrived: keeps it with its type and sends it.
     */
    public void onClientId(int type, String clientId) {
        String name = channelName(type);
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getDefaultSharedPreference(context);
        preferences.putString(idKey(type), clientId);
        preferences.putInt("push_key_type_" + name, type);
        preferences.commit();
        updateClientID(type, clientId);
    }

    /**
     * Tells the server which id this user's pushes go to on the given channel.
     */
    public void updateClientID(int type, String clientId) {
        try {
            JSONObject data = new JSONObject();
            data.put("pushType", type);
            data.put("clientId", clientId);
            ServerJsonRequest request = new ServerJsonRequest(
                    ServerRequestHelper.getUrl(PATH_UPDATE_CLIENT_ID, "weather_main_service", DebugConfig.isDebug()),
                    ServerRequestHelper.getParamJsonObject(data, DebugConfig.isDebug()),
                    response -> LogUtils.d("push", "client id sent: " + type),
                    error -> LogUtils.d("push", "client id not sent: " + error));
            request.setContentType(true);
            RequestQueueProvider.getRequeQueueRespondInAsyn(context).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pushed message arrived ({"id","title","content","notifyType","notifyCategory",
     * "responseParams"}): saves it for the message centre, tells the screens and shows it as a
     * notification on the push channel; a message that isn't JSON is dropped.
     */
    public void onMessage(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setId(json.optLong("id", System.currentTimeMillis()));
            messageInfo.setUserId(json.optString("userId", MessageInfo.USERID_FOR_ALL));
            messageInfo.setTitle(json.optString("title"));
            messageInfo.setContent(json.optString("content"));
            messageInfo.setNotifyType(json.optInt("notifyType"));
            messageInfo.setNotifyCategory(json.optInt("notifyCategory"));
            messageInfo.setTime(System.currentTimeMillis());
            messageInfo.setResponseParams(json.optString("responseParams"));
            MessageDbManager.getInstance(context).addMessageToDb(messageInfo);
            SharedPreferencesHelper preferences = SharedPreferencesHelper.getDefaultSharedPreference(context);
            preferences.putBoolean("has_new_message", true);
            preferences.commit();
            EventBus.getDefault().post(new PushMessageEvent(EVENT_NEW_MESSAGE));
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) messageInfo.getId(), launch, PendingIntent.FLAG_UPDATE_CURRENT);
            ProviderRouter.getInstance().getPushService().notificationNotify(context, (int) messageInfo.getId(), pendingIntent,
                    messageInfo.getTitle(), messageInfo.getContent(), null, null, 0, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String channelName(int type) {
        switch (type) {
            case TYPE_XIAOMI:
                return "xiaomi";
            case TYPE_HUAWEI:
                return "huawei";
            case TYPE_OPPO:
                return "oppo";
            case TYPE_VIVO:
                return "vivo";
            default:
                return "getui";
        }
    }

    /**
     * The preference key of a channel's id, as PushProvider.updatePushID reads it.
     */
    private static String idKey(int type) {
        switch (type) {
            case TYPE_XIAOMI:
                return "push_key_registerid_xiaomi";
            case TYPE_HUAWEI:
                return "push_key_token_huawei";
            case TYPE_OPPO:
                return "push_key_req_oppo";
            case TYPE_VIVO:
                return "push_key_req_vivo";
            default:
                return "push_key_clientid_getui";
        }
    }
}
