/*
 * Schedules broadcasts to GeneralReceiver through AlarmManager, with the action string as the tag
 * that the receiver branches on. A lazily created singleton keeps the first Context it is given.
 * Each scheduling call also stores the AlarmManager and its PendingIntent in the public statics.
 * The API level picks the call: exact and idle-allowed from Android 6.0, exact from 4.4, and set
 * or setRepeating below that.
 */
package com.obraren.business.broadcast;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class AlarmScheduler {

    private static AlarmScheduler instance;
    private Context context;

    /**
     * Overwritten by every scheduling call, so these hold only the most recently scheduled alarm.
     */
    public static AlarmManager am;

    public static PendingIntent pendingIntent;

    /**
     * 网络状态检查
     */
    public static final String ACTION_CHECK_NETWORK = "ACTION_CHECK_NETWORK";

    public static final String ACTION_ALARM = "ACTION_ALARM";

    /**
     * 首页广告
     */
    public static final String ACTION_ALARM_INDEX_AD = "ACTION_ALARM_INDEX_AD";

    public static final String ACTION_ALARM_UPDATE_RED_RAIN = "ACTION_ALARM_UPDATE_RED_RAIN";

    /**
     * 通知下拉列表 点击
     */
    public static final String ACTION_CLICK_NOTIFY_RED_PACKET = "ACTION_CLICK_NOTIFY_RED_PACKET";

    public static final String ACTION_ALARM_REFRESH_RED_PACKET = "ACTION_ALARM_REFRESH_RED_PACKET";

    private AlarmScheduler(Context context) {
        this.context = context;
    }

    /**
     * The first caller's Context is kept for the life of the process; contexts passed on later
     * calls are ignored.
     */
    public static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmScheduler.class) {
                if (instance == null) {
                    instance = new AlarmScheduler(context);
                }
            }
        }
        return instance;

    }

    @SuppressLint("NewApi")
    public void startWorkAlarmManager(String tag, long delayInMillis) {
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, GeneralReceiver.class);

        alarmIntent.setAction(tag);
        // Request code 0 is shared by all tags, but PendingIntent matching compares the Intent
        // action, so each tag gets its own alarm and scheduling the same tag again replaces its
        // pending one.
        pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        // The trigger time is the current elapsed realtime, so on 4.4 and above the alarm fires at
        // once and delayInMillis is not read; only below 4.4 is it used, as the repeat interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android6.0及其以上版本
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntent);
        } else {
            am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), delayInMillis, pendingIntent);
        }
    }

    /**
     * 开启一个一次性的
     *
     * @param tag
     * @param delayInMillis 多少毫秒后执行，从当前开始算
     */
    @SuppressLint("WrongConstant")
    public void workOnReceiverAlarmManager(String tag, long delayInMillis) {
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, GeneralReceiver.class);

        alarmIntent.setAction(tag);
        pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        // ELAPSED_REALTIME counts from boot, sleep included, and does not wake the device; for
        // example, delayInMillis 3,600,000 fires one hour after this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android6.0及其以上版本
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayInMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayInMillis, pendingIntent);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayInMillis, pendingIntent);
        }
    }
}
