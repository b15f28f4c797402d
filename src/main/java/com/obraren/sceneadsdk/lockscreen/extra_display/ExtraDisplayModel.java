/*
 * Fetches the extra-display config with a GET request and marks it open unless a click was already
 * recorded today for its time range string. Click times live as one JSON object, keyed by that
 * string, stored in a single SharedPreferences entry. getConfig reads that object through
 * getLastClickTime, and saveClickTime updates it in place, so each tag keeps its own timestamp.
 */
package com.obraren.sceneadsdk.lockscreen.extra_display;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;

import org.json.JSONObject;

public class ExtraDisplayModel {

    public void getConfig(final ResponseCallback<ExtraDisplayConfig> callback) {
        String url = NetConfig.getBaseHost() + "scenead_activity_service/api/ad/drink/config";
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // fastjson maps the raw response onto ExtraDisplayConfig; a null result is
                        // reported as an error and the open flag is never set.
                        ExtraDisplayConfig config = JSON.parseObject(jsonObject.toString(), ExtraDisplayConfig.class);
                        if (config == null) {
                            ResponseDispatcher.error(callback, "数据空");
                            return;
                        }
                        // Example: a click saved earlier today gives isToday true and open 0; a
                        // tag never clicked reads back 0, which is the epoch and not today, so
                        // open is 1.
                        int show = DateUtils.isToday(getLastClickTime(SceneAdSdk.getApplication(), config.getTimeRangeStr())) ? 0 : 1;
                        config.setOpen(show);

                        ResponseDispatcher.success(callback, config);
                    }
                }).Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ResponseDispatcher.error(callback, volleyError.getMessage());
            }
        }).Method(Request.Method.GET).build().request();
    }

    /**
     * 获取上次点击时间
     */
    public long getLastClickTime(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("scenesdkother", 0);

        // The "{}" default makes a missing entry parse as an empty object instead of failing.
        String jsonStr = sharedPreferences.getString("lock_extra_display_click_time", "{}");
        try {
            // optLong returns 0 for an absent tag, and malformed stored JSON falls through to the
            // same 0, so both read as never clicked.
            return new JSONObject(jsonStr).optLong(tag);
        } catch (Exception ignore) {

        }
        return 0;
    }

    /**
     * 保存点击时间
     */
    public void saveClickTime(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("scenesdkother", 0);

        String jsonStr = sharedPreferences.getString("lock_extra_display_click_time", "{}");
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // This is a read-modify-write of the whole map, so other tags keep their times and the
            // same tag is overwritten with the latest click.
            jsonObject.put(tag, System.currentTimeMillis());

            // apply writes asynchronously; a getLastClickTime call on the same preferences object
            // right after still sees the new value.
            sharedPreferences.edit().putString("lock_extra_display_click_time", jsonObject.toString()).apply();
        } catch (Exception ignore) {

        }
    }
}
