package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Binds the user's WeChat to the integral wall's account.
 */
public class IntegralWallManager {

    private static final IntegralWallManager INSTANCE = new IntegralWallManager();

    private volatile boolean wxBind;

    public static IntegralWallManager getInstance() {
        return INSTANCE;
    }

    public void bindWeChatInfoToAccount(IntegralWallLoginInfo info, Response.Listener<IntegralWallUserInfo> listener) {
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(NetConfig.getUrl(NetConfig.getBaseHost(), ServiceNames.ACCOUNT_SERVICE, "/api/integralWall/bindWx"))
                .Json(new JSONObject(JSON.parseObject(JSON.toJSONString(info))))
                .Success(response -> {
                    wxBind = true;
                    listener.onResponse(JSON.parseObject(response.toString(), IntegralWallUserInfo.class));
                })
                .Fail(error -> LogUtils.loge(null, "integral wall binding failed: " + error.getMessage()))
                .build()
                .request();
    }

    public boolean isWxBind() {
        return wxBind;
    }
}
