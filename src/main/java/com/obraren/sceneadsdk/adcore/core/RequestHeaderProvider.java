/*
 * Supplies request headers as one JSON object from getRequestHeader.
 */
package com.obraren.sceneadsdk.adcore.core;

import org.json.JSONObject;

/**
 * 请求头提供者
 *
 */
public interface RequestHeaderProvider {
    JSONObject getRequestHeader();
}
