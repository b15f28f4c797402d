package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's pass-through message: its id and the payload the app's server sent.
 */
public class GTTransmitMessage {

    private final String messageId;

    private final byte[] payload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
