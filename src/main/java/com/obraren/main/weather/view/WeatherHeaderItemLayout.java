/*
 * Shows a one-day weather summary. It inflates weather_header_item_layout and fills in the date, a
 * min~max temperature range, the air-quality text, a weather icon chosen from the daytime weather,
 * and the change description passed through CoinStringUtils. A null bean returns early and leaves
 * the previous content shown.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraren.main.R;
import com.obraren.main.utils.CoinStringUtils;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

/**
 * 天气头部单日信息View
 */

public class WeatherHeaderItemLayout extends RelativeLayout{

    private TextView dateView;
    private TextView temperatureView;
    private TextView airQualityView;
    private ImageView weatherIconView;
    private TextView descriptionView;

    public WeatherHeaderItemLayout(Context context) {
        this(context, null);
    }

    public WeatherHeaderItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherHeaderItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weather_header_item_layout, this, true);
        dateView = findViewById(R.id.tv_date);
        temperatureView = findViewById(R.id.tv_temperature);
        airQualityView = findViewById(R.id.tv_air_quality);
        weatherIconView = findViewById(R.id.iv_weather_icon);
        descriptionView = findViewById(R.id.tv_weather_description);

        // The temperature typeface is applied once at inflation, so it covers every later setData
        // call.
        WeatherViewUtils.setTemperatureTypeface(getContext(),temperatureView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(String date, Forecast15DayBean bean) {
        if (bean == null)
            return;
        dateView.setText(date);
        // For example, min 12 and max 20 gives "12°~20°". bean.temperature and bean.aqi must be
        // non-null, because only the bean itself is null-checked.
        temperatureView.setText(String.format("%s°~%s°",bean.temperature.min,bean.temperature.max));
        airQualityView.setText(bean.aqi.avgDesc);
        WeatherViewUtils.setWeatherImageResourceByType(weatherIconView, bean.daytimeWeather);
        // The description goes through CoinStringUtils.getAssignLengthString with 6 and "..."
        // before it is displayed.
        descriptionView.setText(CoinStringUtils.getAssignLengthString(bean.weatherChangeDesc,6,"..."));
    }
}
