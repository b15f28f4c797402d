package unnamed;

import org.json.JSONObject;

/**
 * Sticky EventBus event carrying the located city's current weather, as AppViewModel saves it
 * for the home screen widgets: temperature, skycon, city, forecastKeypoint, skyconType and, when
 * the server sent air quality, avgDesc, aqi and aqBgId.
 */
public class WeatherDataEvent {

    public JSONObject jsonObject;

    public WeatherDataEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
