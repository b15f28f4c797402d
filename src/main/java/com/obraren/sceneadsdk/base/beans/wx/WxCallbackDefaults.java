package com.obraren.sceneadsdk.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Final, so it cannot be subclassed; it exposes only static members.
 */
public final class WxCallbackDefaults {

    // Default handler for IWxCallback responses: does nothing.
    public static void onResp(IWxCallback cb, BaseResp baseResp) {

    }
}
