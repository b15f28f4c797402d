/*
 * Wraps each server endpoint of a weather app with coin, task, sign-in and ad features in one
 * request method. Every method follows the same sequence: getUrl builds the URL from an endpoint
 * path, this manager's request tag and the debug flag. The arguments go into a JSONObject, or a
 * JSONArray for the city list, which getParamJsonObject wraps. A ServerJsonRequest is then built
 * with the caller's Volley listeners, its content type is set, it is added to the inherited
 * requestQueue, and a RequestHandle around it is returned. getBaseUrl picks the service name, and
 * debug builds pointed at a "pre" address switch to a pre-test service.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.obraren.business.net.BaseRequestManager;
import com.obraren.business.net.NetAddressManager;
import com.obraren.business.net.RequestHandle;
import com.obraren.business.net.ServerJsonRequest;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.utils.AppUtils2;

/**
 * requestQueue and getRequestTag are not declared here, so they come from BaseRequestManager. This
 * class adds only endpoint methods and the getBaseUrl override.
 */
public class WeatherApi extends BaseRequestManager{

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built object.
     */
    private static volatile WeatherApi instance;

    private WeatherApi() {
        // The constructor is private, so getInstance is the only way to get an instance. It takes
        // the application Context from AppUtils2, so callers never pass a Context.
        super(AppUtils2.getApplicationContext());
    }

