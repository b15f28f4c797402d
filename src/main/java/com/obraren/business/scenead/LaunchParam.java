package com.obraren.business.scenead;

import com.alibaba.fastjson.JSONObject;

/**
 * A launch protocol, {"type": ..., "param": {...}}, as SceneAdSelfLauncher reads it.
 */
public class LaunchParam {

    public String type;

    public JSONObject param;
}
