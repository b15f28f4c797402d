package com.obraren.sceneadsdk.support.functions.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.sign.SignInDialogBean;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;
import com.obraren.sceneadsdk.base.net.ServiceNames;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in's requests on the activity service, under a welfare id: its state, the day's
 * sign-in, and the award that today's sign-in paid. Each hands its bean, or the server's message,
 * to the callback.
 */
public class SignInRequester extends BaseNetService {

    public SignInRequester(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.ACTIVITY;
    }

    public void fetchSignInInfo(String welfareId, ResponseCallback<SignInDialogBean> callback) {
        send("/api/sign/info", welfareId, response ->
                ResponseDispatcher.success(callback, JSON.parseObject(response.toString(), SignInDialogBean.class)), callback);
    }

    public void signIn(String welfareId, ResponseCallback<GeneralWinningDialogBean> callback) {
        send("/api/sign/signIn", welfareId, response -> ResponseDispatcher.success(callback, winning(response)), callback);
    }

    public void fetchAward(String welfareId, ResponseCallback<GeneralWinningDialogBean> callback) {
        send("/api/sign/award", welfareId, response -> ResponseDispatcher.success(callback, winning(response)), callback);
    }

    private static GeneralWinningDialogBean winning(JSONObject response) {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setAwardCoin(response.optInt("awardCoin"));
        JSONObject userCoin = response.optJSONObject("userCoin");
        bean.setUserCoin(userCoin != null ? userCoin.optInt("coin") : 0);
        return bean;
    }

    private void send(String path, String welfareId, Response.Listener<JSONObject> listener,
                      ResponseCallback<?> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("welfareId", welfareId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequestBuilder()
                .Url(buildServicePath(path))
                .Json(param)
                .Success(listener)
                .Fail(error -> ResponseDispatcher.error(callback, error.getMessage()))
                .build()
                .request();
    }
}
