package com.obraren.business.router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds ARouter's route tables (ARouter's own and the app's, which the build generates) before
 * ARouter.init. ARouter finds them by scanning the APK's dex files, which this host has none of,
 * so they are added the way ARouter's Gradle plugin adds them.
 */
public class RouteRegistry {

    private static final String[] ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };
    private static boolean registered;

    public static synchronized void register() {
        if (registered) {
            return;
        }
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            for (String root : ROOTS) {
                ((IRouteRoot) Class.forName(root).getConstructor().newInstance()).loadInto(groups);
            }
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
            registered = true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter's route tables are missing", e);
        }
    }
}
