package com.obraren.sceneadsdk.adcore.core;

/**
 * Description: 一个回调接口
 */
public interface ResultCallback<T> {

    /**
     * 回调方法
     */
    void onResult(T t);
}
