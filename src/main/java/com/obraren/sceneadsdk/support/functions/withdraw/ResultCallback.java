package com.obraren.sceneadsdk.support.functions.withdraw;

/**
 * Single-result callback. T is JSONObject for success and WithdrawFailBean for failure.
 */
public interface ResultCallback<T> {

    /**
     * 请求结果返回
     *
     * @param result 请求结果，根据不同接口返回不同数据
     */
    void onResult(T result);

}
