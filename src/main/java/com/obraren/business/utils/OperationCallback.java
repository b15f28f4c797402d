package com.obraren.business.utils;

/**
 * Told whether an operation, such as loading an image, worked.
 */
public interface OperationCallback {

    void success();

    void error();
}
