/*
 * Binds the top weather card of a list: current conditions, the today and tomorrow forecast tiles,
 * air quality and a warning banner, and turns taps on those parts into routed page jumps plus
 * tracking events. The constructor finds the views, builds the banner adapter and then wires
 * throttled click streams. After that, callers push data through setRealTimeData, setForecastData
 * and setWarningData in any order. The city name and code stored by setRealTimeData are shared
 * state that every jump method reads later, so a jump made before that call sends null values.
 */
package com.obraren.main.weather.holder;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.obraren.base.view.shadow.ShadowRelativeLayout;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.adapter.BannerWarningAdapter;
import com.obraren.main.weather.model.bean.EarlyWarningBean;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.model.bean.RealTimeBean;
import com.obraren.main.weather.view.WeatherHeaderItemLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.LiveDataBus;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 天气顶部布局的holder
 */

public class WeatherHeaderHolder extends RecyclerView.ViewHolder {
    /**
     * Handed to the banner adapter when initView builds it; setWarningData stores a new value here
     * later.
     */
    private FragmentManager fragmentManager;

    private ShadowRelativeLayout mRlShadowWeatherInfo;
    private LinearLayout mLlWeatherInfo;
    private Banner mBanner;
    private TextView mTvTemperature;
    private TextView mTvTemperatureSymbol;
    private ImageView mIvWeatherIcon;
    private TextView mTvWeatherDescription;
    private TextView mTvWindDirection;
    private TextView mTvWindPower;
    private TextView mTvHumidity;
    private TextView mTvWeatherBulletin;
    private TextView mTvWeatherWarning;
    private ImageView mIvbackgroudwarning;
    private LinearLayout mLlbackgroundwarning;
    private LinearLayout mLlAqLayout;
    private TextView mTvAirQuality;
    private View mViewAirQuality;
    private WeatherHeaderItemLayout mWhilToday;
    private WeatherHeaderItemLayout mWhilTomorrow;
    //用于跳转
    private String mCityCode;
    private String mCityName;
    /**
     * Taken from the real-time forecast keypoint, shown in the bulletin text and sent as cityDesc
     * to the city location page.
     */
    private String mCityDesc;
    private BannerWarningAdapter bannerWarningAdapter;
    /**
     * Starts empty and is given to BannerWarningAdapter at construction; setWarningData replaces
     * the field and passes the new list to the adapter.
     */
    private List<EarlyWarningBean> warningBeans = new ArrayList<>();

