package com.obraren.sceneadsdk.base.services;

import org.json.JSONObject;

/**
 * What the SDK core tells its base layer.
 */
public interface IModuleSceneAdService {

    /**
     * The phead that every SDK request carries.
     */
    JSONObject getRequestHeader();
}
