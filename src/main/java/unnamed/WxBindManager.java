package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's account on the account service and its WeChat binding, kept on the device once the
 * server has given it.
 */
public class WxBindManager extends BaseNetService {

    private static final String KEY_WX_USER = "wx_user_login_result";

    private final PreferenceStore store;

    public WxBindManager(Context context) {
        super(context);
        store = new PreferenceStore(this.context, "scenesdkother");
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.ACCOUNT_SERVICE;
    }

    private void send(String path, int method, JSONObject param, Response.Listener<WxUserLoginResult> listener,
                      Response.ErrorListener errorListener) {
        newRequestBuilder()
                .Url(buildServicePath(path))
                .Method(method)
                .Json(param)
                .Success(response -> {
                    WxUserLoginResult result = JSON.parseObject(response.toString(), WxUserLoginResult.class);
                    store.putString(KEY_WX_USER, response.toString());
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                })
                .Fail(error -> {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                })
                .build()
                .request();
    }

    public void bindWeChatInfoToAccount(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> listener,
                                        Response.ErrorListener errorListener) {
        WxLoginResult.UserInfo userInfo = loginResult.getUserInfo();
        bindWeChat(userInfo == null ? null : userInfo.getNickName(), userInfo == null ? null : userInfo.getIconUrl(),
                loginResult.getOpenId(), loginResult.getUnionId(), listener, errorListener);
    }

    public void bindWeChat(String nickName, String headImgUrl, String openId, String unionId) {
        bindWeChat(nickName, headImgUrl, openId, unionId, null, null);
    }

    private void bindWeChat(String nickName, String headImgUrl, String openId, String unionId,
                            Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        JSONObject param = new JSONObject();
        try {
            param.put("weixinName", nickName);
            param.put("headImgUrl", headImgUrl);
            param.put("weixinOpenId", openId);
            param.put("weixinUnionId", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("/api/account/bindWeixin", Request.Method.POST, param, listener, errorListener);
    }

    /**
     * Logs in with the device's phead alone, for a user without a WeChat binding.
     */
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        send("/api/account/loginByAdHead", Request.Method.POST, new JSONObject(), listener, errorListener);
    }

    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        send("/api/account/userInfo", Request.Method.GET, new JSONObject(), listener, errorListener);
    }

    public boolean isWxBind() {
        WxUserLoginResult user = getWxUserInfo();
        return user != null && user.isBindWeixinFlag();
    }

    public WxUserLoginResult getWxUserInfo() {
        String json = store.getString(KEY_WX_USER);
        return json == null ? null : JSON.parseObject(json, WxUserLoginResult.class);
    }
}
