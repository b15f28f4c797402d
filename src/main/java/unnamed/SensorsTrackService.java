package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * The app's analytics events, sent through the Sensors SDK. Found through ARouter at
 * /main/provider/WeatherSensorService.
 */
public interface SensorsTrackService extends IProvider {

    /**
     * Sends event with the one property key set to value.
     */
    void sensorsTrackWithEventStateType(String event, String key, String value);

    /**
     * Sends event with key set to value and the params added.
     */
    void sensorsTrackWithEventStateTypeAndParams(String event, String key, String value, Map<String, Object> params);

    /**
     * A Weather_jx event whose weather_state_jx is value.
     */
    void weatherStateJxTrack(String value);

    /**
     * A Weather_jx event whose weather_state_jx is value, with the params added.
     */
    void weatherStateJxTrackWithParams(String value, Map<String, Object> params);
}
