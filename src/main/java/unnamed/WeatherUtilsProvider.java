package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.main.utils.WeatherViewUtils;

/**
 * The provider behind /main/provider/WeatherUtilsService: the lookups of WeatherViewUtils.
 */
@Route(path = "/main/provider/WeatherUtilsService")
public class WeatherUtilsProvider implements WeatherUtilsService {

    @Override
    public void init(Context context) {
    }

    @Override
    public int getWeatherIconResIdByType(String type) {
        return WeatherViewUtils.getWeatherIconResIdByType(type);
    }

    @Override
    public void setWeatherImageResourceByType(ImageView imageView, String type) {
        WeatherViewUtils.setWeatherImageResourceByType(imageView, type);
    }

    @Override
    public void setAirQualityViewBgByValue(View view, int value) {
        WeatherViewUtils.setAirQualityViewBgByValue(view, value, false);
    }
}
