package com.obraren.sceneadsdk.base.net;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import unnamed.ApiResponse;
import unnamed.ResponseListener;

/**
 * Sends a BaseNetService request and parses its data into the model class.
 */
class RequestSender {

    static <T extends BaseModel> void request(BaseNetService service, Object tag, int method, String url,
                                              Class<T> clazz, ResponseListener<JSONObject> orignListener,
                                              ResponseListener<ApiResponse<T>> listener) {
        service.newRequestBuilder()
                .Url(url)
                .Method(method)
                .Success(response -> {
                    if (orignListener != null) {
                        orignListener.onResponse(response);
                    }
                    listener.onResponse(ApiResponse.success(JSON.parseObject(response.toString(), clazz)));
                })
                .Fail(error -> listener.onResponse(ApiResponse.<T>error(error.getMessage())))
                .build()
                .request();
    }
}
