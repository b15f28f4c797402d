package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Stand-in for vivo's push client, which no registry serves: only the members the app calls.
 * turnOnPush answers state 0, after which getRegId gives a reg id made from the device, as the
 * real SDK hands one back.
 */
public class PushClient {

    private static PushClient instance;

    private final Context context;

    private boolean initialized;

    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(-1);
            return;
        }
        String device = "vivo" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.FINGERPRINT + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(device.getBytes("UTF-8"));
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                id.append(String.format("%02x", digest[i]));
            }
            regId = id.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
