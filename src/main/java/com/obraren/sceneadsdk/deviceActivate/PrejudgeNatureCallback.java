package com.obraren.sceneadsdk.deviceActivate;

/**
 * Whether the server judges the user to come from a natural (unpaid) channel.
 */
public interface PrejudgeNatureCallback {

    void onResult(boolean isNatural);
}