    public static WeatherApi getInstance() {
        // The first check runs without the lock, so once the instance exists, later calls skip
        // synchronization.
        if (instance == null) {
            synchronized (WeatherApi.class) {
                // The second check, under the lock, stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new WeatherApi();
                }
            }
        }
        return instance;
    }

    /**
     * 关注提醒
     */
    public RequestHandle addCityRemind(String cityCode, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // Each method here reads DebugConfig.isDebug() again for both the URL and the body
        // wrapper, so a change to the flag applies to the next request without rebuilding this
        // singleton.
        String url = ServerRequestHelper.getUrl("/api/city/addCityRemind", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // JSONObject.put declares the checked JSONException, which is one reason these methods
        // throw Exception. A null cityCode removes the key instead of sending a JSON null.
        param.put("cityCode", cityCode);
        // The caller's listeners go straight into the request. Results arrive only through them,
        // after this method has already returned.
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        // Every request in this class sets this flag to true before it is queued. A new endpoint
        // should do the same so its request is built like the rest.
        request.setContentType(true);
        // Adding the request to the queue is what sends it. Volley dispatches it on its own
        // threads, so this call does not block.
        requestQueue.add(request);
        // The handle is made from the same request object that was just queued.
        return RequestHandle.newInstance(request);
    }

    /**
     * 增加任务完成次数
     */
    public RequestHandle addUserMissionNum(int taskId,Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/task/addUserMissionNum", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // taskId is an int, so it goes out as a JSON number: taskId 7 gives {"taskId":7} before
        // getParamJsonObject wraps it.
        param.put("taskId", taskId);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 动态金币罐获取金币
     */
    public RequestHandle drawGoldCoinPit(int coinValue, int pitId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/userInfo/drawGoldCoinPit", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Both values are ints and are sent as numbers. For example, coinValue 50 and pitId 3 give
        // {"coinValue":50,"pitId":3}.
        param.put("coinValue", coinValue);
        param.put("pitId", pitId);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 动态金币罐获取双倍金币
     */
    public RequestHandle drawGoldCoinPitDouble(int coinValue, int pitId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The body is built exactly as in drawGoldCoinPit; only the endpoint path differs.
        String url = ServerRequestHelper.getUrl("/api/userInfo/drawGoldCoinPitDouble", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        param.put("coinValue", coinValue);
        param.put("pitId", pitId);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 领取任务奖励
     */
    public RequestHandle drawMissionAward(int taskId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/task/drawMissionAward", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Same single-key body as addUserMissionNum, sent to the award path instead of the count
        // path.
        param.put("taskId", taskId);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取空气质量排行榜
     */
    public RequestHandle getAqiRank(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getAqiRank", getRequestTag(), DebugConfig.isDebug());
        // Endpoints without arguments still pass an empty JSONObject through getParamJsonObject,
        // so their body is built by the same helper as the others.
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取日历入口配置
     */
    public RequestHandle getCalendarEntranceConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The path is getCalendarEntryConfig under floatingCoin, not the method's own name, so
        // match server logs by path.
        String url = ServerRequestHelper.getUrl("/api/floatingCoin/getCalendarEntryConfig", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取ip城市
     */
    public RequestHandle getCityByIp(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // No location or city is put into the body; it holds only what getParamJsonObject adds to
        // an empty object.
        String url = ServerRequestHelper.getUrl("/api/appInfo/getCityByIp", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取用户金币信息
     */
    public RequestHandle getCoinInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The URL is under userInfo like the coin-pit calls, and the request sends no arguments.
        String url = ServerRequestHelper.getUrl("/api/userInfo/getCoinInfo", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取入口配置
     */
    public RequestHandle getEntranceConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The same appInfo prefix as getCityByIp and getUserAbConfig, with an empty body.
        String url = ServerRequestHelper.getUrl("/api/appInfo/getEntranceConfig", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 15天天气预报
     */
    public RequestHandle getForecastWeatherBy15Days(String cityCode, String Latitude, String Longitude, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getForecastWeatherBy15Days", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Latitude and Longitude arrive as strings and are sent as JSON strings under lowercase
        // keys. For example, "39.9" becomes "latitude":"39.9", not a number.
        param.put("cityCode", cityCode);
        param.put("latitude", Latitude);
        param.put("longitude", Longitude);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 24小时的天气预报
     */
    public RequestHandle getForecastWeatherBy24Hours(String cityCode, String Latitude, String Longitude, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getForecastWeatherBy24Hours", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // These are the same three location keys as the 15-day forecast; only the path differs.
        param.put("cityCode", cityCode);
        param.put("latitude", Latitude);
        param.put("longitude", Longitude);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 综合天气
     */
    public RequestHandle getGeneralWeather(String cityCode, String Latitude, String Longitude, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getGeneralWeather", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Same location body again. A null Latitude or Longitude drops that key, so the server may
        // receive only cityCode.
        param.put("cityCode", cityCode);
        param.put("latitude", Latitude);
        param.put("longitude", Longitude);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取金币罐数据
     */
    public RequestHandle getGoldCoinPit(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // This is the read side of the coin-pit calls. Unlike drawGoldCoinPit it takes no pitId or
        // coinValue.
        String url = ServerRequestHelper.getUrl("/api/userInfo/getGoldCoinPit", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取MimeTuiA列表
     */
    public RequestHandle getMimeTuiAList(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // An empty body sent to the userInfo endpoint named in the path.
        String url = ServerRequestHelper.getUrl("/api/userInfo/getMimeTuiAList", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取我的列表信息
     */
    public RequestHandle getMyPageListInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // Same empty body as getMyPageListInfo_25008 below; only the path suffix tells the two
        // endpoints apart.
        String url = ServerRequestHelper.getUrl("/api/userInfo/getMyPageListInfo", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取我的列表信息（25008）
     */
    public RequestHandle getMyPageListInfo_25008(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The path carries the _25008 suffix, and the body matches getMyPageListInfo exactly.
        String url = ServerRequestHelper.getUrl("/api/userInfo/getMyPageListInfo_25008", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 新手奖励配置
     */
    public RequestHandle getNewUserRewardConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/userInfo/getNewUserRewardConfig", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取牌匾信息
     */
    public RequestHandle getPlaque(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/userInfo/getPlaque", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 两小时雷达天气
     */
    public RequestHandle getRadarWeatherBy2Hours(String cityCode, String Latitude, String Longitude, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getRadarWeatherBy2Hours", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Same three location keys as the forecast calls.
        param.put("cityCode", cityCode);
        param.put("latitude", Latitude);
        param.put("longitude", Longitude);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取雷达图
     */
    public RequestHandle getRardaImage(String cityCode, String Latitude, String Longitude,String type, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getRardaImage", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Sends a fourth key, type, next to the three location keys. For example, type "x" adds
        // "type":"x" to the same object.
        param.put("cityCode", cityCode);
        param.put("latitude", Latitude);
        param.put("longitude", Longitude);
        param.put("type", type);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取实时天气
     */
    public RequestHandle getRealTimeWeather(String cityCode, String Latitude, String Longitude, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getRealTimeWeather", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Same location body as the forecast calls, sent to the real-time path.
        param.put("cityCode", cityCode);
        param.put("latitude", Latitude);
        param.put("longitude", Longitude);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取红包刷新数据
     */
    public RequestHandle getRedPackageIndex(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The method name and the path differ: this calls /api/grab/getRedRefresh.
        String url = ServerRequestHelper.getUrl("/api/grab/getRedRefresh", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取 每日签到列表
     */
    public RequestHandle getSignInList(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The path is /api/signIn/signInList, not a name built from the method name.
        String url = ServerRequestHelper.getUrl("/api/signIn/signInList", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取 a/b test 配置信息
     */
    public RequestHandle getUserAbConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // Sends no user fields; the body holds only what getParamJsonObject adds to an empty
        // object.
        String url = ServerRequestHelper.getUrl("/api/appInfo/getUserAbConfig", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取 用户签到信息和新用户信息
     */
    public RequestHandle getUserSignInfoAndNewuser(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The path ends in V2 although the method name has no suffix.
        String url = ServerRequestHelper.getUrl("/api/userInfo/getUserSignInfoAndNewuserV2", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取步数客户端数据
     */
    public RequestHandle getUserStepInfoV2(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The method name says StepInfoV2, but the path is /api/walk/getClientData.
        String url = ServerRequestHelper.getUrl("/api/walk/getClientData", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取播报语句
     */
    public RequestHandle getVoiceBroadcast(String cityCode, String Latitude, String Longitude, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/weather/getVoiceBroadcast", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        // Same location keys as the other weather calls, sent to the broadcast path.
        param.put("cityCode", cityCode);
        param.put("latitude", Latitude);
        param.put("longitude", Longitude);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 城市列表天气获取
     */
    public RequestHandle getWeatherByCityList(List<String> param, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/city/getWeatherByCityList", getRequestTag(), DebugConfig.isDebug());
        // The body here is a JSONArray rather than an object, so the JSONArray form of
        // getParamJsonObject is used.
        JSONArray array = new JSONArray();
        // Codes are copied by index in list order. An empty list gives an empty array, and a null
        // list throws at param.size(). For example, ["a","b"] becomes the array ["a","b"].
        for (int i = 0; i < param.size(); i++) {
            array.put(param.get(i));
        }
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(array, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 查询红包雨
     */
    public RequestHandle queryRedRain(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // An empty body sent to the redPackageRain query path.
        String url = ServerRequestHelper.getUrl("/api/redPackageRain/queryRedRain", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 领取悬浮金币
     */
    public RequestHandle receiveFloatingCoins(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // Takes no amount argument; only the empty wrapped body is sent.
        String url = ServerRequestHelper.getUrl("/api/userInfo/receiveFloatingCoins", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 看视频领取金币
     */
    public RequestHandle requestViewVideoReceiverCoin(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The path is under treasureShip, and nothing identifies the video in the body.
        String url = ServerRequestHelper.getUrl("/api/treasureShip/viewVideoReceiverCoin", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 浏览大转盘
     */
    public RequestHandle scanBigTurntable(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // An empty body sent to the appInfo path for the turntable.
        String url = ServerRequestHelper.getUrl("/api/appInfo/scanBigTurntable", getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取最新版本
     */
    public RequestHandle getLastUpdate(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // The path comes from AppConstants.WeatherApiPaths rather than a literal, as it does for
        // the two notify calls below.
        String url = ServerRequestHelper.getUrl(AppConstants.WeatherApiPaths.WEATHER_GET_LAST_UPDATE, getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 查询天气提醒
     */
    public RequestHandle queryWeatherNotify(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        // This is the read counterpart of setWeatherNotify: it has an empty body and uses the
        // query path constant.
        String url = ServerRequestHelper.getUrl(AppConstants.WeatherApiPaths.WEATHER_QUERY_NOTIFY, getRequestTag(), DebugConfig.isDebug());
        JSONObject param = new JSONObject();
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 设置天气提醒
     */
    public RequestHandle setWeatherNotify(WeatherNotifyInfo info, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl(AppConstants.WeatherApiPaths.WEATHER_SET_NOTIFY, getRequestTag(), DebugConfig.isDebug());
        // The six fields of info are copied under keys of the same names. info must be non-null,
        // because its fields are read directly.
        JSONObject param = new JSONObject();
        // Morning and night settings are sent as flat top-level keys, not as nested objects.
        param.put("morningReminderStatus", info.morningReminderStatus);
        param.put("morningHour", info.morningHour);
        param.put("morningMinute", info.morningMinute);
        param.put("nightReminderStatus", info.nightReminderStatus);
        param.put("nightHour", info.nightHour);
        param.put("nightMinute", info.nightMinute);
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取锁屏配置（广告位、气泡、壁纸更换间隔）
     */
    public RequestHandle getLockScreenAdInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/lockScreen/getLockScreenAdInfo", getRequestTag(), DebugConfig.isDebug());
        // The empty body is built inline, which gives the same result as the separate empty param
        // used elsewhere.
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(new JSONObject(), DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * 获取外广弹窗的广告信息
     */
    public RequestHandle getOutSideAdInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception {
        String url = ServerRequestHelper.getUrl("/api/outside/getOutSideAdInfo", getRequestTag(), DebugConfig.isDebug());
        // Same inline empty body as getLockScreenAdInfo, sent to the outside path.
        ServerJsonRequest request = new ServerJsonRequest(url
                , ServerRequestHelper.getParamJsonObject(new JSONObject(), DebugConfig.isDebug()), successListener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
        return RequestHandle.newInstance(request);
    }

    /**
     * Returns a service name string, not an address. Outside debug builds it is always
     * weather_main_service.
     */
    @Override
    protected String getBaseUrl() {
        String serviceName = "weather_main_service";
        //测试服环境
        if (DebugConfig.isDebug()) {
            // In debug builds the choice depends on the address from NetAddressManager.
            String baseUrl = NetAddressManager.getInstance().getTestNetAddress();
            // An empty address keeps the default name.
            if (!baseUrl.isEmpty()) {
                // The name switches only when the address contains "pre" and neither "dev" nor
                // "test". For example, "pre-host" gives weather_main_service_pre_test, while
                // "pre-test-host" and "dev-pre" keep weather_main_service.
                if ((!baseUrl.contains("dev") && !baseUrl.contains("test")) && baseUrl.contains("pre")) {
                    serviceName = "weather_main_service_pre_test";
                }
            }
        }
        return serviceName;
    }

}
