package com.obraren.sceneadsdk.base.common;

/**
 * Constants of the ad SDK.
 */
public interface CommonConstants {

    interface LogConfig {
        /**
         * The file, under external storage, that debug builds append warnings to.
         */
        String LOG_TEST_FILE = "scenesdk/log_test.txt";
    }
}
