/*
 * Static helpers that start other apps and system screens through Android intents. They cover
 * launching an installed package, opening a URL, rating the app in a market, showing an app's
 * details page and composing a support mail. Most helpers first query PackageManager and show a
 * toast when no app can handle the intent, then hand the intent to startActivitySafely. That
 * method tries one launch, then retries once with FLAG_ACTIVITY_NEW_TASK, and returns whether
 * either attempt worked.
 */
package com.quavafen.charge.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.quavafen.charge.R;
import com.obraren.base.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

public class IntentLauncher {

    public static final String JUNK_CLEAN_FROM_KEY = "junkCleanKey";

    public static void gotoActivityByPackageName(Context context, String packageName) {
        if ( context == null ) {
            return;
        }

        PackageInfo pi = null;
        try {
            // A package that is not installed only logs the exception; pi stays null and nothing
            // is launched.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            // Collects every launcher activity of the package; only the first one found is
            // started, and an empty list means nothing happens.
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(
                    resolveIntent,
                    0);

            Iterator<ResolveInfo> iterator = apps.iterator();
            ResolveInfo ri = iterator.hasNext() ? iterator.next() : null;
            if (ri != null) {
                String pkgName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);

                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(pkgName, className);

                intent.setComponent(cn);
                // NEW_TASK lets the launch work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static boolean gotoAppManager(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
        return false;
    }

    /**
     * 启动浏览器
     */
    public static boolean gotoBrowser(Context context, String url) {
        // A null URL returns false without touching context.
        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        boolean result = false;

        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 如果没有浏览器程序可以打开的话, 就不跳转了.
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
            // what startActivity needs.
            List<ResolveInfo> resolveInfos = packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(resolveInfos.size() == 0){
                Toast.makeText(context, context.getString(R.string.feedback_no_brower_app_tips), Toast.LENGTH_SHORT).show();
                return false;
            }

            try {
                // startActivitySafely already catches its own failures; this extra catch only
                // guards the call itself.
                result = startActivitySafely(context, intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean gotoBoost(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
        return false;
    }

    public static boolean gotoCPUCooler(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
        return false;
    }

    public static void gotoDuplicatePhotos(Context context) {
        //TODO 跳到重复照片功能
    }

    public static void gotoFloatBallSetting(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }


    public static boolean gotoGamesBoostActivity(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
        return false;
    }

    /**
     * 跳转到功能加速（垃圾清理）页面
     */
    public static boolean gotoJunkClean(Context context, boolean fromKey) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
        return false;
    }

    /**
     * 跳转到应用市场评分
     */
    public static void gotoMarketRate(Context context) {
        String url = "market://details?id=" + context.getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // This intent has no NEW_TASK flag. If a non-Activity context rejects it,
        // startActivitySafely retries with the flag added.
        startActivitySafely(context,intent);
    }

    public static void gotoNotificationSetting(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoPhoneBoostSetting(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoPowerSaving(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoSettingsAppDetail(Context context, String packageName) {
        // Returns quietly when either argument is null.
        if (context == null || packageName == null) {
            return;
        }

        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context,intent);
    }

    public static void gotoWechatClean(Context context) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void gotoWechatCleanDetail(Context context, int type) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
    }

    public static void sendMailByIntent(Context context) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps and sets the recipient
        // to the fixed address.
        intent.setData(Uri.parse("mailto:support@mail.example"));

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback_mail_title));

        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

        // 构造默认的邮件内容
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.feedback_mail_content));

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no mail app installed, a toast is shown and no launch is attempted.
        if (resolveInfos.size() == 0) {
            Toast.makeText(context, context.getString(R.string.feedback_no_mail_app_tips), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        startActivitySafely(context,intent);
    }

    /**
     * Tries a plain start first. If it throws, for example because a non-Activity context needs a
     * new task, it adds FLAG_ACTIVITY_NEW_TASK and tries once more. Returns true if either attempt
     * succeeds.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        }  catch (Exception e) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        // Returns false only when both attempts threw; the second exception is logged.
        return false;
    }

    public static boolean gotoJunkClean(Context context, String fromKey) {
        ToastUtils.showSingleToast(context, "功能加紧开发中");
        return false;
    }

    public static void sendMailByIntent(Context context, String address) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The recipient stays the fixed mailto address in this overload too.
        intent.setData(Uri.parse("mailto:support@mail.example"));

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback_mail_title));

        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

        // The string passed as address becomes the mail body text, not the recipient.
        intent.putExtra(Intent.EXTRA_TEXT, address);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() == 0) {
            Toast.makeText(context, context.getString(R.string.feedback_no_mail_app_tips), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        startActivitySafely(context,intent);
    }
}
