/*
 * Shared constants for talking to the page: JSON keys, JavaScript method names, cocos window
 * methods and tip-status codes.
 */
package com.obraren.business.web;

public interface WebConstants {

    interface JsKeys {
        String KEY_DATA = "data";
        String KEY_PHEAD = "phead";
        /**
         * Starts with & so that it can be appended to a url that already has a query string.
         */
        String KEY_OUTSIDE_OPEN = "&isOutSide=1";
    }

    /**
     * h5 侧的 JS 方法
     */
    interface JsMethods {

        /**
         * Names without parentheses, like this one and the pay, ad listener and close-ad names,
         * are completed by callers with (args), as AdEventListener does for adViewListener. Names
         * ending in "()" suit JsCallbackUtils, which splices arguments into that pair.
         */
        String METHOD_ON_NETWORK_STATUS_CHANGED = "javascript:onNetworkStatusChanged";

        String METHOD_ON_RESUME = "javascript:onResume()";

        String METHOD_ON_PAUSE = "javascript:onPause()";

        String METHOD_ON_VISIBLE = "javascript:onVisible()";

        String METHOD_ON_INVISIBLE = "javascript:onInvisible()";

        String METHOD_PAY_CALLBACK = "javascript:onAppPayResult";

        /**
         * Unlike its neighbours, this is a bare name with no javascript: prefix.
         */
        String METHOD_GET_H5_DATA = "getDataFromH5";

        String METHOD_REFRESHGUESSREDEVENT = "javascript:refreshGuessRedEvent()";

        String METHOD_ONCHARGEEVENT = "javascript:onChargeEvent()";

        String METHOD_HANDLE_EVENT = "javascript:handleEvent()";

        String METHOD_ON_TAB_SELECT = "javascript:onTabSelect()";

        String METHOD_CLOSE_DIALOG_PAGE = "javascript:closeDialogPage()";

        String METHOD_SDK_AD_LISTENER = "javascript:sdkAdListener";

        String METHOD_AD_VIEW_LISTENER = "javascript:adViewListener";


        String METHOD_CLOSEAD = "javascript:onCloseAd";

        String METHOD_REFRESH = "javascript:refresh()";

        String METHOD_ON_BACKPRESSED = "javascript:onBackPressed()";
    }

    /**
     * cocos 侧的 window 方法
     */
    interface WindowMethods {

        /**
         * 调onResume
         */
        String METHOD_ON_RESUME = "window:onResume()";

        /**
         * 调onPause
         */
        String METHOD_ON_PAUSE = "window:onPause()";

        /**
         * cocos侧对返回键监听
         */
        String COCOS_METHOD_ON_BACKPRESSED = "window.onBackPressed()";
    }

    /**
     * Codes 1 to 4 are the values that WebPageHost.updateTipStatus documents.
     */
    interface EnergyCountdownTip {
        /**
         * 显示倒计时
         */
        int SHOW_ENERGY_COUNTDOWN_TIP = 1;

        /**
         * 隐藏倒计时
         */
        int HIDE_ENERGY_COUNTDOWN_TIP = 2;

        /**
         * 显示退出悬浮红包关闭提示
         */
        int SHOW_ENERGY_COUNTDOWN_CLOSE_TIP = 3;

        /**
         * 隐藏退出悬浮红包关闭提示
         */
        int HIDE_ENERGY_COUNTDOWN_CLOSE_TIP = 4;
    }
}
