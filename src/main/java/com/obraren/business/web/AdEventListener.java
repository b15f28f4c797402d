/*
 * Relays an ad's lifecycle events to the web page. Every callback writes a status code into the
 * one shared eventData object (1 loaded, 2 load failed, 3 clicked, 4 shown, 5 show failed, 6
 * closed, 7 video finished, 8 stimulate success, 9 reward finished, 10 skipped). It then hands the
 * object to makeSourceCallback and, when the owner still has a web view, runs a javascript: url
 * that calls the page's listener with the JSON. The load, load-failure and show callbacks also
 * update the owner's mAdLoading flag, and a successful load shows the AdWorker the owner keeps
 * under adKey.
 */
package com.obraren.business.web;

import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.business.utils.CptLogger;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

class AdEventListener extends BaseWebInterface.AdListenerBase {
    final BaseWebInterface owner;
    /**
     * Key under which the owner's mAdLoadedForNative and mAdWorkersForNative maps hold this ad's
     * entries.
     */
    final String adKey;
    /**
     * Payload sent to the page; each event overwrites its status field in place, so the page sees
     * the latest code next to whatever else the caller put in the object.
     */
    final JSONObject eventData;
    final ViewGroup container;

    AdEventListener(BaseWebInterface owner, String adKey, JSONObject eventData, ViewGroup container) {
        // AdListenerBase is an inner class, so its constructor needs the enclosing
        // BaseWebInterface instance, which this qualified super call supplies.
        owner.super();
        this.owner = owner;
        this.adKey = adKey;
        this.eventData = eventData;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // Marks adKey as loaded only when the owner keeps that map; a null map skips the mark.
        if (owner.mAdLoadedForNative != null) {
            owner.mAdLoadedForNative.put(adKey, true);
        }
        try {
            // If put throws, the trace is printed and the event is still sent, carrying whatever
            // status the object held before.
            eventData.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            // The JSON is inlined as the call's argument, e.g.
            // javascript:adViewListener({"status":1}).
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            // The same url is also handed to the analytics SDK helper after the WebView loads it.
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        // The container is hidden before the worker is shown; no other callback here changes its
        // visibility back.
        container.setVisibility(View.INVISIBLE);
        // The ad is shown only if a worker is registered under adKey; mAdLoading is cleared only
        // in that case, so a load with no worker leaves the owner still marked as loading.
        if (owner.mAdWorkersForNative != null && owner.mAdWorkersForNative.get(adKey) != null) {
            ((AdWorker) owner.mAdWorkersForNative.get(adKey)).show();
            owner.mAdLoading = false;
        }
        CptLogger.cptLog("onAdLoaded");
    }

    @Override
    public void onAdFailed(String reason) {
        // A load failure ends loading, as do show success and show failure; click, close and the
        // video and reward events leave the flag alone.
        owner.mAdLoading = false;
        try {
            eventData.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onAdFailed " + reason);
    }

    @Override
    public void onAdShowed() {
        owner.mAdLoading = false;
        try {
            eventData.put("status", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onAdShowed");
    }

    @Override
    public void onAdShowFailed() {
        owner.mAdLoading = false;
        try {
            eventData.put("status", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onAdShowFailed");
    }

    @Override
    public void onAdClicked() {
        try {
            eventData.put("status", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onAdClicked");
    }

    @Override
    public void onAdClosed() {
        try {
            eventData.put("status", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onAdClosed");
    }

    @Override
    public void onVideoFinish() {
        try {
            eventData.put("status", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onVideoFinish");
    }

    @Override
    public void onStimulateSuccess() {
        try {
            eventData.put("status", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onStimulateSuccess");
    }

    @Override
    public void onRewardFinish() {
        try {
            eventData.put("status", 9);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            // Unlike every other callback here, the reward-finished event calls the page's
            // sdkAdListener rather than adViewListener.
            String url = "javascript:sdkAdListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onRewardFinish");
    }

    @Override
    public void onSkippedVideo() {
        try {
            eventData.put("status", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        makeSourceCallback(eventData);
        DWebView webView = owner.getWebView();
        if (webView != null) {
            String url = "javascript:adViewListener(" + eventData.toString() + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        CptLogger.cptLog("onVideoFinish");
    }
}
