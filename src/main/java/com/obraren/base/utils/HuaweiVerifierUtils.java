package com.obraren.base.utils;

import android.app.Application;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Huawei's ROMs cap the broadcast receivers an app may register unless the app is on their white
 * list; the app puts itself on it at start.
 */
public class HuaweiVerifierUtils {

    @SuppressWarnings("unchecked")
    public static void hookHuaWeiVerifier(Application app) {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Object loadedApk = field(Application.class, "mLoadedApk").get(app);
            Object receiverResource = field(loadedApk.getClass(), "mReceiverResource").get(loadedApk);
            List<String> whiteList = (List<String>) field(receiverResource.getClass(), "mWhiteList").get(receiverResource);
            if (whiteList != null && !whiteList.contains(app.getPackageName())) {
                whiteList.add(app.getPackageName());
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
