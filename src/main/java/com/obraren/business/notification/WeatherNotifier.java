/*
 * Builds and posts the weather notification from cached data, and also manages channels and
 * cancellation for NewNotificationManager. weatherNotificationNotify returns early when the app is
 * auditing, the server switch is off, or no weather JSON is stored. Otherwise it fills a fresh
 * RemoteViews with weather, air quality and click intents, picks text colors by probing the
 * system's default notification text color, and sets the red-packet icon through
 * updateRedPacketView. notificationNotify then recreates the channel on Android O and later,
 * forces ongoing, non-clearable flags and posts under a fixed tag. The singleton keeps the last
 * red-packet hour and context between posts.
 */
package com.obraren.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.R;
import com.obraren.business.router.SchemeFilterActivity2;
import com.obraren.main.utils.WeatherViewUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.NetworkUtils2;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeys;
import unnamed.PushService2;
import unnamed.RedHourManager;
import unnamed.SensorsTrackService;
import unnamed.WeatherUtilsService;

public class WeatherNotifier{

    private final static String TAG = AppKeys.NotificationKeys.NOTIFICATION_TAG;
    private final static int NOTIFICATION_ID = AppKeys.NotificationKeys.NOTIFICATION_ID;

    /**
     * Id used for every weather post. It is not reassigned in this class, so each post under the
     * fixed TAG replaces the previous one.
     */
    private int notificationId = NOTIFICATION_ID;
    /**
     * Fetched once in the constructor from the push provider service and used as the channel for
     * every post.
     */
    private NotificationChannelInfo channelInfo;
    /**
     * Last red-packet hour passed to notificationRedPacketNotify, where -1 means none. With -1 and
     * icon style 1, weatherNotificationNotify falls back to today's hour from RedHourManager.
     */
    private int redHour = -1;


    /**
     * Replaced on each weatherNotificationNotify call. Until then it holds the context first
     * passed to getInstance.
     */
    private Context context;

    private final NotificationManager notificationManager;

    /**
     * Volatile so that the double-checked locking in getInstance never sees a half-built object.
     */
    private volatile static WeatherNotifier instance = null;


    private WeatherNotifier(Context context){
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PushService2 service = (PushService2) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        channelInfo = service.notificationWeatherChannel();

    }
    /**
     * Recreated on every weatherNotificationNotify call. updateRedPacketView does nothing while it
     * is null.
     */
    private RemoteViews weatherViews;

    /**
     * 获取颜色的相似
     */
    private boolean isColorSimilar(int color1, int color2) {
        // Two colors count as similar when their RGB Euclidean distance is below this limit.
        // Example: black against 0x606060 gives sqrt(3 × 96²) ≈ 166.3, which is similar; against
        // 0x808080 it gives sqrt(3 × 128²) ≈ 221.7, which is not.
        int diffLimit = 180; // diff limit
        // distance
        color1 |= 0xff << 24;
        color2 |= 0xff << 24;
        // Only the red, green and blue channels enter the distance. Alpha is forced to opaque
        // beforehand.
        int diffRed = Color.red(color1) - Color.red(color2);
        int diffGreen = Color.green(color1) - Color.green(color2);
        int diffBlue = Color.blue(color1) - Color.blue(color2);

        if (Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue) < diffLimit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建builder
     */
    private Notification.Builder createWeatherBuilder(Context context) {

        // true picks the colored small icon and false the white one, the same choice
        // NewNotificationManager makes.
        boolean iconColor = NetworkUtils2.pushIconColor();

        int iconRes;

        if (iconColor) {
            iconRes = R.drawable.business_app_icon_small;
        } else {
            iconRes = R.drawable.business_app_icon_small_white;
        }

        // Silent, ongoing and not auto-cancelled. The channel id is added later in
        // notificationNotify, and only on Android O and later.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(iconRes)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setDefaults(8)
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setLights(0, 0, 0)
                .setShowWhen(true)
                .setAutoCancel(false)
                .setDefaults(8)
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }

    /**
     * 判断系统通知默认文字颜色是否不接近黑色
     */
    private boolean isLightBackground(Context context) {

        // true when the system's default notification text color is not within distance 180 of
        // black.
        boolean status = !isColorSimilar(Color.BLACK, getDefaultTextColor(context));

        return status;
    }

    /**
     * 红包Icon绑定点击跳转，并且携带正确参数
     */
    private PendingIntent createRedPacketIntent(Context context) {
        // Opens SchemeFilterActivity2 with the main-activity path and query as data. Request code
        // 1 differs from the 123123 used by setMainPendingClick, so the two pending intents stay
        // separate.
        Intent intent = new Intent(context, SchemeFilterActivity2.class);
        intent.setAction("ACTION_CLICK_NOTIFY_RED_PACKET");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(
                "/main/main/MainActivity" +
                "?jumpTabId=20&fromNotify=1&clickPoint=2" +
                        "&activityEntrance=40005"));
        PendingIntent redPacketIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return redPacketIntent;
    }


