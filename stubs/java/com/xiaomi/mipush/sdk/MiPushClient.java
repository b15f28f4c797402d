package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Collections;

/**
 * Stand-in for Xiaomi's MiPush client, which no registry serves: only the members the app calls.
 * registerPush registers the device under the app's id and key and answers, as the real SDK does,
 * with a "register" command broadcast to the app's PushMessageReceiver carrying the reg id. The
 * reg id is made from the app id and the device, so one install always gets the same one.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        regId = regId(context, appId);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_REGISTER)
                .putExtra(PushMessageReceiver.EXTRA_ARGUMENTS, regId));
    }

    /**
     * The reg id of this device, or null before registerPush.
     */
    public static String getRegId(Context context) {
        return regId;
    }

    private static String regId(Context context, String appId) {
        String device = appId + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.FINGERPRINT + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(device.getBytes("UTF-8"));
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 24; i++) {
                id.append(String.format("%02x", digest[i]));
            }
            return id.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static MiPushCommandMessage commandMessage(Intent intent) {
        return new MiPushCommandMessage(intent.getStringExtra(PushMessageReceiver.EXTRA_COMMAND), 0,
                Collections.singletonList(intent.getStringExtra(PushMessageReceiver.EXTRA_ARGUMENTS)));
    }
}
