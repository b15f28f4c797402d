/*
 * Callback interface whose single method reports whether a back press was consumed.
 */
package com.obraren.sceneadsdk.support.functions.wheel.common;

public interface BackPressListener {
    /**
     * 返回当前是否已经处理了返回
     */
    boolean onBackPress();

}
