package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The analytics provider behind /main/provider/WeatherSensorService, sending the events the way
 * WeatherSensorUtils does (Weather_jx with weather_state_jx), for modules that cannot see it.
 */
@Route(path = "/main/provider/WeatherSensorService")
public class WeatherSensorProvider implements SensorsTrackService {

    private static final String WEATHER_EVENT = "Weather_jx";
    private static final String WEATHER_STATE_KEY = "weather_state_jx";

    @Override
    public void init(Context context) {
    }

    @Override
    public void sensorsTrackWithEventStateType(String event, String key, String value) {
        sensorsTrackWithEventStateTypeAndParams(event, key, value, null);
    }

    /**
     * The params go in after key, so a param of the same name replaces value.
     */
    @Override
    public void sensorsTrackWithEventStateTypeAndParams(String event, String key, String value, Map<String, Object> params) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
            SensorsDataManager.getInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void weatherStateJxTrack(String value) {
        sensorsTrackWithEventStateTypeAndParams(WEATHER_EVENT, WEATHER_STATE_KEY, value, null);
    }

    @Override
    public void weatherStateJxTrackWithParams(String value, Map<String, Object> params) {
        sensorsTrackWithEventStateTypeAndParams(WEATHER_EVENT, WEATHER_STATE_KEY, value, params);
    }
}
