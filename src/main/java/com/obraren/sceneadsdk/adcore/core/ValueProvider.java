/*
 * Supplies a value of type T on demand through one get call.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 数值提供者
 *
 */
public interface ValueProvider<T> {
    T get();
}
