package com.obraren.sceneadsdk.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * An ad network as the SDK drives it: its type name, its initialisation with the app's keys, and
 * which of its ad types are videos or may be cached.
 */
public abstract class AdSource {

    /**
     * Whether initWhenActivityStart still has work to do on the next activity start.
     */
    protected boolean needHandleActivityStart = true;

    private volatile boolean ready;

    public abstract String getSourceType();

    public abstract void init(Context context, SceneAdParams params);

    /**
     * Marks the network as initialised; loaders then load without initialising it again.
     */
    protected void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    public boolean canCache(int adType) {
        return false;
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    /**
     * The network module's version, or 0 to read it from the module's BuildConfig.
     */
    public int getVersionCode() {
        return 0;
    }

    /**
     * The network module's version name, or null to read it from the module's BuildConfig.
     */
    public String getVersionName() {
        return null;
    }
}
