/*
 * Handles widget clicks delivered to this started Service. onStartCommand reads the click type,
 * the target activity name and the default-launch flag from the extras, then routes a 1X1 or 3X1
 * click to its handler. Each handler records a statistics event, opens either the package's
 * launcher activity or the named activity, and schedules a widget refresh. The refresh loop lives
 * in updateHandler: once MSG_UPDATE is posted, it calls NewAppWidget.refreshWidget and reposts
 * itself every 3000 ms until onDestroy removes the pending message.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

/**
 * 桌面小部件点击事件Service
 */
public class AppWidgetUpdateService extends Service {
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_1X1_CLICK = "action_1x1_click";
    public static final String TYPE_3X1_CLICK = "action_3x1_click";
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = "extra_target_activity_full_name";
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = "extra_start_default_launch_activity";

    private static final int MSG_UPDATE = 1;
    private static final int UPDATE_DELAY_MS = 3000;
    /**
     * Handler bound to the Looper of the thread that builds it. Because handleMessage reposts
     * MSG_UPDATE after each refresh, one scheduled message becomes a repeating 3000 ms cycle
     * rather than a single update.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_UPDATE) {
                NewAppWidget.refreshWidget(AppWidgetUpdateService.this);
                sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the only entry point is a start request
        // carrying the extras read in onStartCommand.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logi(NewAppWidget.TAG,"onDestroy");
        // Removing the queued message breaks the self-reposting refresh cycle; otherwise the
        // handler would keep refreshing widgets after the service is destroyed.
        updateHandler.removeMessages(MSG_UPDATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logi(NewAppWidget.TAG,"onStartCommand");
        // A null intent or one without extras skips all click handling. A type matching neither
        // constant is also ignored, so the service then only logs.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            String type = extras.getString(EXTRA_TYPE);
            String targetActivity = extras.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            // A missing flag reads as false, so the named target activity is opened unless the
            // sender set this extra, as getDefaultServiceIntent does.
            boolean startDefault = extras.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);
            if (TYPE_1X1_CLICK.equals(type)) {
                handle1X1Click(targetActivity, startDefault);
            } else if (TYPE_3X1_CLICK.equals(type)) {
                handle3X1Click(targetActivity, startDefault);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handle3X1Click(String targetActivity, boolean startDefault) {
        StatisticsManager.getIns(this).doWidgetEvent("挂件点击","3X1");
        DebugLog.debugLogSecond(NewAppWidget.TAG, "onWidget3X1Clicked");
        if (startDefault) {
            launchApp();
        } else {
            startTargetActivity(targetActivity);
        }
        scheduleUpdate();
    }

    private void handle1X1Click(String targetActivity, boolean startDefault) {
        StatisticsManager.getIns(this).doWidgetEvent("挂件点击", "1X1");
        DebugLog.debugLogSecond(NewAppWidget.TAG, "onWidget1X1Clicked");
        if (startDefault) {
            launchApp();
        } else {
            startTargetActivity(targetActivity);
        }
        scheduleUpdate();
    }

    private void startTargetActivity(String targetActivity) {
        Intent intent = new Intent();
        // The class name is resolved within this package. FLAG_ACTIVITY_NEW_TASK is needed because
        // an activity started from a Service context has no existing task to join.
        ComponentName componentName = new ComponentName(this, targetActivity);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void scheduleUpdate() {
        // Removing first keeps at most one pending MSG_UPDATE. Repeated clicks therefore restart
        // the 3000 ms countdown instead of stacking parallel refresh loops.
        updateHandler.removeMessages(MSG_UPDATE);
        updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
    }

    private void launchApp() {
        // Resolves the package's launcher entry activity. NEW_TASK is required when starting from
        // a Service context.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
    }
}
