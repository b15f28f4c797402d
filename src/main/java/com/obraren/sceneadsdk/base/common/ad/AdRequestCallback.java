/*
 * Ad request callback: the ad count on success, error text on failure.
 */
package com.obraren.sceneadsdk.base.common.ad;

public interface AdRequestCallback {
    /**
     * 请求成功，将会下发的广告数量
     */
    void onSuccess(int count);

    /**
     * 请求错误
     */
    void onFail(String err);
}
