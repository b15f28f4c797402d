package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The weather module's icon and colour lookups, at /main/provider/WeatherUtilsService, for
 * modules that cannot see WeatherViewUtils.
 */
public interface WeatherUtilsService extends IProvider {

    /**
     * The weather icon for a skycon type such as "CLEAR_DAY"; the "no data" icon for an empty or
     * unknown type.
     */
    int getWeatherIconResIdByType(String type);

    /**
     * Shows the weather icon of the type in the image view.
     */
    void setWeatherImageResourceByType(ImageView imageView, String type);

    /**
     * Gives the view the background of the air-quality band that the AQI value falls in.
     */
    void setAirQualityViewBgByValue(View view, int value);
}
