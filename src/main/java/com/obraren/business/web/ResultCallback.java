package com.obraren.business.web;

/**
 * 回调
 */
public interface ResultCallback {

    /**
     * 回调函数
     *
     * @param result 回调信息
     */
    void complete(String result);
}
