package com.obraren.vipgift.push.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.obraren.vipgift.push.PushManager;

import java.nio.charset.StandardCharsets;

/**
 * Where GeTui hands over the client id and the pass-through messages; both go to PushManager.
 */
public class PushReceiverIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PushManager.getInstance(context).onClientId(PushManager.TYPE_GETUI, clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (msg.getPayload() != null) {
            PushManager.getInstance(context).onMessage(new String(msg.getPayload(), StandardCharsets.UTF_8));
        }
    }
}
