/*
 * Singleton client for the "weather-tool-step-service" backend, built on BaseRequestManager. Each
 * method builds a URL from its path, the request tag and the debug flag through
 * ServerRequestHelper, wraps a JSON body with getParamJsonObject, sets the content type and adds
 * the request to the inherited Volley requestQueue. Each returns a RequestHandle at once, and the
 * response arrives later on the given listener or errorListener. Only checkManyUser and
 * withdrawBindWechat send fields; the other calls send an empty object wrapped the same way.
 */
package unnamed;

import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.obraren.business.net.BaseRequestManager;
import com.obraren.business.net.RequestHandle;
import com.obraren.business.net.ServerJsonRequest;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.business.utils.AppUtils2;

public class ServiceApi extends BaseRequestManager {
    /**
     * volatile so the unlocked read in getInstance never sees a partly constructed instance.
     */
    private volatile static ServiceApi mServiceApi;

    private ServiceApi() {
        super(AppUtils2.getApplicationContext());
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two first callers from each building one.
     */
    public static ServiceApi getInstance() {
        if (mServiceApi == null) {
            synchronized (ServiceApi.class) {
                if (mServiceApi == null) {
                    mServiceApi = new ServiceApi();
                }
            }
        }
        return mServiceApi;
    }

    @Override
    protected String getBaseUrl() {
        return "weather-tool-step-service";
    }

    /**
     * 按微信openid检查用户
     */
    public RequestHandle checkManyUser(String openId, Listener<JSONObject> listener,
                                       ErrorListener errorListener) throws Exception {
        // The URL depends on this manager's request tag and on DebugConfig.isDebug().
        String url = ServerRequestHelper.getUrl("/api/user/checkManyUser", getRequestTag(), DebugConfig.isDebug());

        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the name, so a null openId leaves wxOpenid out
        // of the body.
        jsonObject.put("wxOpenid", openId);

        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        // Volley sends the request off the calling thread; a JSONException from building the body
        // is thrown before anything is queued.
        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }


    /**
     * 获取活动/渠道信息
     */
    public RequestHandle getActivityChannel(Listener<JSONObject> listener, ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/activityChannel/getActivityChannel", getRequestTag(), DebugConfig.isDebug());

        JSONObject jsonObject = new JSONObject();
        // The empty object still goes through getParamJsonObject, so this body carries whatever
        // that helper adds.
        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }

    /**
     * 获取标签页数据
     */
    public RequestHandle getTabData(Listener<JSONObject> listener, ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/tab", getRequestTag(), DebugConfig.isDebug());

        JSONObject jsonObject = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }

    /**
     * 请求index业务数据
     */
    public RequestHandle postHomeIndex(Listener<JSONObject> listener, ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/index", getRequestTag(), DebugConfig.isDebug());
        JSONObject jsonObject = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }
    /**
     * 隐私政策提交
     */
    public RequestHandle privacyAgreement(Listener<JSONObject> listener, ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/privacyAgreement", getRequestTag(), DebugConfig.isDebug());
        JSONObject jsonObject = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }
    /**
     * 留存回调接口
     */
    public RequestHandle reqRetentionCallback(Listener<JSONObject> listener, ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/userBehavior", getRequestTag(), DebugConfig.isDebug());
        JSONObject jsonObject = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }

    public RequestHandle startUp(Listener<JSONObject> listener, ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/startUp", getRequestTag(), DebugConfig.isDebug());
        JSONObject jsonObject = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }

    /**
     * 登录或绑定微信
     */
    public RequestHandle withdrawBindWechat( WeixinUserInfo wxUserInfo, Listener<JSONObject> listener, ErrorListener errorListener) throws Exception {
        // Posts to /api/user/login whatever the method name says.
        String url = ServerRequestHelper.getUrl("/api/user/login", getRequestTag(), DebugConfig.isDebug());

        JSONObject jsonObject = new JSONObject();
        // wxUserInfo must be non-null; its uid is sent as wxUnionid, its name and iconUrl as
        // nickname and avatar.
        jsonObject.put("loginType", 1);
        jsonObject.put("wxOpenid", wxUserInfo.openid);
        jsonObject.put("wxUnionid", wxUserInfo.uid);
        jsonObject.put("wxNickName", wxUserInfo.name);
        jsonObject.put("wxAvatarUrl", wxUserInfo.iconUrl);

        ServerJsonRequest request = new ServerJsonRequest(url, ServerRequestHelper.getParamJsonObject(jsonObject, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);

        requestQueue.add(request);

        return RequestHandle.newInstance(request);
    }
}
