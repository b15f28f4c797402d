package com.xiaomi.mipush.sdk;

/**
 * Stand-in for MiPush's pass-through message: the content the app's server sent.
 */
public class MiPushMessage {

    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
