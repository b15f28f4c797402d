package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.obraren.business.net.NetCallback;
import com.obraren.main.weather.model.bean.AqiRankBean;
import com.obraren.outsidead.bean.OutSideAdInfo;
import com.obraren.main.weather.model.bean.CoinBoatBean;
import com.obraren.main.weather.model.bean.CoinBoatReceiverBean;
import com.obraren.main.weather.model.bean.FloatingBallBean;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.model.bean.GeneralWeatherBean;
import com.obraren.main.weather.model.bean.MineListAdInfoBean;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.main.weather.model.bean.PlaqueBean;
import com.obraren.main.weather.model.bean.RadarImagesBean;
import com.obraren.main.weather.model.bean.RealTimeBean;
import com.obraren.main.weather.model.bean.RedPacketRefreshBean;
import com.obraren.main.weather.model.bean.SignInListBean;
import com.obraren.main.weather.model.bean.UserABConfigBean;
import com.obraren.main.weather.model.bean.WeatherByCityListBean;

import org.json.JSONObject;

import java.util.List;

/**
 * The weather backend as the screens use it: each call goes out through WeatherApi, the
 * response's "data" is parsed into the screen's bean on the response thread, and the result or
 * the error's message reaches the callback on the main thread. A null callback is allowed.
 */
public class WeatherRepository {

    private static volatile WeatherRepository instance;

    private WeatherRepository() {
    }

    public static WeatherRepository getInstance() {
        if (instance == null) {
            synchronized (WeatherRepository.class) {
                if (instance == null) {
                    instance = new WeatherRepository();
                }
            }
        }
        return instance;
    }

    interface Parser<T> {
        T parse(JSONObject response);
    }

    interface Call {
        void send(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;
    }

    /**
     * Sends the call and hands its parsed result or error to the callback on the main thread. A
     * call that cannot be sent reports "网络错误" at once.
     */
    static <T> void request(NetCallback<T> callback, Parser<T> parser, Call call) {
        try {
            call.send(response -> {
                T result = parser.parse(response);
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> callback.success(result));
                }
            }, error -> {
                if (callback != null) {
                    ThreadUtils.runInUIThread(() -> callback.error(error.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error("网络错误");
            }
        }
    }

    static JSONObject data(JSONObject response) {
        return response.optJSONObject("data");
    }

    public void getForecastWeatherBy15Days(String cityCode, String latitude, String longitude,
                                           NetCallback<List<Forecast15DayBean>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), Forecast15DayBean.class),
                (listener, errorListener) -> WeatherApi.getInstance()
                        .getForecastWeatherBy15Days(cityCode, latitude, longitude, listener, errorListener));
    }

