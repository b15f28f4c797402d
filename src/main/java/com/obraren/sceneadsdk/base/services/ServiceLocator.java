package com.obraren.sceneadsdk.base.services;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import unnamed.SceneBaseService;

/**
 * Lets the SDK's base layer reach services that its upper modules implement, without depending on
 * them: each service interface names the class that implements it, created on first use.
 */
public class ServiceLocator {

    private static final Map<Class<?>, String> IMPLEMENTATIONS = new HashMap<>();
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static Application application;

    static {
        IMPLEMENTATIONS.put(IModuleSceneAdService.class, "com.obraren.sceneadsdk.adcore.core.SceneAdModuleService");
        IMPLEMENTATIONS.put(ISdkConfigService.class, "com.obraren.sceneadsdk.adcore.config.SdkConfigService");
        IMPLEMENTATIONS.put(IUserService.class, "com.obraren.sceneadsdk.coin.UserService");
        IMPLEMENTATIONS.put(IWeChatService.class, "com.obraren.sceneadsdk.support.commonsdk.wxapi.WeChatService");
        IMPLEMENTATIONS.put(ISupportService.class, "com.obraren.sceneadsdk.support.SupportService");
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * @return the service, or null while the SDK is not initialised or its module is absent
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = SERVICES.get(serviceClass);
        if (service == null && application != null && IMPLEMENTATIONS.containsKey(serviceClass)) {
            try {
                SceneBaseService created = (SceneBaseService) Class.forName(IMPLEMENTATIONS.get(serviceClass))
                        .getConstructor().newInstance();
                created.init(application);
                SERVICES.put(serviceClass, created);
                service = created;
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return (T) service;
    }
}
