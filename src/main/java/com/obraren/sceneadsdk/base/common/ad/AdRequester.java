package com.obraren.sceneadsdk.base.common.ad;

/**
 * 可请求广告信息
 */
public interface AdRequester {
    /**
     * 传入回调，将会在结果回调
     */
    void doRequest(AdRequestCallback callback);
}
