package com.obraren.sceneadsdk.deviceActivate;

/**
 * Whether the server took the device's activation.
 */
public interface DeviceActivateCallback {

    void onResult(boolean success);
}
