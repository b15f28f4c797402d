/*
 * Sends the update-check request on one static OkHttpClient and returns the response body as a
 * string. The method is GET when it matches "GET", and otherwise a form-encoded POST.
 */
package com.obraren.business.download.update;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.UpdateRequestData;
import unnamed.UpdateRequester;

public class OkHttpRequester extends UpdateRequester {

    private static OkHttpClient httpClient = new OkHttpClient();

    @Override
    protected String sendRequest(UpdateRequestData updateRequestData) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(updateRequestData.getUrl());
        // Any other method, including null, falls through to POST.
        if ("GET".equalsIgnoreCase(updateRequestData.getMethod())) {
            requestBuilder.method("GET", null);
        }else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            Map<String, String> params = updateRequestData.getParams();
            // With null params, an empty form body is still posted.
            if (params == null) {
                params = new HashMap<>();
            }
            for (String key : params.keySet()) {
                formBuilder.add(key, params.get(key));
            }
            requestBuilder.method("POST", formBuilder.build());
        }

        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        // The call blocks the calling thread. The body is returned whatever the status code is, so
        // callers see error pages as normal text.
        return call.execute().body().string();
    }
}