    public void getOutSideAdInfo(NetCallback<OutSideAdInfo> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), OutSideAdInfo.class),
                WeatherApi.getInstance()::getOutSideAdInfo);
    }

    public void getUserAbConfig(NetCallback<UserABConfigBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), UserABConfigBean.class),
                WeatherApi.getInstance()::getUserAbConfig);
    }

    public void getCityByIp(NetCallback<JSONObject> callback) {
        request(callback, WeatherRepository::data, WeatherApi.getInstance()::getCityByIp);
    }

    public void addCityRemind(String cityCode, NetCallback callback) {
        request((NetCallback<JSONObject>) callback, WeatherRepository::data,
                (listener, errorListener) -> WeatherApi.getInstance().addCityRemind(cityCode, listener, errorListener));
    }

    public void getGeneralWeather(String cityCode, String latitude, String longitude,
                                  NetCallback<GeneralWeatherBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), GeneralWeatherBean.class),
                (listener, errorListener) -> WeatherApi.getInstance()
                        .getGeneralWeather(cityCode, latitude, longitude, listener, errorListener));
    }

    public void getRealTimeWeather(String cityCode, String latitude, String longitude,
                                   NetCallback<RealTimeBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), RealTimeBean.class),
                (listener, errorListener) -> WeatherApi.getInstance()
                        .getRealTimeWeather(cityCode, latitude, longitude, listener, errorListener));
    }

    /**
     * The data is a JSON array of numbers: the series that the radar page's curve chart draws.
     */
    public void getRadarWeatherBy2Hours(String cityCode, String latitude, String longitude,
                                        NetCallback<List<Double>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), Double.class),
                (listener, errorListener) -> WeatherApi.getInstance()
                        .getRadarWeatherBy2Hours(cityCode, latitude, longitude, listener, errorListener));
    }

    /**
     * The frames of the radar map. The four strings go out in this order as WeatherApi's cityCode,
     * latitude, longitude and type; the radar page passes its city code, two empty strings and
     * type "2".
     */
    public void getRardaImage(String cityCode, String latitude, String longitude, String type,
                              NetCallback<List<RadarImagesBean>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), RadarImagesBean.class),
                (listener, errorListener) -> WeatherApi.getInstance()
                        .getRardaImage(cityCode, latitude, longitude, type, listener, errorListener));
    }

    /**
     * Today's weather of each city code, for the city list; the codes go out as a JSON array.
     */
    public void getWeatherByCityList(List<String> cityCodes, NetCallback<List<WeatherByCityListBean>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), WeatherByCityListBean.class),
                (listener, errorListener) -> WeatherApi.getInstance().getWeatherByCityList(cityCodes, listener, errorListener));
    }

    public void getAqiRank(NetCallback<List<AqiRankBean>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), AqiRankBean.class),
                WeatherApi.getInstance()::getAqiRank);
    }

    public void getGoldCoinPit(NetCallback<FloatingBallBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), FloatingBallBean.class),
                WeatherApi.getInstance()::getGoldCoinPit);
    }

    public void getPlaque(NetCallback<PlaqueBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), PlaqueBean.class),
                WeatherApi.getInstance()::getPlaque);
    }

    /**
     * The hourly red packet's set-up, served by /api/grab/getRedRefresh.
     */
    public void getRedPackageIndex(NetCallback<RedPacketRefreshBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), RedPacketRefreshBean.class),
                WeatherApi.getInstance()::getRedPackageIndex);
    }

    /**
     * The Mine page's modules (weather list, tools, ads), served by /api/userInfo/getMyPageListInfo.
     */
    public void getMyPageListInfo(NetCallback<MinePageConfigBean> callback) {
        request(callback, WeatherRepository::minePage, WeatherApi.getInstance()::getMyPageListInfo);
    }

    /**
     * The same for product 25008, served by /api/userInfo/getMyPageListInfo_25008.
     */
    public void getMyPageListInfo_25008(NetCallback<MinePageConfigBean> callback) {
        request(callback, WeatherRepository::minePage, WeatherApi.getInstance()::getMyPageListInfo_25008);
    }

    /**
     * The Mine page's entries have no constructor without arguments (each is made with its item
     * type), which fastjson fills only through that constructor: Gson fills every field.
     */
    private static MinePageConfigBean minePage(JSONObject response) {
        return new Gson().fromJson(response.optString("data"), MinePageConfigBean.class);
    }

    public void getSignInList(NetCallback<SignInListBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), SignInListBean.class),
                WeatherApi.getInstance()::getSignInList);
    }

    public void drawGoldCoinPit(int coinValue, int pitId, NetCallback<JSONObject> callback) {
        request(callback, WeatherRepository::data,
                (listener, errorListener) -> WeatherApi.getInstance().drawGoldCoinPit(coinValue, pitId, listener, errorListener));
    }

    public void drawGoldCoinPitDouble(int coinValue, int pitId, NetCallback<JSONObject> callback) {
        request(callback, WeatherRepository::data,
                (listener, errorListener) -> WeatherApi.getInstance().drawGoldCoinPitDouble(coinValue, pitId, listener, errorListener));
    }

    public void drawMissionAward(int taskId, NetCallback<JSONObject> callback) {
        request(callback, WeatherRepository::data,
                (listener, errorListener) -> WeatherApi.getInstance().drawMissionAward(taskId, listener, errorListener));
    }

    public void getCoinInfo(NetCallback<JSONObject> callback) {
        request(callback, WeatherRepository::data, WeatherApi.getInstance()::getCoinInfo);
    }

    public void getEntranceConfig(NetCallback<List<CoinBoatBean>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), CoinBoatBean.class),
                WeatherApi.getInstance()::getEntranceConfig);
    }

    /**
     * CalendarCoinBoatLayout passes an XMNetCallback, which is taken here as the NetCallback it is
     * to extend.
     */
    public void getCalendarEntranceConfig(NetCallback<List<CoinBoatBean>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), CoinBoatBean.class),
                WeatherApi.getInstance()::getCalendarEntranceConfig);
    }

    /**
     * The mine page's ad list, served by getMimeTuiAList.
     */
    public void getMineAdListInfo(NetCallback<List<MineListAdInfoBean>> callback) {
        request(callback, response -> JSON.parseArray(response.optString("data"), MineListAdInfoBean.class),
                WeatherApi.getInstance()::getMimeTuiAList);
    }

    public void getUserSignInfoAndNewuser(NetCallback<JSONObject> callback) {
        request(callback, WeatherRepository::data, WeatherApi.getInstance()::getUserSignInfoAndNewuser);
    }

    /**
     * The whole response: the caller reads its "data" itself.
     */
    public void getUserStepInfoV2(NetCallback<JSONObject> callback) {
        request(callback, response -> response, WeatherApi.getInstance()::getUserStepInfoV2);
    }

    /**
     * The whole response: the caller reads its "data" itself.
     */
    public void queryRedRain(NetCallback<JSONObject> callback) {
        request(callback, response -> response, WeatherApi.getInstance()::queryRedRain);
    }

    public void receiveFloatingCoins(NetCallback<JSONObject> callback) {
        request(callback, WeatherRepository::data, WeatherApi.getInstance()::receiveFloatingCoins);
    }

    public void requestViewVideoReceiverCoin(NetCallback<CoinBoatReceiverBean> callback) {
        request(callback, response -> JSON.parseObject(response.optString("data"), CoinBoatReceiverBean.class),
                WeatherApi.getInstance()::requestViewVideoReceiverCoin);
    }

    /**
     * Reports the visit; nobody waits for the answer.
     */
    public void scanBigTurntable() {
        request(null, WeatherRepository::data, WeatherApi.getInstance()::scanBigTurntable);
    }
}
