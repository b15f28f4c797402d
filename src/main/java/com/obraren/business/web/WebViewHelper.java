package com.obraren.business.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import wendu.dsbridge.DWebView;

/**
 * Set-up, loading, scripting and tear-down of the app's WebViews.
 */
public class WebViewHelper {

    /**
     * Turns on what the app's H5 pages need: scripts, DOM storage and databases, pages fitted to
     * the screen, zoom without buttons, mixed http/https content and location; debugging from a
     * desktop browser in debug builds.
     */
    public static void setFullFunctionForWebView(Context context, WebView webView, boolean isDebug) {
        WebView.setWebContentsDebuggingEnabled(isDebug);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setGeolocationEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * Opens a link that is no web page (tel:, weixin://, an app's own scheme...) in the app that
     * handles it. Returns false for http and https links, which the WebView loads itself; true for
     * the rest, also when no app takes the link, so the WebView does not try to show it.
     */
    public static boolean handleUrlIntent(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Loads url by POST, with the app's request envelope {"handle":0,"shandle":0,"data":data} as
     * the body.
     */
    public static void postUrlData(WebView webView, String url, JSONObject data) {
        JSONObject body = new JSONObject();
        try {
            body.put("handle", 0);
            body.put("shandle", 0);
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.postUrl(url, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs script (such as "javascript:onResume()") in the page. Does nothing once the page's
     * WebView is gone.
     */
    public static void evaluateJavascript(DWebView webView, String script) {
        if (webView != null && script != null && !script.trim().isEmpty()) {
            webView.evaluateJavascript(script);
        }
    }

    /**
     * Puts the arguments into the "()" of a callback script, as JsCallbackUtils does.
     */
    public static String addParamsToCallBackJs(String callBackMethod, Object... objs) {
        return JsCallbackUtils.addParamsToCallBackJs(callBackMethod, objs);
    }

    /**
     * The way every WebView of the app ends: out of its parent, stopped, scripts off, history and
     * children cleared, destroyed.
     */
    public static void destroyWebView(WebView webView) {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
