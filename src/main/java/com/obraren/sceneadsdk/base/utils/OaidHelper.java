package com.obraren.sceneadsdk.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Reads the device's OAID (the advertising id of China's Mobile Security Alliance), which the
 * device maker's id service gives through the MSA SDK. The app does not bundle that SDK, so the read
 * reports ERROR_NOT_SUPPORTED, and the SDK activates the device as one without an OAID.
 */
public class OaidHelper {

    /**
     * The MSA SDK's code for a device that has no id service.
     */
    public static final int ERROR_NOT_SUPPORTED = 1008612;

    private final OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        callback.OnError(ERROR_NOT_SUPPORTED);
    }

    public interface OaidCallback {

        void OnError(int errCode);

        void OnOAIDAvalid(@NonNull String oaid);
    }
}
