/*
 * Holds at most one AdRequester in a static slot. pull stores it and replaces any earlier one;
 * peek returns it and empties the slot.
 */
package com.obraren.sceneadsdk.base.common.ad;

public class PendingAdRequestHolder {
    private static AdRequester pendingRequest;

    public static void pull(AdRequester pendingRequest) {
        PendingAdRequestHolder.pendingRequest = pendingRequest;
    }

    /**
     * 取走并删除
     */
    public static AdRequester peek() {
        AdRequester peek = pendingRequest;
        pendingRequest = null;
        return peek;
    }

}
