/*
 * Single no-argument callback, wheelRunStop, for signalling that a wheel run stopped.
 */
package com.obraren.sceneadsdk.support.functions.wheel.common;

public interface WheelStopListener {
    void wheelRunStop();
}
