/*
 * Finds the city to show weather for, fetches that city's weather and pushes the result to a
 * sticky event, stored settings, the home-screen widget, the notification and the lock-screen
 * store. requestCity starts a chain of callbacks. It tries the location SDK first, matches the
 * district against the city database and falls back to the first saved city when location yields
 * nothing. Everything after that is chained through callbacks. The SDK step stores a road under
 * the district name, and the search step later copies it under the matched city name, so the two
 * steps share that entry in AppConfigStore. A separate path, fetchRedPackageIndex, loads the
 * hourly red-packet configuration, stores it and republishes it through a lazily created LiveData.
 */
package com.obraren.main.main.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.location.LocationHelper;
import com.obraren.base.location.LocationModel;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.base.utils.date.DateUtils2;
import com.obraren.business.net.NetCallback;
import com.obraren.business.notification.WeatherNotifier;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.appwidgets.NewWeatherWidget;
import com.obraren.main.weather.appwidgets.WidgetUpdateService;
import com.obraren.main.weather.model.bean.CityInfoBean;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.model.bean.GeneralWeatherBean;
import com.obraren.main.weather.model.bean.RealTimeBean;
import com.obraren.main.weather.model.bean.RedPacketRefreshBean;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CityController;
import unnamed.CityInfo;
import unnamed.PushService2;
import unnamed.TvLocationEvent;
import unnamed.WeatherDataEvent;
import unnamed.RedHourManager;
import unnamed.WeatherRepository;

public class AppViewModel extends AndroidViewModel {

    private static final String TAG = "AppViewModel";
    /**
     * Every context-dependent call in this class goes through either this Application's
     * application context or AppContextHolder, never through an activity context.
     */
    private Application mApplication;

