/*
 * Shows the real-time weather detail screen for one city. The title is cityName plus any road
 * stored for that city. The figures come from one repository request keyed by cityCode. onCreate
 * binds the widgets and styles the action bar, then shows a loading dialog while the request runs.
 * Success fills the text views and the icon from the returned bean, and failure shows a toast.
 * cityName and cityCode are filled from intent extras by the generated Autowired injector.
 */
package com.obraren.main.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.net.NetCallback;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.RealTimeBean;

import unnamed.WeatherRepository;

/**
 * 实况天气详情页
 */
@Route(path = "/weather/WeatherRealTimeActivity")
public class WeatherRealTimeActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;
    private TextView mTvWeatherTime;
    private TextView mTvTemperature;
    private ImageView mIvWeatherIcon;
    private TextView mTvWeatherDescription;
    private TextView mTvTravelAdvice;
    private TextView mTvSensibleTemperature;
    private TextView mTvUv;
    private TextView mTvHumidity;
    private TextView mTvKpa;
    private TextView mTvWindInfo;
    private TextView mTvVisibility;
    private TextView mTvSunrise;
    private TextView mTvSunset;

    /**
     * Used both as the title text and as the key for looking up the stored road.
     */
    @Autowired
    public String cityName;
    /**
     * Passed as the only non-null location argument of the real-time weather request.
     */
    @Autowired
    public String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById only finds widgets once this layout is
        // set.
        setContentView(R.layout.weather_info_activity);

        initView();
        initListener();
        initData();
    }

    private void initActionBar() {
        mActionBar.addStatusBarHeight();

        // When a road is stored, the title joins the two with a space, so city "X" and road "Y"
        // give "X Y". An empty or null road leaves just the city name.
        String cityRoad = AppConfigStore.getCityRoad(this, cityName);
        if (!TextUtils.isEmpty(cityRoad)) {
            mActionBar.setTitle(cityName + " " + cityRoad);
        } else {
            mActionBar.setTitle(cityName);
        }

        mActionBar.setUnderLineVisibility(View.GONE);
        mActionBar.setTitleColor("#ffffff");

        mActionBar.setActionBarBackgroundResource(R.drawable.bg_blue_weather_info);
        ImageView backButton = mActionBar.getBackButton();

        // 修改backButton的样式
        backButton.setPadding(0,0,0,0);
        backButton.setImageResource(R.drawable.ic_arrow_white);
        // The cast requires the back button's parent to be a RelativeLayout. The margins below are
        // in raw pixels, not dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.leftMargin = 10;
        layoutParams.bottomMargin = 10;
        backButton.setLayoutParams(layoutParams);
    }

    private void initData() {
        // Both callbacks hide this dialog, so it does not stay up after either outcome.
        showLoadingDialog();
        WeatherRepository.getInstance().getRealTimeWeather(cityCode, null, null, new NetCallback<RealTimeBean>() {
            @Override
            public void error(String error) {
                ToastUtils.showSingleToast(WeatherRealTimeActivity.this, "网络问题，请稍后再来");
                hideLoadingDialog();
            }

            @Override
            public void success(RealTimeBean realTimeBean) {
                // Hidden before the views are filled. An exception in updateWeatherData would
                // therefore not leave the dialog showing.
                hideLoadingDialog();
                updateWeatherData(realTimeBean);
            }
        });
    }

    private void initListener() {
        // Only the action-bar back button is handled here. The system back key keeps the
        // activity's default behaviour.
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView() {
        mActionBar = findViewById(R.id.actionbar);
        mTvWeatherTime = findViewById(R.id.tv_weather_time);
        mTvTemperature = findViewById(R.id.tv_temperature);
        mIvWeatherIcon = findViewById(R.id.iv_weather_icon);
        mTvWeatherDescription = findViewById(R.id.tv_weather_description);
        mTvTravelAdvice = findViewById(R.id.tv_travel_advice);
        mTvSensibleTemperature = findViewById(R.id.tv_sensible_temperature);
        mTvUv = findViewById(R.id.tv_uv);
        mTvHumidity = findViewById(R.id.tv_humidity);
        mTvKpa = findViewById(R.id.tv_kpa);
        mTvWindInfo = findViewById(R.id.tv_wind_info);
        mTvVisibility = findViewById(R.id.tv_visibility);
        mTvSunrise = findViewById(R.id.tv_sunrise);
        mTvSunset = findViewById(R.id.tv_sunset);

        initActionBar();
        initListener();
    }

    /**
     * Values are shown as received, with fixed units added: "°" after the two temperatures, "公里"
     * after visibility, and fixed prefixes on sunrise and sunset. Wind joins direction and speed
     * with no separator.
     */
    private void updateWeatherData(RealTimeBean realTimeBean) {
        mTvTemperature.setText(realTimeBean.temperature + "°");
        mTvWeatherDescription.setText(realTimeBean.skycon);
        mTvTravelAdvice.setText(realTimeBean.forecastKeypoint);
        mTvSensibleTemperature.setText(realTimeBean.apparentTemperature + "°");
        mTvUv.setText(realTimeBean.ultravioletDesc);
        mTvHumidity.setText(realTimeBean.humidity);
        mTvKpa.setText(realTimeBean.pressure);
        mTvWindInfo.setText(realTimeBean.windDirection + realTimeBean.windSpeed);
        mTvVisibility.setText(realTimeBean.visibility + "公里");
        mTvSunrise.setText("日出 " + realTimeBean.sunriseTime);
        mTvSunset.setText("日落 " + realTimeBean.sunsetTime);

        // The publish time shown is the device's time formatted when the response arrives, not a
        // time taken from the bean.
        mTvWeatherTime.setText(String.format("实况天气 %s 发布", TimeFormatUtils.getStringHmDate()));
        // The icon is chosen from skyconType, while the description text above uses skycon.
        WeatherViewUtils.setWeatherImageResourceByType(mIvWeatherIcon, realTimeBean.skyconType);
        WeatherViewUtils.setTemperatureTypeface2(this, mTvTemperature);
    }

}