    public WeatherHeaderHolder(View itemView, FragmentManager fragmentManager) {
        super(itemView);
        // Must be assigned before initView, because initView passes it to the banner adapter.
        this.fragmentManager = fragmentManager;
        initView();
        // Runs after initView because each click stream subscribes to a view that initView looks
        // up.
        initListener();
        ActivityStackManager.getInstance().getCurrentActivity();
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // Each tap stream uses throttleFirst over 2 s, so the first click is delivered and later
        // clicks in that window are dropped; taps at 0 s, 1.5 s and 2.1 s open the page twice, at
        // 0 s and 2.1 s. observeOn keeps navigation and tracking on the main thread.
        RxView.clicks(mLlWeatherInfo).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        jumpToRealTimePage();
                        //当天度数数点击
                        WeatherSensorUtils.weatherStateJxTrack("首页当天度数点击");
                    }
                });

        // The today and tomorrow tiles open the same 15-day page and differ only in the
        // jumpPosition they pass, 1 or 2.
        RxView.clicks(mWhilToday).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //今天按钮点击
                        jumpTo15dayPage(1);
                        WeatherSensorUtils.weatherStateJxTrack("今天按钮点击");
                    }
                });

        RxView.clicks(mWhilTomorrow).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        //明天按钮点击
                        jumpTo15dayPage(2);
                        WeatherSensorUtils.weatherStateJxTrack("明天按钮点击");
                    }
                });

        // A tap on the bulletin text posts a city-weather update event first and then opens the
        // city location page.
        RxView.clicks(mTvWeatherBulletin).throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        jumptoCityLocationPage(getAdapterPosition());
                        // 降雨预报按钮点击
                        WeatherSensorUtils.weatherStateJxTrack("降雨预报按钮点击");
                    }
                });

        RxView.clicks(mLlAqLayout).throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        jumpToAirQualityPage();
                        // 空气质量按钮点击
                        WeatherSensorUtils.weatherStateJxTrack("空气质量按钮点击");
                    }
                });


    }

    private void initView() {
        mRlShadowWeatherInfo = itemView.findViewById(R.id.rl_shadow_weather_info);
        mLlWeatherInfo = itemView.findViewById(R.id.ll_weather_info);

        mBanner = itemView.findViewById(R.id.bannerwarning);
        // The adapter is built around the still empty list, so the banner has no pages until
        // setWarningData supplies warnings.
        bannerWarningAdapter = new BannerWarningAdapter(warningBeans, fragmentManager);
        mBanner.setAdapter(bannerWarningAdapter);
        mTvTemperature = itemView.findViewById(R.id.tv_temperature);
        mTvTemperatureSymbol = itemView.findViewById(R.id.tv_temperature_symbol);
        mIvWeatherIcon = itemView.findViewById(R.id.iv_weather_icon);
        mTvWeatherDescription = itemView.findViewById(R.id.tv_weather_description);
        mTvWindDirection = itemView.findViewById(R.id.tv_wind_direction);
        mTvWindPower = itemView.findViewById(R.id.tv_wind_power);
        mTvHumidity = itemView.findViewById(R.id.tv_humidity);
        mTvWeatherBulletin = itemView.findViewById(R.id.tv_Weather_bulletin);
        mLlAqLayout = itemView.findViewById(R.id.ll_aq_layout);
        mTvAirQuality = itemView.findViewById(R.id.tv_air_quality);
        mViewAirQuality = itemView.findViewById(R.id.view_air_quality);
        mWhilToday = itemView.findViewById(R.id.whil_today);
        mWhilTomorrow = itemView.findViewById(R.id.whil_tomorrow);

        WeatherViewUtils.setTemperatureTypeface(itemView.getContext(), mTvTemperature);
        WeatherViewUtils.setTemperatureTypeface(itemView.getContext(), mTvTemperatureSymbol);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing; the
        // value is in ems, so -0.05f pulls the digits together by 5% of the text size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvTemperature.setLetterSpacing(-0.05f);
        }
    }

    /**
     * 跳转15天页面
     *
     * @param position 1 - 今天，2 - 明天
     */
    private void jumpTo15dayPage(int position) {
        // ARouter builds the route, attaches the city extras and the tapped day, and navigation()
        // starts it; the same fixed activityEntrance and activityId strings go with every jump.
        ARouter.getInstance().build("/weather/Weather15DayActivity")
                .withString("cityName", mCityName)
                .withString("cityCode", mCityCode)
                .withInt("jumpPosition", position)
                .withString("activityEntrance", "40000")
                .withString("activityId", "30009")
                .navigation();
    }

    /**
     * 跳转空气质量页面
     */
    private void jumpToAirQualityPage() {
        ARouter.getInstance().build("/weather/AirQualityActivity")
                .withString("cityName", mCityName)
                .withString("cityCode", mCityCode)
                .navigation();
    }

    /**
     * 跳转时时页面
     */
    private void jumpToRealTimePage() {
        ARouter.getInstance().build("/weather/WeatherRealTimeActivity")
                .withString("cityName", mCityName)
                .withString("cityCode", mCityCode)
                .navigation();
    }

    /**
     * 跳转切换地址页面
     */
    private void jumptoCityLocationPage(int position) {
        // A null value is posted on the UPDATE_CURRENT_CITY_WEATHER key before navigating, so
        // observers of that key get a null update on each tap.
        LiveDataBus
                .get()
                .with("UPDATE_CURRENT_CITY_WEATHER")
                .postValue(null);
        ARouter.getInstance().build("/city/CityLocationActivity")
                .withString("cityName", mCityName)
                .withString("cityCode", mCityCode)
                .withString("cityDesc", mCityDesc)
                .navigation();
    }

    public void setForecastData(List<Forecast15DayBean> beans) {
        if (beans != null) {
            // At least three entries are needed because index 0 is skipped: index 1 fills the
            // today tile and index 2 the tomorrow tile. A null or shorter list leaves both tiles
            // with whatever they showed before.
            if (beans.size() >= 3) {
                mWhilToday.setData("今天", beans.get(1));
                mWhilTomorrow.setData("明天", beans.get(2));
            }
        }
    }


    public void setRealTimeData(RealTimeBean bean, String cityName, String cityCode) {
        // Name and code are stored before the null check, so later jumps use this city even when
        // bean is null and the views keep their old values.
        this.mCityName = cityName;
        this.mCityCode = cityCode;

        if (bean == null) {
            return;
        }

        //设置跑马灯效果
        mTvWeatherDescription.setSelected(true);
        // Android runs the marquee scroll only on selected or focused TextViews, so selecting both
        // lets long description and bulletin text scroll.
        mTvWeatherBulletin.setSelected(true);

        // --- 设置天气描述
        mCityDesc = bean.forecastKeypoint;
        //今日度数
        mTvTemperature.setText(bean.temperature + "");

        // The temperature above is turned into a string by adding an empty string to it, because
        // setText with an int would be treated as a resource id.
        mTvWeatherDescription.setText(bean.skycon);

        mTvWindDirection.setText(bean.windDirection);
        mTvWindPower.setText(bean.windSpeed);
        mTvHumidity.setText(bean.humidity);
        mTvWeatherBulletin.setText(mCityDesc);


        //天气背景
        WeatherViewUtils.setWeatherCardBackGroudResourceByType(mLlWeatherInfo, bean.skyconType);
        // Background, shadow and icon are all chosen from the same skyconType, so the card's
        // colour stays matched to its icon.
        WeatherViewUtils.setWeatherCardShadowByType(mRlShadowWeatherInfo, bean.skyconType);

        //天气图标
        WeatherViewUtils.setWeatherImageResourceByType(mIvWeatherIcon, bean.skyconType);

        //空气质量
        List<RealTimeBean.AqiListBean> realTimeWeatherAirQuality = bean.aqiList;
        // With no aqiList entries the method returns here, so the air-quality text and colour view
        // keep their previous values. The list is only checked for entries; the shown value comes
        // from bean.aqi.
        if (realTimeWeatherAirQuality == null || realTimeWeatherAirQuality.isEmpty()) {
            return;
        }

        //空气指数
        mTvAirQuality.setText(WeatherViewUtils.getAirQuality(bean.aqi));
        //空气质量View
        WeatherViewUtils.setAirQualityViewBgByValue(mViewAirQuality, bean.aqi, true);

    }

    public void setWarningData(FragmentManager fragmentManager, List<EarlyWarningBean> earlyWarningBeans) {
        if (earlyWarningBeans == null) {
            return;
        }
        // A null or empty list returns early, so the banner keeps any warnings it already shows.
        if (earlyWarningBeans.size() == 0) {
            return;
        }
        this.warningBeans = earlyWarningBeans;
        this.fragmentManager = fragmentManager;
        // The display event is tracked once for each non-empty call; then the adapter gets the new
        // list and the banner is started.
        if (mBanner != null) {
            // 预警展示
            WeatherSensorUtils.weatherStateJxTrack("预警展示");
            bannerWarningAdapter.setData(earlyWarningBeans);
            mBanner.start();
        }
    }
}
