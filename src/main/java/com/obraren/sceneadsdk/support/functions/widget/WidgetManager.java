/*
 * Coordinates the home-screen widget guide dialog. prepare registers the view generator and then,
 * on Android 8.0 and above, fetches remote switches into WidgetPrefs unless a successful fetch is
 * already recorded for the current day. prepareState tracks that fetch:
 * checkAndShowGuideConfirmDialog throws if prepare never ran, runs the dialog check at once when
 * the state is ready, and otherwise parks the check as pendingAction until onConfigResponse
 * finishes. showGuideDialogIfNeeded reads the stored flags and either shows the dialog and marks
 * the day, or reports the skip to the listener.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONObject;

import unnamed.ThreadUtils;

/**
 * widget相关的api
 */
public class WidgetManager {
    /**
     * 0 未准备
     * 1 准备中
     * 2 准备完毕
     */
    private static int prepareState = -1;

    /**
     * Holds only the latest deferred check, because a second call made while waiting replaces the
     * first; onConfigResponse clears it after running it.
     */
    private static Runnable pendingAction;

    /**
     * 检查并显示强制挂件弹窗
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fragmentManager, WidgetSkipListener listener) {
        checkAndShowGuideConfirmDialog(context, fragmentManager, listener, null);
    }


    /**
     * 设置清爽桌面图标点击类
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> clazz) {
        if (clazz == null) {
            return;
        }
        EmptyWidget.setTargetAndRefresh(context, clazz);
    }

    public static void setWidgetViewGenerator(WidgetViewGenerator generator) {
        if (generator == null) {
            return;
        }
        // Adapts the generator to NewAppWidget's listener by forwarding each callback; the
        // RemoteViews for an update come from generateWidgetView.
        NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.WidgetUpdateListener() {
            @Override
            public void onDisable(Context context, int widgetId) {
                generator.onDisable(context, widgetId);
            }

            @Override
            public void onEnable(Context context, int widgetId) {
                generator.onEnable(context, widgetId);
            }

            @Override
            public void onReceive(Context context, Intent intent, int widgetId) {
                generator.onReceive(context, intent, widgetId);
            }

            @Override
            public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetId) {
                generator.onUpdate(context, appWidgetManager, appWidgetIds, widgetId);
            }

            @Override
            public RemoteViews onWidgetUpdate(Context context) {
                return generator.generateWidgetView(context);
            }
        });

        // The same generator also receives EmptyWidget's callbacks, so one generator serves both
        // widgets.
        EmptyWidget.setWidgetCallback(generator);
    }

    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fragmentManager, WidgetSkipListener listener,
                                                      @Nullable WidgetGuideDialog.Builder builder) {
        // Below Android 8.0 the check ends at once with onSkipShow, before prepareState is read,
        // so no exception is thrown there even without prepare.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DebugLog.debugLogThird(NewAppWidget.TAG, "手机版本小于8.0,不兼容自动添加Widget到桌面 的功能");
            if (listener != null) {
                listener.onSkipShow();
            }
            return;
        }

        // -1 means prepare has not run, and 2 means the config is settled, whether it was fetched,
        // skipped or failed; any other value means a fetch may still be pending, so the check is
        // deferred.
        if (prepareState == -1) {
            throw new IllegalStateException("call WidgetApi.prepare() first");
        } else if (prepareState == 2){
            showGuideDialogIfNeeded(context, fragmentManager, listener, builder);
        } else {
            // The deferred check captures context, fragmentManager, listener and builder, and it
            // runs once the config response arrives.
            pendingAction = () -> {
                // The dialog cannot be shown once the host has saved its state; the check runs
                // again on the next call.
                if (fragmentManager.isStateSaved()) {
                    if (listener != null) {
                        listener.onSkipShow();
                    }
                    return;
                }
                showGuideDialogIfNeeded(context, fragmentManager, listener, builder);
            };
        }
    }



    private static void onConfigResponse(Context context, boolean success, JSONObject response, VolleyError error) {
        // Only a successful response records the day as requested, so after a failure the next
        // prepare fetches again.
        if (success) {
            WidgetPrefs prefs = WidgetPrefs.getInstance(context);
            prefs.markConfigRequested();
            DebugLog.debugLogSecond(NewAppWidget.TAG, "success " + response);
            // optBoolean returns false for a missing key, so a response without pendantBox
            // switches the guide dialog off.
            boolean pendantBoxSwitch = response.optBoolean("pendantBox");
            boolean transparentPendant = response.optBoolean("transparentPendant");
            prefs.setGuideDialogSwitch(pendantBoxSwitch);
            prefs.setInvisibleSwitch(transparentPendant);
        } else {
            error.printStackTrace();
        }
        // The state becomes ready even on failure, so a waiting check goes ahead using whatever
        // switches were stored earlier.
        prepareState = 2;
        if (null != pendingAction) {
            // The deferred check shows a dialog, so it is run on the UI thread, and pendingAction
            // is cleared only after it has run.
            ThreadUtils.runInUIThread(() -> {
                pendingAction.run();
                pendingAction = null;
            });
        }
    }

    private static void showGuideDialogIfNeeded(Context context, FragmentManager fragmentManager, WidgetSkipListener listener, WidgetGuideDialog.Builder builder) {
        WidgetPrefs prefs = WidgetPrefs.getInstance(context);
        boolean addSuccess = prefs.isAddSuccess();
        boolean dialogSwitch = prefs.isGuideDialogEnabled();
        boolean notShow = prefs.isNotShowAgain();
        boolean showToday = prefs.isDialogShownToday();
        // Any one of four conditions skips the dialog. The branches below only pick the log line,
        // in priority order: already added, switch off, do not show again, shown today; each
        // branch ends with onSkipShow. For example, if addSuccess and showToday are both true,
        // only the first message is logged.
        if (addSuccess || !dialogSwitch || notShow || showToday) {
            if (addSuccess) {
                // 这个日志是false时打印的（即不需要显示弹窗的时候）
                DebugLog.debugLogSecond(NewAppWidget.TAG, "widget has in use, will not show again!");
                if (null != listener) {
                    listener.onSkipShow();
                }
            } else if (!dialogSwitch) {
                DebugLog.debugLogSecond(NewAppWidget.TAG, "widget guide dialog is not enable!");
                if (null != listener) {
                    listener.onSkipShow();
                }
            } else if (notShow) {
                DebugLog.debugLogSecond(NewAppWidget.TAG, "widget guide dialog will not show again!");
                if (null != listener) {
                    listener.onSkipShow();
                }
            } else if (showToday) {
                DebugLog.debugLogSecond(NewAppWidget.TAG, "widget guide dialog has show today!");
                if (null != listener) {
                    listener.onSkipShow();
                }
            }
        } else {
            WidgetGuideDialog.show(fragmentManager, builder, listener);
            StatisticsManager.getIns(context).doWidgetEvent("挂件申请", "3X1");
            // Marking the day after showing makes isDialogShownToday return true for the rest of
            // that day, which blocks a second dialog.
            prefs.markDialogShown();
        }
    }

    public static void prepare(Context context, WidgetViewGenerator generator) {
        // Set first so that checkAndShowGuideConfirmDialog stops throwing, even when prepare
        // returns early below.
        prepareState = 0;
        // The generator is registered on every Android version, before the version check.
        setWidgetViewGenerator(generator);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DebugLog.debugLogThird(NewAppWidget.TAG, "手机版本小于8.0,不兼容自动添加Widget到桌面 的功能");
            prepareState = 2;
            return;
        }
        WidgetPrefs prefs = WidgetPrefs.getInstance(context);
        boolean requestedToday = prefs.isConfigRequestedToday();
        // A fetch is sent only when no successful one is recorded for today; state 1 makes later
        // checks wait for the response.
        if (!requestedToday) {
            prepareState = 1;
            DebugLog.debugLogSecond(NewAppWidget.TAG, "开始请求 Widget 配置");
            WidgetSwitchRequest request = new WidgetSwitchRequest(context);
            request.requestSwitch(response -> onConfigResponse(context, true, response, null)
                    , error -> onConfigResponse(context, false, null, error));
        } else {
            DebugLog.debugLogSecond(NewAppWidget.TAG, "不需求请求Widget配置");
            prepareState = 2;
        }
    }

    /**
     * onSkipShow is called whenever the dialog is not shown; the same listener is also passed to
     * WidgetGuideDialog.show.
     */
    public interface WidgetSkipListener extends DialogInterface.OnDismissListener {
        void onSkipShow();
    }
}
