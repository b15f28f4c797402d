package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wheel's requests on the activity service. Each hands the response's data object, or the
 * error, to the listeners given.
 */
public class WheelRequester extends BaseNetService {

    public WheelRequester(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.ACTIVITY;
    }

    private void send(String path, int method, JSONObject param, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        newRequestBuilder()
                .Url(buildServicePath(path))
                .Method(method)
                .Json(param)
                .Success(listener)
                .Fail(errorListener)
                .build()
                .request();
    }

    /**
     * The wheel's home data, parsed as WheelDataBean.
     */
    public void fetchWheelData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("/api/turntable/index", Request.Method.GET, null, listener, errorListener);
    }

    /**
     * One draw; the server picks the prize.
     */
    public void fetchLotteryDraw(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("/api/turntable/lotteryDraw", Request.Method.POST, null, listener, errorListener);
    }

    /**
     * The reward of the given reward id, such as an extra reward.
     */
    public void fetchReward(int id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("/api/turntable/getReward", Request.Method.POST, param, listener, errorListener);
    }

    /**
     * The coins of a red packet opened after its video.
     */
    public void fetchRedPacketReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("/api/turntable/redPacketReward", Request.Method.POST, null, listener, errorListener);
    }

    /**
     * The seconds before a red packet may be closed, as "secondTime".
     */
    public void fetchCountdownTimeConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("/api/turntable/countdownConfig", Request.Method.GET, null, listener, errorListener);
    }

    /**
     * The coins for clicking an ad on the wheel, under "userCoinDetail".
     */
    public void fetchClickAdReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("/api/turntable/clickAdReward", Request.Method.POST, null, listener, errorListener);
    }

    /**
     * Doubles the coins of the draw with the given order.
     */
    public void fetchCoinDouble(long orderNo, int actualCoin, int coinType, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        JSONObject param = new JSONObject();
        try {
            param.put("orderNo", orderNo);
            param.put("actualCoin", actualCoin);
            param.put("coinType", coinType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("/api/turntable/coinDouble", Request.Method.POST, param, listener, errorListener);
    }
}
