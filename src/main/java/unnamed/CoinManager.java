package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.base.common.account.AccountResult;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.coin.CoinApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's coin account on the coin service (CoinApi's paths). Each result is also posted as an
 * AccountResult: 2 the account, 12/13 coins added or not, 22/23 coins taken or not.
 */
public class CoinManager extends BaseNetService {

    private static volatile CoinManager instance;

    private CoinManager(Context context) {
        super(context);
    }

    public static CoinManager getIns(Context context) {
        if (instance == null) {
            synchronized (CoinManager.class) {
                if (instance == null) {
                    instance = new CoinManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.COMMERCE_COIN_SERVICE;
    }

    private static UserInfoBean parse(JSONObject response) {
        return JSON.parseObject(response.toString(), UserInfoBean.class);
    }

    private static JSONObject coinParam(int coin, int addType, String tag) {
        JSONObject param = new JSONObject();
        try {
            param.put("coin", coin);
            param.put("addType", addType);
            param.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    public void addCoin(int coin, int addType, String tag, CoinCallback callback) {
        newRequestBuilder()
                .Url(buildServicePath(CoinApi.ApiPaths.ADD_COIN_NEW))
                .Json(coinParam(coin, addType, tag))
                .Success(response -> {
                    UserInfoBean bean = parse(response);
                    EventBus.getDefault().post(new AccountResult(12, bean));
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                })
                .Fail(error -> {
                    EventBus.getDefault().post(new AccountResult(13, error.getMessage()));
                    if (callback != null) {
                        callback.onFail(error.getMessage());
                    }
                })
                .build()
                .request();
    }

    public void subtractCoin(int coin, int addType, String tag) {
        newRequestBuilder()
                .Url(buildServicePath(CoinApi.ApiPaths.SUBTRACT_COIN))
                .Json(coinParam(coin, addType, tag))
                .Success(response -> EventBus.getDefault().post(new AccountResult(22, parse(response))))
                .Fail(error -> EventBus.getDefault().post(new AccountResult(23)))
                .build()
                .request();
    }

    public void getUserInfoFromNet() {
        getUserInfoFromNet(null);
    }

    public void getUserInfoFromNet(ResponseCallback<UserInfoBean> callback) {
        newRequestBuilder()
                .Url(buildServicePath(CoinApi.ApiPaths.GET_COIN_NEW))
                .Method(Request.Method.GET)
                .Success(response -> {
                    UserInfoBean bean = parse(response);
                    EventBus.getDefault().post(new AccountResult(2, bean));
                    ResponseDispatcher.success(callback, bean);
                })
                .Fail(error -> ResponseDispatcher.error(callback, error.getMessage()))
                .build()
                .request();
    }

    /**
     * The coins of a user's first visit to an activity (JDD), which the server gives once.
     */
    public void addJddFirstCoin(SceneAdPath sceneAdPath) {
        JSONObject param = new JSONObject();
        try {
            param.put("activityEntrance", sceneAdPath.getActivityEntrance());
            param.put("activitySource", sceneAdPath.getActivitySource());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequestBuilder()
                .Url(buildServicePath("/api/userCoin/addJddFirstCoin"))
                .Json(param)
                .Success(response -> EventBus.getDefault().post(new AccountResult(12, parse(response))))
                .Fail(error -> EventBus.getDefault().post(new AccountResult(13, error.getMessage())))
                .build()
                .request();
    }
}
