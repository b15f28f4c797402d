package com.obraren.vipgift.push;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;

import unnamed.AppKeys;
import unnamed.DebugConfig;

/**
 * OPPO (Heytap) push on OPPO phones: registers with the app's key and keeps the register id.
 */
public class DefaultPushRegistrar {

    private static final DefaultPushRegistrar INSTANCE = new DefaultPushRegistrar();

    public static DefaultPushRegistrar getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        Context app = context.getApplicationContext();
        HeytapPushManager.init(app, DebugConfig.isDebug());
        HeytapPushManager.register(app, AppKeys.OPPO_APP_KEY, AppKeys.OPPO_APP_SECRET, (responseCode, registerID) -> {
            if (responseCode == 0) {
                PushManager.getInstance(app).onClientId(PushManager.TYPE_OPPO, registerID);
            }
        });
    }
}
