/*
 * Wraps the idiom quiz server endpoints behind one process-wide instance. Each request method
 * builds its URL from NetConfig's base host plus a fixed path and sends a GET, or a POST with a
 * JSON body for answers and extra rewards. It parses the JSON reply with fastjson and hands the
 * result to a ResponseCallback through ResponseDispatcher. getExtraReward is the exception and
 * posts an ExtraRewardEvent on the default EventBus instead. Replies also update in-memory state:
 * home data sets the ad interval, and each successful answer submission bumps the answer counters,
 * which the getters read and nothing here resets.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.config.SdkConfigManager;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.net.NetErrorHandler;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.AnswerResultData;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.ExtraRewardData;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.GetExtraRewardResultBean;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.HomeDataBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成语答题-API访问
 */
public class IdiomAnswerApi {

	private static final String HOME_DATA_PATH = "scenead_core_service/api/idiom/index";
	private static final String SUBMIT_ANSWER_PATH = "scenead_core_service/api/idiom/submitAnswer";
	private static final String EXTRA_REWARD_PATH = "scenead_core_service/api/idiom/extReward";
	private static final String REWARD_DOUBLE_PATH = "scenead_core_service/api/idiom/rewardDouble";
	private static final String EXTRA_REWARD_LIST_PATH = "scenead_core_service/api/idiom/extRewardList";

	/**
	 * Fallback whenever no positive interval has come from the server.
	 */
	private static final int DEFAULT_AD_INTERVAL = 3;

	/**
	 * Replaced by every successful getHomeData reply and read through
	 * getAdShowIntervalWhenAnswerRightTimes.
	 */
	private int adShowInterval = DEFAULT_AD_INTERVAL;

	/** 当前成语猜中次数 */
	private int rightAnswerCount;
	/** 总共答题次数 */
	private int continuousCount;
	private int pendingCount;



	/**
	 * Volatile so the double-checked locking in getIns never exposes a partly constructed instance
	 * to another thread.
	 */
	private static volatile IdiomAnswerApi instance;

	private final Context appContext;

	private IdiomAnswerApi(Context context) {
		// Keeps the application context rather than the caller's, so the singleton does not keep a
		// shorter-lived context alive.
		this.appContext = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; once the instance exists, later contexts are
	 * ignored.
	 */
	public static IdiomAnswerApi getIns(Context context) {
		if (instance == null) {
			synchronized (IdiomAnswerApi.class) {
				if (instance == null) {
					instance = new IdiomAnswerApi(context);
				}
			}
		}
		return instance;
	}

	public int getAdShowIntervalWhenAnswerRightTimes() {
		// A server value of 0 or -2 yields 3, while a value of 5 yields 5.
		return adShowInterval > 0 ? adShowInterval : DEFAULT_AD_INTERVAL;
	}

	public int getShowAdInterval() {
		ConfigBean localConfigBean = SdkConfigManager.getInstance(appContext).getLocalConfigBean();
		// Returns 0 when no local SDK config is loaded; this value comes from config and is
		// separate from the home data interval.
		if (localConfigBean == null) {
			return 0;
		}
		return localConfigBean.getIdiomPopInterval();
	}

	/**
	 * 答对次数
	 */
	public int getContinuousRightCount() {
		return rightAnswerCount;
	}

	/**
	 * 答题总数
	 */
	public int getContinuousCount() {
		return continuousCount;
	}

	/**
	 * 获取成语答题里面的首页数据
	 */
	public void getHomeData(final ResponseCallback<HomeDataBean> callback) {
		String url = NetConfig.getBaseHost() + HOME_DATA_PATH;
		NetRequest.requestBuilder(appContext)
				.Url(url)
				.Success(new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						HomeDataBean homeDataBean = JSON.parseObject(response.toString(), HomeDataBean.class);
						// Stored before dispatch, so the callback already sees the new interval
						// through the getter.
						adShowInterval = homeDataBean.getAdShowIntervalAnswerTimes();
						ResponseDispatcher.success(callback, homeDataBean);
					}
				})
				.Fail(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ResponseDispatcher.error(callback, error.getMessage());
					}
				})
				.Method(Request.Method.GET)
				.build()
				.request();
	}

	/**
	 * 提交回答的答案
	 */
	public void submitAnswer(final int id, String answer, final ResponseCallback<AnswerResultData> callback) {
		String url = NetConfig.getBaseHost() + SUBMIT_ANSWER_PATH;
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("answer", answer);
			paramJson.put("idiomSubjectId", id);
		} catch (JSONException e) {
		}
		NetRequest.requestBuilder(appContext)
				.Url(url)
				.Json(paramJson)
				.Success(response -> {
					AnswerResultData answerResultData = JSON.parseObject(response.toString(), AnswerResultData.class);
					// A positive coin award counts as a right answer. Three successful submits
					// awarding 10, 0 and 5 leave rightAnswerCount at 2 and continuousCount at 3.
					if (answerResultData.getAwardCoin() > 0) {
						rightAnswerCount++;
					}
					continuousCount++;
					ResponseDispatcher.success(callback, answerResultData);
				})
				.Fail(error -> {
					// Neither counter changes on failure; the callback gets the error message and
					// NetErrorHandler then gets the full error.
					ResponseDispatcher.error(callback, error.getMessage());
					NetErrorHandler.handleNetError(appContext, error);
				})
				.Method(Request.Method.POST)
				.build()
				.request();
	}

	/**
	 * Reports through EventBus instead of a callback: subscribers get ExtraRewardEvent(1, bean) on
	 * success or ExtraRewardEvent(2) on failure.
	 */
	public void getExtraReward(final int level) {
		String url = NetConfig.getBaseHost() + EXTRA_REWARD_PATH;
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("extRewardLevel", level);
		} catch (JSONException e) {}
		NetRequest.requestBuilder(appContext)
				.Url(url)
				.Json(paramJson)
				.Success(new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						GetExtraRewardResultBean bean = JSON.parseObject(response.toString(), GetExtraRewardResultBean.class);
						// Sets the requested level on the bean so subscribers can tell which level
						// the reply belongs to.
						bean.setLevel(level);
						EventBus.getDefault().post(new ExtraRewardEvent(1, bean));
					}
				})
				.Fail(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						EventBus.getDefault().post(new ExtraRewardEvent(2));
						NetErrorHandler.handleNetError(appContext, error);
					}
				})
				.Method(Request.Method.POST)
				.build()
				.request();
	}

	/**
	 * 请求翻倍拿额外金币
	 */
	public void requestDoubleReward(final ResponseCallback<Integer> callback) {
		String url = NetConfig.getBaseHost() + REWARD_DOUBLE_PATH;
		NetRequest.requestBuilder(appContext)
				.Url(url)
				.Success(new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// org.json optInt gives 0 when doubleAwardCoin is missing or not numeric,
						// so the callback always receives a number.
						ResponseDispatcher.success(callback, response.optInt("doubleAwardCoin"));
					}
				})
				.Fail(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ResponseDispatcher.error(callback, error.getMessage());
					}
				})
				.Method(Request.Method.POST)
				.build()
				.request();
	}

	public void getExtraRewardList(final ResponseCallback<ExtraRewardData> callback) {
		String url = NetConfig.getBaseHost()+EXTRA_REWARD_LIST_PATH;
		NetRequest.requestBuilder(this.appContext).Url(url).Success(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ExtraRewardData data = JSON.parseObject(response.toString(), ExtraRewardData.class);
				ResponseDispatcher.success(callback, data);
			}
		}).Fail(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ResponseDispatcher.error(callback, error.getMessage());
			}
		}).Method(0).build().request();
	}

}
