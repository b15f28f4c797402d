package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.business.net.NetCallback;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.model.bean.UserABConfigBean;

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
}
