/*
 * Builds the PendingIntents that widget clicks fire. Two open an activity directly, either a named
 * one or the package's launcher activity. The other two start AppWidgetUpdateService with the
 * click type plus either a target activity name or the default-launch flag. The request code comes
 * from the 1X1 or 3X1 type, with activity and service intents using separate pairs of codes.
 * FLAG_UPDATE_CURRENT makes a rebuilt intent refresh the extras of an existing matching
 * PendingIntent.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 桌面小部件的PendingIntent生成帮助类
 */

class WidgetPendingIntentUtil {

    /**
     * Source-only annotation listing the allowed type strings. The values equal
     * AppWidgetUpdateService's TYPE_ constants, which is how the service recognises them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type1X1 = "action_1x1_click";
        String type3X1 = "action_3x1_click";
    }

    /**
     * Activity intents use 2 for 3X1 and 3 for 1X1, while service intents use 0 for 3X1 and 1 for
     * 1X1. The four codes are all distinct.
     */
    private static final int REQUEST_CODE_NONE = 0;
    private static final int REQUEST_CODE_DEFAULT = 1;
    private static final int REQUEST_CODE_3X1 = REQUEST_CODE_NONE + 2;
    private static final int REQUEST_CODE_1X1 = REQUEST_CODE_NONE + 3;


    /** 启动指定Activity的PendingIntent */
    static PendingIntent getActivityIntent(Context context, @IntentType String type, String targetActivity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, targetActivity));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, getRequestCode(type), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** 启动Service的PendingIntent */
    static PendingIntent getServiceIntent(Context context, @IntentType String type, String targetActivity) {
        Intent intent = new Intent(context, AppWidgetUpdateService.class);
        intent.putExtra(AppWidgetUpdateService.EXTRA_TYPE, type);
        intent.putExtra(AppWidgetUpdateService.EXTRA_TARGET_ACTIVITY_FULL_NAME, targetActivity);
        // Both service builders name the same component, so request codes 0 and 1 keep the 3X1 and
        // 1X1 PendingIntents apart. getServiceIntent and getDefaultServiceIntent with the same
        // type share a code, so the one built last sets the extras both deliver.
        return PendingIntent.getService(context, getAltRequestCode(type), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** 启动当前应用默认Activity的PendingIntent */
    static PendingIntent getLaunchIntent(Context context, @IntentType String type) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return PendingIntent.getActivity(context, getRequestCode(type), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** 启动默认Service的pendingIntent */
    static PendingIntent getDefaultServiceIntent(Context context, @IntentType String type) {
        Intent intent = new Intent(context, AppWidgetUpdateService.class);
        intent.putExtra(AppWidgetUpdateService.EXTRA_TYPE, type);
        intent.putExtra(AppWidgetUpdateService.EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, true);
        return PendingIntent.getService(context, getAltRequestCode(type), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static int getRequestCode(@IntentType String type) {
        // Any value other than type3X1, including null, falls to the 1X1 code; for example,
        // type1X1 gives 3 and type3X1 gives 2.
        return IntentType.type3X1.equals(type) ? REQUEST_CODE_3X1 : REQUEST_CODE_1X1;
    }

    private static int getAltRequestCode(@IntentType String type) {
        // For example, type3X1 gives 0, and any other value gives 1.
        return IntentType.type3X1.equals(type) ? REQUEST_CODE_NONE : REQUEST_CODE_DEFAULT;
    }
}
