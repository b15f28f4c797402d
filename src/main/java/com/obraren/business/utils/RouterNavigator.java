package com.obraren.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils;

/**
 * Opens the app's pages through ARouter. A target is a route path ("/setting/AboutUsActivity"),
 * a route URI whose query fills the page's @Autowired fields
 * ("vipgift://com.obraren.luckweather/main/main/MainActivity?jumpTabId=8"), or a web address,
 * which opens in the common web page.
 */
public class RouterNavigator {

    private static final String COMMON_WEBVIEW_PATH = "/web/CommonWebViewActivity";

    public static void navigation(String path, Context context) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            uri = commonWebview(path, null, false);
        }
        ARouter.getInstance().build(uri).navigation(context);
    }

    /**
     * Opens the target with the entrance and source that led to it, as the page's activityEntrance
     * and activityId.
     */
    public static void navigation(String path, String activityEntrance, String activitySource, Context context) {
        navigation(AdPathUrlUtils.insertAdPathToUrl(path, new SceneAdPath(activityEntrance, activitySource)), context);
    }

    /**
     * Opens a web address in the common web page, under a title bar showing title.
     */
    public static void navigationCommonWebview(String url, String title) {
        ARouter.getInstance().build(commonWebview(url, title, false)).navigation();
    }

    /**
     * Opens a web address in the common web page without a title bar, for pages that draw their own.
     */
    public static void navigationCommonWebviewNoActionBar(String url) {
        ARouter.getInstance().build(commonWebview(url, null, true)).navigation();
    }

    private static Uri commonWebview(String url, String title, boolean fullScreen) {
        Uri.Builder builder = new Uri.Builder().path(COMMON_WEBVIEW_PATH)
                .appendQueryParameter("isFullScreen", String.valueOf(fullScreen));
        if (!TextUtils.isEmpty(title)) {
            builder.appendQueryParameter("title", title);
        }
        return builder.appendQueryParameter("htmlUrl", url).build();
    }
}
