package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

/**
 * Constants of the SDK's base module.
 */
public interface IConstants {

    /**
     * Paths on shared storage.
     */
    interface q {
        /**
         * The folder that all apps with the SDK share, for flags such as which of them has its
         * lock screen closed.
         */
        String APP_PATH = Environment.getExternalStorageDirectory().getPath() + "/.scenesdk";
    }
}