    /**
     * Double-checked locking on NotificationLock.class. Only the context from the first call is
     * kept; later ones are ignored.
     */
    public static WeatherNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationLock.class) {
                if (instance == null) {
                    instance = new WeatherNotifier(context);
                }
            }
        }
        return instance;
    }

    /**
     * Acts only on Android O and later. A missing channel is created; an existing one is deleted
     * and recreated when forceNew is true, and left untouched otherwise.
     */
    public void addNotificationChannel(NotificationChannelInfo notificationChannel, boolean forceNew, boolean system) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                return;
            }
            String pushChannelId = notificationChannel.pushChannelId;
            String pushChannelName = notificationChannel.pushChannelName;
            NotificationChannel channel = notificationManager.getNotificationChannel(pushChannelId);


            if (channel == null) {
                // 通道id和通道名称
                NotificationChannel  newChannel = new NotificationChannel(pushChannelId, pushChannelName,
                        notificationChannel.importance);
                newChannel.setLockscreenVisibility(notificationChannel.visibility);
                // Overrides the importance passed to the constructor, so every channel created
                // here has high importance.
                newChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

                // 静音，不震动
                newChannel.setSound(null, null);
                newChannel.setVibrationPattern(new long[]{0});
                notificationManager.createNotificationChannel(newChannel);
            } else if (forceNew) {
                notificationManager.deleteNotificationChannel(pushChannelId);
                // 通道id和通道名称
                NotificationChannel newChannel = new NotificationChannel(pushChannelId, pushChannelName,
                        notificationChannel.importance);
                newChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                newChannel.setLockscreenVisibility(notificationChannel.visibility);

                // 静音，不震动
                newChannel.setSound(null, null);
                newChannel.setVibrationPattern(new long[]{0});
                notificationManager.createNotificationChannel(newChannel);
            }
        }
    }

    /**
     * Removes the notification posted under this tag and id; NewNotificationManager.screenOn uses
     * it to drop the previous post. A null manager is skipped.
     */
    public void cancel(String tag, int id){

        LogUtils.d("Rowan", "取消当前id的通知:" + id);
        if(notificationManager != null) {
            notificationManager.cancel(tag, id);
        }
    }

    /**
     * On Android O and later, recreates the channel with forceNew on every post before tagging the
     * builder with the channel id.
     */
    public void notificationNotify(Notification.Builder builder, NotificationChannelInfo channelInfo, int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addNotificationChannel(channelInfo, true, false);
            builder.setChannelId(channelInfo.pushChannelId);
        }
        Notification notification = builder.build();

        // Whatever the device type, the two OR lines below add FLAG_NO_CLEAR and
        // FLAG_ONGOING_EVENT, so both branches end with AUTO_CANCEL, NO_CLEAR and ONGOING_EVENT
        // set.
        if (NetworkUtils2.getDeviceType() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Posted under the fixed TAG, not the tag that NewNotificationManager rotates.
        notificationManager.notify(TAG, notificationId, notification);
    }


    /**
     * 更新红包时间并刷新通知栏
     *
     * @param redHour 红包时间，-1 表示没有
     */
    public void notificationRedPacketNotify(final int redHour) {
        // The hour must be stored in the field. updateRedPacketView edits the current views here,
        // but weatherNotificationNotify builds new ones and reapplies this.redHour to them.
        this.redHour = redHour;
        updateRedPacketView(redHour);
        weatherNotificationNotify(context);
    }


    /**
     * 跳转主界面
     */

    public PendingIntent setMainPendingClick() {
        // Returns null when no context is set. Otherwise it returns a pending intent to
        // SchemeFilterActivity2 carrying the main-activity path, with request code 123123.
        if (context != null) {

            Intent intent = new Intent(context.getApplicationContext(),SchemeFilterActivity2.class);
            intent.setAction("ACTION_CLICK_NOTIFY_RED_PACKET");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(
                    "/main/main/MainActivity?fromNotify=1&clickPoint=1" +
                    "&activityEntrance=40005"));
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context.getApplicationContext(),123123,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            return pendingIntent;
        }
        return null;
    }


    /**
     * 天气通知展示
     */
    public void weatherNotificationNotify(Context context) {
        // The builder and views are made before the checks below, so an early return posts nothing
        // and leaves weatherViews as a fresh, empty layout.
        this.context = context;
        Notification.Builder builder = createWeatherBuilder(context);
        weatherViews = new RemoteViews(context.getPackageName(), R.layout.notification_weather);

        if (AppConfigStore.getAuditing(this.context)) {
            LogUtils.d("Rowan", "通知栏不展示，过审中");
            return;
        }
        boolean isShowNotify = AppConfigStore.getIsShowNotify(this.context);
        if (!isShowNotify) {
            LogUtils.d("Rowan", "服务器通知栏开关没开");
            return;
        }
        String jsonWeatherData = AppConfigStore.getWeatherData(this.context);
        // A null or empty stored string posts nothing and skips the tracking event.
        if (!(jsonWeatherData == null || TextUtils.isEmpty(jsonWeatherData))) {
            String temperature = null;
            String city = null;
            String skycon = null;
            String skyconType=null;
            int aqi = 0;
            // optString yields an empty string and optInt yields 0 for missing keys. On a
            // JSONException, fields already read keep their values and the rest stay null or 0.
            try {
                JSONObject jsonObject = new JSONObject(jsonWeatherData);
                temperature = jsonObject.optString("temperature");
                skycon = jsonObject.optString("skycon");
                city = jsonObject.optString("city");
                String forecastKeypoint = jsonObject.optString("forecastKeypoint");
                skyconType = jsonObject.optString("skyconType");
                String avgDesc = jsonObject.optString("avgDesc");
                aqi = jsonObject.optInt("aqi");
                int aqBgId = jsonObject.optInt("aqBgId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            weatherViews.setTextViewText(R.id.tv_title, Html.fromHtml(temperature) + "°");
            weatherViews.setTextViewText(R.id.tv_content, Html.fromHtml(skycon));
            weatherViews.setTextViewText(R.id.tv_location, city);

            try {

                // The custom title and content colors are applied only when isLightBackground is
                // true. A failure while probing the default text color is caught, and the layout
                // keeps its own colors.
                if (isLightBackground(context)) {

                    weatherViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));

                    weatherViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The weather icon comes from the router service, looked up by skyconType. The
            // air-quality text and background come from the aqi value.
            WeatherUtilsService  weatherUtilsService =   (WeatherUtilsService) ARouter.getInstance().build("/main/provider/WeatherUtilsService").navigation();
            weatherViews.setImageViewResource(R.id.weather_icon, weatherUtilsService.getWeatherIconResIdByType(skyconType));
            weatherViews.setTextViewText(R.id.tv_aq, WeatherViewUtils.getAirQuality(aqi));
            weatherViews.setImageViewResource(R.id.iv_aq_backgroud, WeatherViewUtils.getAirQualityBgResIdByValue(aqi, false));
            builder.setContent(weatherViews);
            // Tapping anywhere on the root opens the main screen. The red-packet views get their
            // own intent below.
            weatherViews.setOnClickPendingIntent(R.id.rl_notification_root, setMainPendingClick());

            // Style 1 uses the framed red packet, tapped through fl_redpacket, and any other style
            // uses the style-B icon. Under style 1 a stored hour of -1 falls back to
            // RedHourManager's hour; if that is also -1, the views keep the layout's defaults.
            if (AppConfigStore.getNotificationIconStyle(AppContextHolder.get().getContext()) == 1) {
                if (redHour == -1) {
                    int todayRedpacketHour = RedHourManager.getInstance().getRedHour();
                    if (todayRedpacketHour != -1) {
                        updateRedPacketView(todayRedpacketHour);
                    }
                } else {
                    updateRedPacketView(redHour);
                }

                PendingIntent pendingIntent = createRedPacketIntent(context);
                weatherViews.setOnClickPendingIntent(R.id.fl_redpacket, pendingIntent);
            }else {
                updateRedPacketView(redHour);
                PendingIntent pendingIntent = createRedPacketIntent(context);
                weatherViews.setOnClickPendingIntent(R.id.iv_notify_red_packet_style_b, pendingIntent);
            }


            if (weatherViews != null) {
                builder.setContent(weatherViews);
            }
            // Posts only once the views are complete. It then records a success or failure
            // tracking event, depending on whether the app's notifications are enabled.
            notificationNotify(builder, channelInfo, notificationId);

            final boolean isSetting = NotificationManagerCompat.from(AppContextHolder.get().getContext()).areNotificationsEnabled();
            SensorsTrackService sensorsService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
            if (isSetting) {
                sensorsService.weatherStateJxTrack("静默通知展示");
            } else {
                sensorsService.weatherStateJxTrack("静默通知展示失败");
            }
        }
    }

    /**
     * 查找文字颜色
     */
    private int findTextColorInGroup(ViewGroup group) {
        // A breadth-first walk that uses the list as a queue: child groups are appended, and each
        // TextView whose color is not -1 (opaque white) replaces the result, so the last such
        // TextView visited wins. Returns TRANSPARENT when none qualifies.
        int color = Color.TRANSPARENT;
        LinkedList<ViewGroup> groups = new LinkedList<>();
        groups.add(group);

        while (groups.size() > 0) {
            ViewGroup viewGroup = groups.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    groups.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }

                }
            }

            groups.remove(viewGroup);
        }
        return color;
    }

    /**
     * 获取默认文字颜色
     */
    private int getDefaultTextColor(Context context) {
        // Builds an empty notification only to get the system's standard content layout. The
        // layout comes from createContentView on Android N and later, and from contentView before
        // that.
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews remoteViews;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = builder.createContentView();
        } else {
            remoteViews = notification.contentView;
        }
        int layoutId = remoteViews.getLayoutId();
        // Inflates that layout and reads the color of android.R.id.title, falling back to a search
        // of the whole tree.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findTextColorInGroup(viewGroup);
        }
    }

    /**
     * 根据红包时间更新红包图标
     *
     * @param redHour 红包时间，-1 表示没有
     */
    private void updateRedPacketView(int redHour) {
        // Does nothing while auditing or while weatherViews is null.
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            return;
        }


        if (AppConfigStore.getNotificationIconStyle(AppContextHolder.get().getContext()) == 1) {
            if (weatherViews == null) {
                return;
            }
            // With the time config off, or with an hour of -1, the plain red-packet icon shows and
            // the hour label is hidden. Otherwise the hour is shown as "H:00": for example, 14
            // becomes "14:00" and 9 becomes "9:00".
            if (!AppConfigStore.getTimeConfigStatus(AppContextHolder.get().getContext())) {
                weatherViews.setImageViewResource(R.id.iv_notify_red_packet, R.drawable.icon_notify_redpacket_normal);
                weatherViews.setViewVisibility(R.id.iv_notify_red_packet, View.VISIBLE);
                weatherViews.setViewVisibility(R.id.tv_redpacket_hour, View.GONE);
                weatherViews.setViewVisibility(R.id.fl_redpacket, View.VISIBLE);
            } else {
                if (redHour == -1) {
                    weatherViews.setImageViewResource(R.id.iv_notify_red_packet, R.drawable.icon_notify_redpacket_normal);
                    weatherViews.setViewVisibility(R.id.iv_notify_red_packet, View.VISIBLE);
                    weatherViews.setViewVisibility(R.id.tv_redpacket_hour, View.GONE);
                    weatherViews.setViewVisibility(R.id.fl_redpacket, View.VISIBLE);
                } else {
                    weatherViews.setImageViewResource(R.id.iv_notify_red_packet, R.drawable.icon_notify_redpacket);
                    weatherViews.setViewVisibility(R.id.iv_notify_red_packet, View.VISIBLE);
                    weatherViews.setTextViewText(R.id.tv_redpacket_hour, redHour + ":" + "00");
                    weatherViews.setViewVisibility(R.id.tv_redpacket_hour, View.VISIBLE);
                    weatherViews.setViewVisibility(R.id.fl_redpacket, View.VISIBLE);
                }

            }

            weatherViews.setViewVisibility(R.id.iv_notify_red_packet, View.VISIBLE);
        } else {
            if (weatherViews == null) {
                return;
            }
            // Any style other than 1 shows the style-B icon and hides the style-1 icon, frame and
            // hour label.
            weatherViews.setImageViewResource(R.id.iv_notify_red_packet_style_b, R.drawable.notificaiton_icon_style_b);
            weatherViews.setViewVisibility(R.id.iv_notify_red_packet_style_b, View.VISIBLE);
            weatherViews.setViewVisibility(R.id.tv_redpacket_hour, View.GONE);
            weatherViews.setViewVisibility(R.id.fl_redpacket, View.GONE);
            weatherViews.setViewVisibility(R.id.iv_notify_red_packet, View.GONE);

        }
    }
}
