/*
 * Receives ad loader status strings as JSON for one FloatCoinLayout, stores the status there and
 * requests the coin claim at status 6.
 */
package com.obraren.main.mine.view;

import com.obraren.business.cocos.feed_display_support.AdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoStatusCallback implements AdLoadCallback {

    final FloatCoinLayout layout;

    VideoStatusCallback(FloatCoinLayout layout) {
        this.layout = layout;
    }


    @Override
    public void call(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt yields 0 when status is missing; invalid JSON leaves floatStatus unchanged.
            layout.floatStatus = jsonObject.optInt("status");
            // 状态为6时领取悬浮金币
            if (layout.floatStatus == 6) {
                layout.viewModel.receiveFloatingCoins();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
