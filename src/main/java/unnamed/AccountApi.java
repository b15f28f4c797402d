package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.obraren.business.net.BaseRequestManager;
import com.obraren.business.net.RequestHandle;
import com.obraren.business.net.ServerJsonRequest;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.business.utils.AppUtils2;

import org.json.JSONObject;

/**
 * Singleton client for the account's withdrawal settings, on the same service as ServiceApi.
 */
public class AccountApi extends BaseRequestManager {

    private volatile static AccountApi sAccountApi;

    private AccountApi() {
        super(AppUtils2.getApplicationContext());
    }

    public static AccountApi getInstance() {
        if (sAccountApi == null) {
            synchronized (AccountApi.class) {
                if (sAccountApi == null) {
                    sAccountApi = new AccountApi();
                }
            }
        }
        return sAccountApi;
    }

    @Override
    protected String getBaseUrl() {
        return "weather-tool-step-service";
    }

    /**
     * Makes the given WeChat user the account that withdrawals are paid to.
     */
    public RequestHandle withdrawUpdateAccount(WeixinUserInfo wxUserInfo, Listener<JSONObject> listener,
                                               ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/withdraw/updateAccount", getRequestTag(), DebugConfig.isDebug());
        JSONObject jsonObject = new JSONObject();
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
