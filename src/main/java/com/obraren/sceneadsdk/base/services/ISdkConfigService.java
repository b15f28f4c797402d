package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.ResponseCallback;

/**
 * The SDK's config from the server, as its other modules use it.
 */
public interface ISdkConfigService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    void requestConfig(Context context, ConfigListener listener);

    void requestConfigIfNone(Context context, ResponseCallback<Boolean> callback);

    String getCity();

    /**
     * The lock screen's style and article setting from the config.
     */
    interface ConfigListener {
        void onResult(int lockScreenStyle, int lockScreenArticle);
    }
}