    public AppViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;

    }

    /**
     * Requests weather by city code, latitude and longitude. On success it saves sunrise and
     * sunset, then refreshes the widget, the notification and the lock-screen data in that order.
     * On error nothing is refreshed and previously stored values stay as they were.
     */
    private void getRealTimeWeather(CityInfoBean cityBean) {
        LogUtils.d(TAG, "获取城市成功，先去 获取  实时天气城市");
        WeatherRepository.getInstance().getGeneralWeather(cityBean.getCitycode(), cityBean.getLat(), cityBean.getLng(), new NetCallback<GeneralWeatherBean>() {

            @Override
            public void success(GeneralWeatherBean data) {
                LogUtils.d(TAG, "获取城市成功，后获取实时天气城市成功");
                if (data != null) {
                    if (data.realTimeWeather != null) {
                        String sunsetTime = data.realTimeWeather.sunsetTime;
                        String sunriseTime = data.realTimeWeather.sunriseTime;
                        // Both times must be hour:minute text. For example, "06:15" splits into
                        // "06" and "15", and parseInt turns these into hour 6 and minute 15.
                        String[] sunsetTimeSplit = sunsetTime.split(":");
                        String[] sunriseTimeSplit = sunriseTime.split(":");
                        /* 保存日落和日出时间 */
                        AppConfigStore.saveSunsetTime_Hour(Integer.parseInt(sunsetTimeSplit[0]));
                        AppConfigStore.saveSunriseTime_Hour(Integer.parseInt(sunriseTimeSplit[0]));
                        AppConfigStore.saveSunsetTime_Minute(Integer.parseInt(sunsetTimeSplit[1]));
                        AppConfigStore.saveSunriseTime_Minute(Integer.parseInt(sunriseTimeSplit[1]));

                    // This payload is only built when realTimeWeather is present, and it uses the
                    // same keys as the widget payload built in initHomeWidget.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("temperature", data.realTimeWeather.temperature);
                        jsonObject.put("skycon", data.realTimeWeather.skycon);
                        jsonObject.put("city", cityBean.getNamecn());
                        jsonObject.put("forecastKeypoint", data.forecastKeypoint);
                        jsonObject.put("skyconType", data.realTimeWeather.skyconType);
                        // Air-quality keys are added only when the list has at least one entry.
                        // The description comes from the first entry, while the background
                        // resource id is derived from the overall aqi value.
                        if (data.realTimeWeather.aqiList != null && !data.realTimeWeather.aqiList.isEmpty()) {
                            jsonObject.put("avgDesc", data.realTimeWeather.aqiList.get(0).avgDesc);
                            int airQualityBgResIdByValue = WeatherViewUtils.getAirQualityBgResIdByValue(data.realTimeWeather.aqi, false);
                            jsonObject.put("aqi", data.realTimeWeather.aqi);
                            jsonObject.put("aqBgId", airQualityBgResIdByValue);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();

                    }
                    // A sticky post keeps this latest event in EventBus, so subscribers that
                    // register later still receive it. If a JSONException stopped the puts early,
                    // the partly filled object is still posted and saved.
                    EventBus.getDefault().postSticky(new WeatherDataEvent(jsonObject));
                    AppConfigStore.saveWeatherData(AppContextHolder.get().getContext(), jsonObject.toString());
                    }
                }
                // These three calls run even when data or realTimeWeather is null. The widget and
                // lock-screen steps check for null themselves, and the notification step runs
                // regardless.
                initHomeWidget(cityBean.getNamecn(), data);

                initWeatherNotification(cityBean.getNamecn(), data);
                postData2LockScreen(data);
            }

            @Override
            public void error(String errorMessage) {
            }
        });
    }

    /**
     * Rebuilds the weather payload, posts it sticky again and saves it, then hands it to the
     * widget both by broadcast and by starting WidgetUpdateService. Nothing happens when the bean
     * or its realTimeWeather is null.
     */
    private void initHomeWidget(String str, GeneralWeatherBean generalWeatherBean) {

        LogUtils.d(TAG, "获取城市成功，后获取实时天气城市成功，后刷新 微件数据");
        if (generalWeatherBean != null && generalWeatherBean.realTimeWeather != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("temperature", generalWeatherBean.realTimeWeather.temperature);
                jsonObject.put("skycon", generalWeatherBean.realTimeWeather.skycon);
                jsonObject.put("city", str);
                jsonObject.put("forecastKeypoint", generalWeatherBean.forecastKeypoint);
                jsonObject.put("skyconType", generalWeatherBean.realTimeWeather.skyconType);
                if (generalWeatherBean.realTimeWeather.aqiList != null && !generalWeatherBean.realTimeWeather.aqiList.isEmpty()) {
                    jsonObject.put("avgDesc", generalWeatherBean.realTimeWeather.aqiList.get(0).avgDesc);
                    int airQualityBgResIdByValue = WeatherViewUtils.getAirQualityBgResIdByValue(generalWeatherBean.realTimeWeather.aqi, false);
                    jsonObject.put("aqi", generalWeatherBean.realTimeWeather.aqi);
                    jsonObject.put("aqBgId", airQualityBgResIdByValue);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();

            }
            EventBus.getDefault().postSticky(new WeatherDataEvent(jsonObject));
            AppConfigStore.saveWeatherData(AppContextHolder.get().getContext(), jsonObject.toString());
            // NewWeatherWidget takes the same payload from its update broadcast.
            Intent widgetIntent = new Intent(NewWeatherWidget.ACTION_UPDATE_ALL_WIDGET);
            // setClass makes the intent explicit, so it is delivered to NewWeatherWidget rather
            // than to any receiver listening for the action.
            widgetIntent.setClass(mApplication.getApplicationContext(), NewWeatherWidget.class);
            widgetIntent.putExtra(NewWeatherWidget.EXTRA_WEATHER_INFO, jsonObject.toString());
            mApplication.getApplicationContext().sendBroadcast(widgetIntent);
            // Starting the service can throw, for example when the app is in the background on
            // newer Android versions. The failure is logged so the notification and lock screen
            // steps still run.
            try {
                Intent intent = new Intent(mApplication.getApplicationContext(), WidgetUpdateService.class);
                mApplication.getApplicationContext().startService(intent);
                LogUtils.d(TAG, "启动WidgetUpdateService服务 更新微件数据");
            } catch (Exception e) {
                LogUtils.e(TAG, "start WidgetUpdateService failed", e);
            }
        }
    }


    /**
     * Works out an air-quality description and background id when the first AQI entry exists,
     * falling back to an empty string and 0. It then asks the push provider to refresh the weather
     * notification.
     */
    private void initWeatherNotification(String str, GeneralWeatherBean generalWeatherBean) {
        LogUtils.d(TAG, "获取城市成功，后获取实时天气城市成功，后刷新通知栏数据");

        String aqStr = "";
        int airQualityBgResIdByValue = 0;
        List<RealTimeBean.AqiListBean> aqiList = (generalWeatherBean != null && generalWeatherBean.realTimeWeather != null) ? generalWeatherBean.realTimeWeather.aqiList : null;
        if (aqiList != null && !aqiList.isEmpty()) {
            aqStr = generalWeatherBean.realTimeWeather.aqiList.get(0).avgDesc;
            airQualityBgResIdByValue = WeatherViewUtils.getAirQualityBgResIdByValue(generalWeatherBean.realTimeWeather.aqi, false);
        }

        /* 更新通知栏数据 */
        PushService2 provider = (PushService2) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        // The provider is looked up through its ARouter path on every call and cast to
        // PushService2, and only the application context is passed to it.
        provider.weatherNotificationNotify(mApplication.getApplicationContext());
    }

    /**
     * Builds the lock-screen payload from the second 15-day forecast entry plus current
     * conditions, and saves it through AppConfigStore.
     */
    private void postData2LockScreen(GeneralWeatherBean generalWeatherBean) {
        if (generalWeatherBean == null) {
            return;
        }
        if (generalWeatherBean != null) {
            // Index 1 is read, so at least two forecast entries are needed. With fewer entries no
            // lock-screen data is written and the earlier saved value stays.
            if (generalWeatherBean.forecast15DayWeathers.size() > 1) {
                Forecast15DayBean forecast15DayBean = generalWeatherBean.forecast15DayWeathers.get(1);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("min", forecast15DayBean.temperature.min);
                    jsonObject.put("max", forecast15DayBean.temperature.max);
                    jsonObject.put("weatherChangeDesc", forecast15DayBean.weatherChangeDesc);
                    jsonObject.put("avgDesc", forecast15DayBean.aqi.avgDesc);
                    jsonObject.put("daytimeWeather", forecast15DayBean.daytimeWeather);
                    if (generalWeatherBean.realTimeWeather != null) {
                        // Unlike the widget payload, forecastKeypoint here is read from
                        // realTimeWeather and not from the top-level bean. The realtime keys are
                        // skipped entirely when realTimeWeather is null.
                        jsonObject.put("forecastKeypoint", generalWeatherBean.realTimeWeather.forecastKeypoint);
                        jsonObject.put("temperature", generalWeatherBean.realTimeWeather.temperature);
                        jsonObject.put("skycon", generalWeatherBean.realTimeWeather.skycon);
                        jsonObject.put("skyconType", generalWeatherBean.realTimeWeather.skyconType);
                    }
                    jsonObject.put("aqi", forecast15DayBean.aqi.avg);
                } catch (JSONException e2) {
                    e2.printStackTrace();

                }

                // The object is saved even if a JSONException cut the puts short, so it may lack
                // later keys such as aqi.
                AppConfigStore.saveLockScreeenWeatherData(AppContextHolder.get().getContext(), jsonObject.toString());
            }
        }

    }

    /**
     * Fallback path: it uses the first city returned from the local city list and copies its name,
     * code and coordinates into a CityInfoBean for the weather request.
     */
    private void requestLocalLocation() {
        CityController.getInstance(AppContextHolder.get().getContext()).requestAllCityData(new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfoList) {
                LogUtils.d(TAG, "本地数据库 获取城市成功");
                // An empty or null list ends the chain here, so no weather is fetched.
                if (cityInfoList != null && cityInfoList.size() > 0) {
                    String name__cn = cityInfoList.get(0).getName__cn();
                    String cityCode = cityInfoList.get(0).getCityCode();
                    String latitude = cityInfoList.get(0).getLatitude();
                    String longitude = cityInfoList.get(0).getLongitude();
                    CityInfoBean cityInfoBean = new CityInfoBean();
                    cityInfoBean.setNamecn(name__cn);
                    cityInfoBean.setCitycode(cityCode);
                    cityInfoBean.setLat(latitude);
                    cityInfoBean.setLng(longitude);

                    getRealTimeWeather(cityInfoBean);
                }
            }

            // A failed lookup is ignored, which leaves the chain with no weather request.
            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    /**
     * Entry point of the location chain. A usable district leads to a database search, and every
     * other outcome (null model, empty district, failure, no permission) falls back to
     * requestLocalLocation.
     */
    private void requestSDkLocation() {
        LocationHelper.getInstance(mApplication.getApplicationContext()).init(new LocationHelper.LocationCallback() {
            @Override
            public void locationSuccessful(final LocationModel locationModel) {
                LogUtils.d(TAG, "sdk获取城市成功");
                if (locationModel != null) {
                    // The district, not a city field, is what gets stored and searched as the city
                    // name.
                    String cityName = locationModel.getDistrict();
                    String locationRoad = locationModel.getRoad();
                    // The road is keyed by the district name here; requestSearchData reads it back
                    // with the same district and re-saves it under the matched city name.
                    AppConfigStore.saveCityRoad(mApplication.getApplicationContext(), cityName, locationRoad);
                    AppConfigStore.putLastLocCity(mApplication.getApplicationContext(), cityName);
                    LogUtils.d(TAG, "sdk获取城市成功 de 城市:" + cityName);
                    // TextUtils.isEmpty already covers null, so this branch is taken only for a
                    // non-empty district.
                    if (cityName != null && !TextUtils.isEmpty(cityName)) {
                        requestSearchData(cityName);
                    } else {
                        requestLocalLocation();
                    }
                } else {
                    requestLocalLocation();
                }

            }

            @Override
            public void locationFailure(String errorCode) {
                // Location failure takes the same fallback as an empty result, so a city is still
                // attempted.
                requestLocalLocation();
            }

            @Override
            public void noPermissions() {
                // Missing location permission also falls back to the saved cities instead of
                // stopping.
                requestLocalLocation();
            }
        });
    }

    /**
     * Looks up the located district in the city data, stores the first match as the first city and
     * then fetches its weather.
     */
    private void requestSearchData(String distrism) {
        // The district is passed with a trailing % appended, and only the first returned match is
        // used.
        CityController.getInstance(AppContextHolder.get().getContext()).requestSearchData(new String[]{distrism + "%"}, new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfoList) {
                if (cityInfoList != null && !cityInfoList.isEmpty()) {
                    final String cityCode = cityInfoList.get(0).getCityCode();
                    final String pro = cityInfoList.get(0).getProvince();
                    final String district = cityInfoList.get(0).getDistrict_cn();
                    final String name_cn = cityInfoList.get(0).getName__cn();
                    // Only while no remind has been set, the matched city is registered for
                    // reminders and flagged as coming from location. Otherwise the flag stays
                    // false.
                    Boolean haveSetRemind = AppConfigStore.getHaveSetRemind(mApplication.getApplicationContext());
                    Boolean isCurrentCityFromLocation = false;
                    if (!haveSetRemind) {
                        WeatherRepository.getInstance().addCityRemind(cityCode, null);
                        isCurrentCityFromLocation = true;
                    }

                    // The preferences are updated only after this insert or update reports
                    // success. If it fails, no weather is fetched for the located city.
                    CityController.getInstance(mApplication.getApplicationContext()).insertOrUpdateFstCityData(cityCode, pro, district, name_cn, isCurrentCityFromLocation, new CityController.CityInfoCallback() {
                        @Override
                        public void onSuccess(CityInfo cityInfo) {
                            AppConfigStore.saveCityCode(mApplication.getApplicationContext(), cityCode);
                            AppConfigStore.saveCity(mApplication.getApplicationContext(), name_cn);
                            // Moves the road saved under the district key in requestSDkLocation to
                            // the key of the matched city name, for example from the district name
                            // to the city's own name.
                            String cityRoad = AppConfigStore.getCityRoad(AppContextHolder.get().getContext(), distrism);
                            AppConfigStore.saveCityRoad(mApplication.getApplicationContext(), name_cn, cityRoad);
                            String lat = cityInfoList.get(0).getLatitude();
                            String lng = cityInfoList.get(0).getLongitude();
                            CityInfoBean cityInfoBean = new CityInfoBean();
                            cityInfoBean.setNamecn(name_cn);
                            cityInfoBean.setCitycode(cityCode);
                            cityInfoBean.setLat(lat);
                            cityInfoBean.setLng(lng);

                            // The weather request is asynchronous, so the TvLocationEvent is
                            // posted right away with the city name, before weather arrives. Unlike
                            // the weather event, this one is not sticky.
                            getRealTimeWeather(cityInfoBean);
                            TvLocationEvent tvLocationEvent = new TvLocationEvent();
                            tvLocationEvent.setDist(name_cn);
                            EventBus.getDefault().post(tvLocationEvent);
                        }

                        @Override
                        public void onFailed(String errorMsg) {

                        }
                    });

                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }


    /**
     * 配置小时整点数据
     */
    public void fetchRedPackageIndex() {
        // Fetches the red-packet hourly configuration. The config list is stored in RedHourManager
        // and in local storage whatever the status, and then the claimable hour and its
        // notification are set from the status and the current hour.
        WeatherRepository.getInstance().getRedPackageIndex(new NetCallback<RedPacketRefreshBean>() {
            @Override
            public void success(RedPacketRefreshBean data) {
                if (data != null) {
                    //红包活动状态：2、上架
                    int status = data.status;
                    // Stored before the status check, so even an inactive status (not 2) replaces
                    // the previously saved hour list.
                    RedHourManager.getInstance().setConfigList(data.configList);
                    //把红包配置时间保存在本地存储
                    AppConfigStore.saveTimeConfigList(AppContextHolder.get().getContext(), JsonUtils.toJson(data.configList));
                    // Status 2 marks the activity as live. Any other status clears the claimable
                    // state to false and sets the hour to -1.
                    if (status == 2) {
                        //获取当前时间
                        int mCurrentHour = DateUtils2.getHour(new Date());
                        LogUtils.d(TAG, "当前mCurrentHour：", mCurrentHour);
                        // Example: with the list [8, 12, 20] and a current hour of 12, the status
                        // is saved as true, the red hour becomes 12 and the notification shows
                        // hour 12. At 13 no branch runs, so the stored status and red hour keep
                        // their earlier values.
                        if (data.configList != null && data.configList.size() > 0) {
                            //若当前时间在配置的小时整点中
                            if (data.configList.contains(mCurrentHour)) {
                                //本地存储是否有可领取的红包
                                AppConfigStore.saveTimeConfigStatus(AppContextHolder.get().getContext(), true);
                                //存储当前可领取的整点红包
                                RedHourManager.getInstance().setRedHour(mCurrentHour);

                                WeatherNotifier weatherNotifier = WeatherNotifier.getInstance(AppContextHolder.get().getContext());
                                if (weatherNotifier != null)
                                    weatherNotifier.notificationRedPacketNotify(mCurrentHour);
                            }
                        } else {
                            // When the activity is live but the hour list is null or empty, the
                            // stored state is cleared exactly as for an inactive status.
                            AppConfigStore.saveTimeConfigStatus(AppContextHolder.get().getContext(), false);
                            //存储当前可领取的整点红包
                            RedHourManager.getInstance().setRedHour(-1);

                            WeatherNotifier weatherNotifier = WeatherNotifier.getInstance(AppContextHolder.get().getContext());
                            if (weatherNotifier != null)
                                weatherNotifier.notificationRedPacketNotify(-1);
                        }
                    } else {
                        // Covers every status other than 2. In each case -1 is the value used to
                        // mean there is no claimable hour.
                        AppConfigStore.saveTimeConfigStatus(AppContextHolder.get().getContext(), false);
                        //存储当前可领取的整点红包
                        RedHourManager.getInstance().setRedHour(-1);

                        WeatherNotifier weatherNotifier = WeatherNotifier.getInstance(AppContextHolder.get().getContext());
                        if (weatherNotifier != null)
                            weatherNotifier.notificationRedPacketNotify(-1);
                    }
                    // The result is published only if getRedPacketRefreshLiveData was called
                    // before. postValue can be called from the callback's thread and delivers on
                    // the main thread.
                    if (mRedPacketRefreshLiveData != null)
                        mRedPacketRefreshLiveData.postValue(data);
                }
            }

            @Override
            public void error(String errorMsg) {
            }

        });

    }

    /**
     * Stays null until the getter first runs, and callers must go through the getter to observe
     * it.
     */
    private MutableLiveData<RedPacketRefreshBean> mRedPacketRefreshLiveData;

    /**
     * Creates the LiveData on first use and returns that same instance on every later call.
     */
    public MutableLiveData<RedPacketRefreshBean> getRedPacketRefreshLiveData() {
        if (mRedPacketRefreshLiveData == null) {
            mRedPacketRefreshLiveData = new MutableLiveData<>();
        }
        return mRedPacketRefreshLiveData;
    }

    /**
     * Public entry for the city and weather chain. Everything after this runs asynchronously
     * through the location callbacks.
     */
    public void requestCity() {
        LogUtils.d(TAG, "先去 获取城市");
        requestSDkLocation();
    }
}
