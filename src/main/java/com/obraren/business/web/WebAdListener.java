/*
 * Relays the rewarded-ad SDK events for one position to the page, each as a fixed status through
 * callBackSdkAdListenerWebView and the handler stored for that position in mAdHandlers: 1 loaded,
 * 2 failed, 3 clicked, 4 showed, 5 show failed, 6 closed, 7 video finished, 8 stimulate success, 9
 * reward finished, 10 skipped. It also keeps BaseWebInterface's shared state in step: the load
 * flag, the pending-show flag, the showing flag, startTime and isVideoFinish. Reward and close
 * reports are gated on TIME_INTERVAL since startTime, unless the video has finished.
 */
package com.obraren.business.web;

import com.obraren.business.utils.CptLogger;

import org.json.JSONObject;

class WebAdListener extends BaseWebInterface.AdListenerBase {

    final JSONObject adJson;
    final String position;
    final BaseWebInterface webInterface;

    WebAdListener(BaseWebInterface webInterface, JSONObject adJson, String position){
        // The base is an inner class of BaseWebInterface, so its constructor needs an enclosing
        // instance; the qualified super call binds it to webInterface.
        webInterface.super();
        this.webInterface = webInterface;
        this.adJson = adJson;
        this.position = position;
    }

    @Override
    public void onRewardFinish() {
        // Example: an ad shown at startTime and rewarded 12000 ms later gives 12000 >= 10000, so
        // status 9 is sent. If the reward comes after 8000 ms, it is sent only if onVideoFinish
        // already set isVideoFinish.
        if(System.currentTimeMillis() - webInterface.startTime >= webInterface.TIME_INTERVAL){
            CptLogger.cptLog("onRewardFinish " + adJson.toString());
            callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 9);
        }else {
            if(webInterface.isVideoFinish){
                CptLogger.cptLog("onRewardFinish "  + adJson.toString());
                callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 9);
            }
        }
    }

    @Override
    public void onAdClicked() {
        CptLogger.cptLog("onAdClicked "  + adJson.toString());
        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 3);
    }

    @Override
    public void onVideoFinish() {
        webInterface.isVideoFinish = true;
        CptLogger.cptLog("onVideoFinish " + adJson.toString());
        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 7);
        if (webInterface.mAdTipView != null) {
            webInterface.mAdTipView.hideAdTip();
        }
    }

    @Override
    public void onStimulateSuccess() {
        CptLogger.cptLog("onStimulateSuccess " + adJson.toString());
        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 8);
    }

    @Override
    public void onSkippedVideo() {
        CptLogger.cptLog("onSkippedVideo " + adJson.toString());
        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 10);
        if (webInterface.mAdTipView != null) {
            webInterface.mAdTipView.hideAdTip();
        }
    }

    @Override
    public void onAdShowed() {
        CptLogger.cptLog("onAdShowed " + adJson.toString());
        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 4);
    }

    @Override
    public void onAdLoaded() {
        CptLogger.cptLog("onAdLoaded " + adJson.toString());
        if (webInterface.mAdLoaded != null) {
            webInterface.mAdLoaded.put(position, true);
        }

        // A show requested by showAd before the load completed is honoured here: the ad is shown
        // at once, the request is cleared and startTime is set for the interval checks.
        Boolean buttonClick = webInterface.mAdClick.get(position);

        if (buttonClick != null && buttonClick) {
            adWorker.show();
            webInterface.mAdClick.put(position, false);

            webInterface.startTime = System.currentTimeMillis();
        }

        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 1);
    }

    @Override
    public void onAdShowFailed() {
        // Clearing the showing flag lets showAd accept this position again.
        webInterface.mAdShowedHashMap.put(position, false);
        CptLogger.cptLog("onAdShowFailed " + adJson.toString());
        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 5);
    }

    @Override
    public void onAdClosed() {
        webInterface.mAdShowedHashMap.put(position, false);

        CptLogger.cptLog("onAdClosed " + adJson.toString());
        if (webInterface.mAdTipView != null) {
            webInterface.mAdTipView.hideAdTip();
        }

        // The close is reported with status 6 under the same rule as onRewardFinish, while the
        // showing flag and the tip are reset either way.
        if(System.currentTimeMillis() - webInterface.startTime >= webInterface.TIME_INTERVAL){
            callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 6);
        }else {
            if(webInterface.isVideoFinish){
                callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 6);
            }
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
        CptLogger.cptLog("onAdFailed " + adJson.toString() + errorMsg);
        callBackSdkAdListenerWebView(adJson, webInterface.mAdHandlers.get(position), 2);
    }
}
