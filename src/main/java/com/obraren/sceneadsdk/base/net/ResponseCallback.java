/*
 * Result callback: data on success, a message on failure.
 */
package com.obraren.sceneadsdk.base.net;

public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
