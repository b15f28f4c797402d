package com.obraren.sceneadsdk.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * An SDK request: sends the signed phead as a header and the body as JSON. The server answers
 * {"code", "msg", "data"}; a code equal to the success code delivers data, any other a
 * QuavafenServerError with that code and message.
 */
public class JsonRequest extends com.android.volley.toolbox.JsonRequest<JSONObject> {

    private final String headerStr;
    private final int successCode;

    public JsonRequest(int method, String url, JSONObject body, String headerStr,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                       int successCode) {
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
        this.headerStr = headerStr;
        this.successCode = successCode;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("phead", headerStr);
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            int code = json.optInt("code", -1);
            if (code != successCode) {
                QuavafenServerError error = new QuavafenServerError(response);
                error.setStatus(code);
                error.setErrorCode(code);
                error.setMessage(json.optString("msg"));
                return Response.error(error);
            }
            JSONObject data = json.optJSONObject("data");
            return Response.success(data != null ? data : new JSONObject(),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
