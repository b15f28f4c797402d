package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.business.net.NetCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * The start-up and main-screen calls of the backend (ServiceApi), as the screens use them, in the
 * way of WeatherRepository.
 */
public class HomeApi {

    private static volatile HomeApi instance;

    private HomeApi() {
    }

    public static HomeApi getInstance() {
        if (instance == null) {
            synchronized (HomeApi.class) {
                if (instance == null) {
                    instance = new HomeApi();
                }
            }
        }
        return instance;
    }

    /**
     * data: isShowDialog, whether the privacy dialog must show, and its texts.
     */
    public void privacyAgreement(NetCallback<JSONObject> callback) {
        WeatherRepository.request(callback, WeatherRepository::data, ServiceApi.getInstance()::privacyAgreement);
    }

    public void startUp(NetCallback<StartUpInfo> callback) {
        WeatherRepository.request(callback, response -> JSON.parseObject(response.optString("data"), StartUpInfo.class),
                ServiceApi.getInstance()::startUp);
    }

    public void getTabData(NetCallback<List<TabBean>> callback) {
        WeatherRepository.request(callback, response -> JSON.parseArray(response.optString("data"), TabBean.class),
                ServiceApi.getInstance()::getTabData);
    }

    /**
     * Tells the server that the main screen opened; the answer is not needed.
     */
    public void postHomeIndex() {
        WeatherRepository.request(null, WeatherRepository::data, ServiceApi.getInstance()::postHomeIndex);
    }

    /**
     * data: the user's activity channel.
     */
    public void getActivityChannel(NetCallback<String> callback) {
        WeatherRepository.request(callback, response -> response.optString("data"),
                ServiceApi.getInstance()::getActivityChannel);
    }
}
