package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Stand-in for GeTui's (个推) push SDK client, which no registry serves: only the members the app
 * calls. initialize starts the app's push service; once the app has named its intent service, the
 * SDK registers the device and hands the client id to that service (action
 * GTIntentService.ACTION_CLIENT_ID), as the real SDK does. The id is made from the device and
 * the package, so one install always gets the same one.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> intentService;

    private boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
        initialized = true;
        register(context);
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
        register(context);
    }

    /**
     * The client id of this device, or null before initialize.
     */
    public String getClientid(Context context) {
        return initialized ? clientId(context) : null;
    }

    private void register(Context context) {
        if (!initialized || intentService == null) {
            return;
        }
        context.startService(new Intent(context, intentService)
                .setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }

    static String clientId(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.FINGERPRINT + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(device.getBytes("UTF-8"));
            StringBuilder id = new StringBuilder();
            for (byte b : digest) {
                id.append(String.format("%02x", b));
            }
            return id.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
