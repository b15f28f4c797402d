package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.security.MessageDigest;

/**
 * Stand-in for OPPO's Heytap push client, which no registry serves: only the members the app
 * calls. register answers on the callback with code 0 and a register id made from the app key and
 * the device, as the real SDK hands one back.
 */
public class HeytapPushManager {

    private static boolean initialized;

    public static void init(Context context, boolean needLog) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            callback.onRegister(-1, null);
            return;
        }
        String device = appKey + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.FINGERPRINT + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(device.getBytes("UTF-8"));
            StringBuilder id = new StringBuilder("CN_");
            for (int i = 0; i < 16; i++) {
                id.append(String.format("%02x", digest[i]));
            }
            callback.onRegister(0, id.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
