/*
 * Singleton that drives the wheel feature: each request method calls WheelRequester, parses the
 * JSON reply with fastjson and reports the outcome either by posting a WheelEvent on the default
 * EventBus or through a ResponseCallback via ResponseDispatcher. Event-posting methods send a
 * start code before the request and then one success or one failure code. continueCount rises on
 * each successful draw, and markLastAutoPopIntervalTime copies it into lastAutoPopIntervalTime.
 */
package unnamed;

import com.obraren.base.utils.ToastUtils;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.config.SdkConfigManager;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.base.net.NetErrorHandler;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelDataBean;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelGetRedPacketReward;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelGetReward;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelLotteyDarwBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @descript: 大转盘controller
 */
public class WheelController {
    private static String TAG = "WheelController";

    private static volatile WheelController instance;
    private WheelRequester wheelRequester;
    private Context appContext;
    /**
     * Number of successful draw replies since this instance was created; only the draw success
     * listener changes it.
     */
    private int continueCount;
    private int pendingCount;
    /**
     * 上次自动弹窗时的continueCount
     */
    private volatile int lastAutoPopIntervalTime;

    private WheelController(Context context) {
        // Both fields are built from the application context, so the singleton keeps no Activity
        // alive.
        appContext = context.getApplicationContext();
        wheelRequester = new WheelRequester(context.getApplicationContext());
    }

    /**
     * Double-checked locking: the volatile instance lets later calls skip the lock, and once
     * created the context argument is ignored.
     */
    public static WheelController getIns(Context context) {
        if (instance == null) {
            synchronized (WheelController.class) {
                if (instance == null) {
                    instance = new WheelController(context);
                }
            }
        }
        return instance;
    }

    public int getContinueCount() {
        return continueCount;
    }

    public int getLastAutoPopIntervalTime() {
        return lastAutoPopIntervalTime;
    }

    /**
     * Falls back to 0 when no local config bean is available.
     */
    public int getShowAdInterval() {
        ConfigBean configBean = SdkConfigManager.getInstance(appContext).getLocalConfigBean();
        return configBean == null ? 0 : configBean.getTurnTablePopInterval();
    }

    /**
     * Copies the current draw count; for example after three successful draws
     * lastAutoPopIntervalTime becomes 3 until the next call.
     */
    public void markLastAutoPopIntervalTime() {
        this.lastAutoPopIntervalTime = continueCount;
    }

    public void requestCountdownTimeConfig(ResponseCallback<JSONObject> callback) {
        wheelRequester.fetchCountdownTimeConfig(response -> {
            // A null reply is reported as an error with a null message rather than as a success.
            if (response == null) {
                ResponseDispatcher.error(callback, null);
            } else {
                ResponseDispatcher.success(callback, response);
            }
        }, error -> ResponseDispatcher.error(callback, error.getMessage()));
    }

    public void requestLotteryDarw() {
        // The start code goes out before the request, so subscribers see 4 before the matching 6
        // or 5.
        EventBus.getDefault().post(new WheelEvent(4));

        wheelRequester.fetchLotteryDraw(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Incremented before parsing, so a reply that fails to parse still counts as a
                // draw.
                continueCount++;
                WheelLotteyDarwBean wheelLotteyDarwBean = JSON.parseObject(response.toString(), WheelLotteyDarwBean.class);
                EventBus.getDefault().post(new WheelEvent(6, wheelLotteyDarwBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure event is posted before the shared network error handler runs.
                EventBus.getDefault().post(new WheelEvent(5));
                NetErrorHandler.handleNetError(appContext, error);
            }
        });
    }

    public void requestWheelClickAdReward() {
        wheelRequester.fetchClickAdReward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Replies without userCoinDetail, or whose actualCoin is missing (optInt gives 0)
                // or not positive, show nothing.
                JSONObject userCoinDetail = response.optJSONObject("userCoinDetail");
                if (userCoinDetail == null) {
                    return;
                }
                final int actualCoin = userCoinDetail.optInt("actualCoin");
                if (actualCoin <= 0) {
                    return;
                }
                // The toast is handed to ThreadUtils.runInUIThread; for example actualCoin 50
                // fills %d with 50, followed by the reward unit text.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(appContext, String.format("恭喜点击广告获得%d%s奖励!", actualCoin, RewardTextUtils.getRewardUnit()), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures here are only logged; no event or toast follows.
                LogUtils.loge(TAG, "requestWheelClickAdReward onErrorResponse : + " + error.getMessage());
            }
        });
    }

    public void requestWheelCoinDouble(long orderNo, int actualCoin, int coinType) {
        // Codes 10, 12 and 11 mark the start, success and failure of the doubling request.
        EventBus.getDefault().post(new WheelEvent(10));

        wheelRequester.fetchCoinDouble(orderNo, actualCoin, coinType, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new WheelEvent(12));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the draw failure path, the error handler runs here before code 11 is
                // posted.
                NetErrorHandler.handleNetError(appContext, error);
                EventBus.getDefault().post(new WheelEvent(11));
            }
        });
    }

    public void requestWheelData() {
        EventBus.getDefault().post(new WheelEvent(1));

        wheelRequester.fetchWheelData(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WheelDataBean wheelDataBean = JSON.parseObject(response.toString(), WheelDataBean.class);
                EventBus.getDefault().post(new WheelEvent(3, wheelDataBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This failure path posts code 2 only and does not call NetErrorHandler.
                EventBus.getDefault().post(new WheelEvent(2));
            }
        });
    }

    /**
     * Callback variant that posts no events; a null parsed bean and a network error both reach the
     * callback as errors with a null message.
     */
    public void requestWheelGetReward(int wheelGetReward, ResponseCallback<WheelGetReward> callback) {
        wheelRequester.fetchReward(wheelGetReward, response -> {
            WheelGetReward wheelGetRewardBean = JSON.parseObject(response.toString(), WheelGetReward.class);
            if (wheelGetRewardBean == null) {
                ResponseDispatcher.error(callback, null);
            } else {
                ResponseDispatcher.success(callback, wheelGetRewardBean);
            }
        }, error -> ResponseDispatcher.error(callback, null));
    }

    /**
     * Unlike the callback reward request, a network error here passes the error message on to the
     * callback.
     */
    public void requestWheelRedPacketReward(ResponseCallback<WheelGetRedPacketReward> callback) {
        wheelRequester.fetchRedPacketReward(response -> {
            WheelGetRedPacketReward wheelGetRedPacketReward = JSON.parseObject(response.toString(), WheelGetRedPacketReward.class);
            if (wheelGetRedPacketReward == null) {
                ResponseDispatcher.error(callback, null);
            } else {
                ResponseDispatcher.success(callback, wheelGetRedPacketReward);
            }
        }, error -> ResponseDispatcher.error(callback, error.getMessage()));
    }

    /**
     * Event variant of the reward request: code 7 before sending, 9 with the parsed bean on
     * success, 8 on failure.
     */
    public void requestWheelGetReward(int wheelGetReward) {
        EventBus.getDefault().post(new WheelEvent(7));

        wheelRequester.fetchReward(wheelGetReward, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WheelGetReward wheelGetRewardBean = JSON.parseObject(response.toString(), WheelGetReward.class);
                EventBus.getDefault().post(new WheelEvent(9, wheelGetRewardBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new WheelEvent(8));
            }
        });
    }

}
