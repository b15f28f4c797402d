/*
 * Lazily looks up ARouter provider implementations by route path and keeps each one in a map, so
 * later calls for the same path return the same instance. getInstance creates one shared router
 * using double-checked locking on the class. Each typed getter passes a fixed path to provide.
 * provide returns null for an empty path, returns the cached entry when the path is present, and
 * otherwise asks ARouter to navigate and stores the result. The router also holds an
 * IAppBuildConfig that callers set and read directly.
 */
package com.obraren.business.router;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

import unnamed.IAccountService;
import unnamed.IAppBuildConfig;
import unnamed.IAppService;
import unnamed.ICocosService;
import unnamed.IMainService;
import unnamed.PushService2;

public class ProviderRouter {

    /**
     * volatile makes the double-checked locking work, because a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private volatile static ProviderRouter instance;
    private HashMap<String, IProvider> providers = new HashMap<>();


    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                // Two threads can both pass the outer check, so this second check under the lock
                // makes sure only the first one to enter creates the router.
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    // 账户模块
    public IAccountService getAccountProvider() {
        return provide("/account/provider/AccountServiceImp");
    }

    // 应用模块
    public IAppService getAppProvider() {
        return provide("/app/provider/AppService");
    }

    public ICocosService getCocosService() {
        return provide("/cocos/provider/CocosService");
    }

    // 推送模块
    public PushService2 getPushService() {
        return provide("/push/provider/PushProviderService");
    }


    public IMainService getMainService() {
        return provide("/mall/provider/MainService");
    }

    public IAppBuildConfig iAppBuildConfig;

    public void setAppBuildConfig(IAppBuildConfig iAppBuildConfig) {
        this.iAppBuildConfig = iAppBuildConfig;
    }

    public IAppBuildConfig getAppBuildConfig() {
        return iAppBuildConfig;
    }

    /**
     * The cast to T is unchecked and erases to IProvider, so a mismatched type fails with
     * ClassCastException in the caller; for example, the IAccountService cast fails in
     * getAccountProvider, not here.
     */
    public <T extends IProvider> T provide(String routerPath) {
        if(TextUtils.isEmpty(routerPath)) {
            return null;
        }

        if(providers.containsKey(routerPath)) {
            return (T) providers.get(routerPath);
        }

        T t = null;
        try {
            // If navigation throws, the exception is printed, put is skipped and null is returned,
            // so nothing is cached for that path.
            t = (T) ARouter.getInstance().build(routerPath).navigation();
            providers.put(routerPath, t);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

}
