/*
 * Shows the lock screen style already held in LockStyleStore right away, then asks the SDK config
 * service for a style and article and writes them back into the store, so the server value only
 * takes effect on a later load. The constructor fills the four fields that isReleased checks, and
 * once destory nulls them, loadFragmentFromConfig returns without doing anything.
 */
package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;

import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.LockStyleStore;
import unnamed.LockerStateApi;

public class LockerScreenLoader {

    private Context appContext;

    private FragmentSwitcher fragmentSwitcher;
    private LockerStateApi lockScreenConfig;
    private LockStyleStore lockStyleStore;

    public LockerScreenLoader(Context context, FragmentSwitcher fragmentSwitcher) {
        this.appContext = context.getApplicationContext();
        this.fragmentSwitcher = fragmentSwitcher;
        this.lockScreenConfig = new LockerStateApi(context);
        this.lockStyleStore = new LockStyleStore(context);

    }

    public void destory() {
        appContext = null;
        fragmentSwitcher = null;
        lockScreenConfig = null;
        lockStyleStore = null;
    }

    public void loadFragmentFromConfig() {
        if (isReleased()) {
            return;
        }
        // The stored style is shown before the request goes out, so this show never waits on the
        // network.
        fragmentSwitcher.showFragment(lockStyleStore.getLockStyle());
        LockerScreenManager.getInstance(appContext).setShowLockNews(false); // 默认不显示
        ISdkConfigService configService = ServiceLocator.getService(ISdkConfigService.class);
            // The callback only saves style and article into the store and does not call
            // showFragment again; any exception while saving is printed and swallowed.
            configService.requestConfig(appContext, (style, article) -> {

                LogUtils.logi("LockScreenAdUtil", "load style from server : " + style);

                try {
                    lockStyleStore.setLockScreenStyle(style);
                    lockStyleStore.setLockScreenArticle(article);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    }

    private boolean isReleased() {
        return appContext == null || fragmentSwitcher == null || lockScreenConfig == null || lockStyleStore == null;
    }
}
