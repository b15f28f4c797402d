package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.security.MessageDigest;

/**
 * Stand-in for Huawei's HMS agent (push), which no registry serves: only the members the app calls.
 * init keeps the application, connect connects to HMS (0 is success), and Push.getToken asks for
 * the push token, which the SDK answers, as the real one does, with a broadcast to the app's
 * PushReceiver. The token is made from the device, so one install always gets the same one.
 */
public final class HMSAgent {

    private static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(application == null ? -1 : 0);
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
            if (application == null) {
                handler.onResult(-1);
                return;
            }
            handler.onResult(0);
            application.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION)
                    .setPackage(application.getPackageName())
                    .putExtra(PushReceiver.EXTRA_TOKEN, token(application)));
        }
    }

    private static String token(Context context) {
        String device = "hms" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.FINGERPRINT + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(device.getBytes("UTF-8"));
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
