/*
 * Exposes SdkConfigManager through the ISdkConfigService interface, turning its ConfigBean results
 * into the narrower values callers ask for: ad counts, lock-screen settings, an error-collection
 * flag and the city. Every method goes through the shared manager instance, and none keeps state
 * of its own.
 */
package com.obraren.sceneadsdk.adcore.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.SceneBaseService;

@Keep
public class SdkConfigService extends SceneBaseService implements ISdkConfigService {
    public SdkConfigService() {
    }

    @Override
    public void init(Application application) {
        super.init(application);
    }

    @Override
    public int getAdShowTimes(Context context) {
        ConfigBean configBean = SdkConfigManager.getInstance(context).getLocalConfigBean();
        // Returns -1 when no config has loaded yet, keeping that case distinct from a configured
        // count of 0; getAdClickTimes follows the same rule.
        return configBean != null ? configBean.getAdShowCount() : -1;
    }

    @Override
    public int getAdClickTimes(Context context) {
        ConfigBean configBean = SdkConfigManager.getInstance(context).getLocalConfigBean();
        return configBean != null ? configBean.getAdClickCount() : -1;
    }

    @Override
    public void requestConfig(Context context, final ISdkConfigService.ConfigListener listener) {
        // Always fetches anew. The listener hears only the lock-screen style and article from a
        // non-null bean, and a failure or a null bean leaves it uncalled.
        SdkConfigManager.getInstance(context).requestConfig(new ResponseCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean o) {
                if (o != null && listener != null) {
                    LogUtils.logi("LockScreenAdUtil","load style from server : " + o.getLockScreenStyle());
                    listener.onResult(o.getLockScreenStyle(), o.getLockScreenArticle());
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void requestConfigIfNone(Context context, final ResponseCallback<Boolean> callback) {
        SdkConfigManager.getInstance(context).requestConfigIfNone(new ResponseCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean o) {
                if (o != null && callback != null) {
                    // The caller receives only the bean's errorCollection flag; a null bean
                    // produces neither success nor failure.
                    callback.onSuccess(o.isErrorCollection());
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });
    }

    @Override
    public String getCity() {
        // Uses the application from SceneAdSdk because this method takes no context.
        SdkConfigManager manager = SdkConfigManager.getInstance(SceneAdSdk.getApplication());
        return manager.getCity();
    }
}
