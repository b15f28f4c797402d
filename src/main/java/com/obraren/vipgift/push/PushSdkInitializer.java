package com.obraren.vipgift.push;

import android.content.Context;

import com.vivo.push.PushClient;

/**
 * vivo push on vivo phones: turns push on and keeps the reg id it gives.
 */
public class PushSdkInitializer {

    private static final PushSdkInitializer INSTANCE = new PushSdkInitializer();

    public static PushSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        PushClient client = PushClient.getInstance(app);
        client.initialize();
        client.turnOnPush(state -> {
            if (state == 0) {
                PushManager.getInstance(app).onClientId(PushManager.TYPE_VIVO, client.getRegId());
            }
        });
    }
}
