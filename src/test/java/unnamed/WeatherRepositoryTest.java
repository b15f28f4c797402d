package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obraren.business.net.NetCallback;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {

    private List<Forecast15DayBean> days;
    private String error;
    private boolean done;

    private final NetCallback<List<Forecast15DayBean>> callback = new NetCallback<List<Forecast15DayBean>>() {
        @Override
        public void success(List<Forecast15DayBean> result) {
            days = result;
            done = true;
        }

        @Override
        public void error(String message) {
            error = message;
            done = true;
        }
    };

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void forecastOfACityIsParsedFromTheServer() throws Exception {
        WeatherRepository.getInstance().getForecastWeatherBy15Days("440100", null, null, callback);
        TestApp.await(() -> done);

        assertNull(error);
        JSONArray served = post("weather_main_service/api/weather/getForecastWeatherBy15Days",
                "{\"data\":{\"cityCode\":\"440100\"}}").getJSONArray("data");
        assertEquals(15, days.size());
        for (int i : new int[]{0, 14}) {
            JSONObject day = served.getJSONObject(i);
            assertEquals(day.getString("date"), days.get(i).date);
            assertEquals(day.getJSONObject("temperature").getInt("max"), days.get(i).temperature.max);
            assertEquals(day.getString("skyconValue"), days.get(i).skyconValue);
            assertEquals(day.getJSONArray("lifeIndices").getJSONObject(0).getString("value"),
                    days.get(i).lifeIndices.get(0).value);
        }
    }

    @Test
    public void serverErrorReachesTheCallbackWithItsMessage() {
        WeatherRepository.getInstance().getForecastWeatherBy15Days("999999", null, null, callback);
        TestApp.await(() -> done);

        assertNull(days);
        assertEquals("未找到该城市", error);
    }

    private static JSONObject post(String path, String body) throws Exception {
        return TestApp.serverAnswer(path, body, null);
    }
}
