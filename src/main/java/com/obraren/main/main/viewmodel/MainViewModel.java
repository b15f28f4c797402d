package com.obraren.main.main.viewmodel;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.permissions.g;
import com.obraren.base.location.LocationHelper;
import com.obraren.base.location.LocationModel;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.date.DateStyle;
import com.obraren.base.utils.date.DateUtils2;
import com.obraren.business.net.NetCallback;
import com.obraren.business.utils.AppConfig;
import com.obraren.main.weather.model.bean.PlaqueBean;
import com.obraren.vipgift.stepcounter.StepCounterCache;
import com.obraren.vipgift.stepcounter.StepCounterManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.DPSdkHelper;
import unnamed.KSSdkHelper;
import unnamed.CityController;
import unnamed.WeatherRepository;
import com.orhanobut.logger.Logger;
import unnamed.LocationResultEvent;
import unnamed.LiveDataBus;
import unnamed.ThreadUtils;
import unnamed.DebugConfig;
import unnamed.CityInfo;

/**
 * Main-screen view model: maps the located district to a city, queries plaque and red-rain data,
 * syncs the step counter with the server and starts SDKs in the background.
 */
public class MainViewModel extends ViewModel {
    /**
     * Kept for the SDK init calls, which take an Application rather than the holder's context.
     */
    private final Application mApplication;

        public MainViewModel(@NonNull Application application) {
            this.mApplication = application;
        }

    /**
     * Looks up cities whose name starts with cityName (the trailing % makes it a prefix pattern)
     * and stores the first match as the first city.
     */
    @Deprecated
    private void requestSearchData(String cityName) {
            //查询和当前城市相关的城市信息
            CityController.getInstance(AppContextHolder.get().getContext()).requestSearchData(new String[]{cityName + "%"}, new CityController.CityListCallback() {
                @Override
                public void onSuccess(List<CityInfo> list) {
                    if (list != null && !list.isEmpty()) {
                        // Only the first match is used. A null or empty list does nothing.
                        final String cityCode = list.get(0).getCityCode();
                        final String province = list.get(0).getProvince();
                        final String district_cn = list.get(0).getDistrict_cn();
                        // This local shadows the parameter, so the city saved below is the matched
                        // record's name, not the searched text.
                        final String cityName = list.get(0).getName__cn();
                        Boolean haveSetRemind = AppConfigStore.getHaveSetRemind(AppContextHolder.get().getContext());
                        Boolean needAddRemind = false;
                        // A city remind is added only while none has been set. needAddRemind tells
                        // the insert that one was just requested.
                        if (!haveSetRemind) {
                            //添加城市提醒
                            WeatherRepository.getInstance().addCityRemind(cityCode, null);
                            needAddRemind = true;
                        }
                        //将定位到的城市作为第一个城市插入到首位
                        CityController.getInstance(AppContextHolder.get().getContext())
                                .insertOrUpdateFstCityData(cityCode
                                        , province
                                        , district_cn
                                        , cityName
                                        , needAddRemind
                                        , new CityController.CityInfoCallback() {
                                    @Override
                                    public void onSuccess(CityInfo cityInfo) {
                                        //成功
                                        AppConfigStore.saveCityCode(AppContextHolder.get().getContext(), cityCode);
                                        AppConfigStore.saveCity(AppContextHolder.get().getContext(), cityName);

                                        // Both notifications go out only after the city row and
                                        // the saved code and name are updated, so listeners read
                                        // the new city.
                                        LiveDataBus.get().with("UPDATE_INDEX_CITY").postValue(null);
                                        EventBus.getDefault().post(new LocationResultEvent());
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        //失败
                                    }
                                });
                    }
                }

                @Override
                public void onFailed(String msg) {
                    //失败
                }
            });
    }


    /**
     * Runs on a worker thread. Without location permission nothing happens and no
     * LocationResultEvent is posted.
     */
    @Deprecated
    public void checkLocation() {
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean hasPermission = g.isHasPermission(AppContextHolder.get().getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                if (hasPermission) {
                    LocationHelper.getInstance(AppContextHolder.get().getContext()).init(new LocationHelper.LocationListener() {
                        @Override
                        public void locationSuccessful(LocationModel model) {
                            Log.i("Ray", "locationSuccessful: " + model.getLatitude());
                            if (model != null) {
                                String district = model.getDistrict();
                                String road = model.getRoad();
                                // The last road is stored per district. An unchanged road only
                                // posts the result event; a new road is saved and triggers a city
                                // lookup.
                                String oldLocation = AppConfigStore.getCityRoad(AppContextHolder.get().getContext(), district);
                                if (oldLocation.equals(road)) {
                                    EventBus.getDefault().post(new LocationResultEvent());
                                } else {
                                    //新的地区
                                    AppConfigStore.saveCityRoad(AppContextHolder.get().getContext(), district, road);
                                    //请求查询城市信息
                                    requestSearchData(district);
                                }
                            }
                        }

                        @Override
                        public void locationFailure(String msg) {
                            //定位失败
                            EventBus.getDefault().post(new LocationResultEvent());
                        }

                        @Override
                        public void noPermissions() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Created lazily by getPlaqueInfoMutableLiveData and stays null until a caller asks for it.
     */
    private MutableLiveData<PlaqueBean> plaqueInfoMutableLiveData;

        /**
         * Posts the plaque, or null for a null body or an error. The result is dropped if the
         * LiveData has not been created yet.
         */
        public void fetchGetPlaque() {
            WeatherRepository.getInstance().getPlaque(new NetCallback<PlaqueBean>() {
                @Override
                public void success(PlaqueBean plaqueBean) {
                    if (plaqueBean!=null){
                        if (plaqueInfoMutableLiveData != null) {
                            plaqueInfoMutableLiveData.postValue(plaqueBean);
                        }
                    }else {
                        if (plaqueInfoMutableLiveData != null) {
                            plaqueInfoMutableLiveData.postValue(null);
                        }
                    }
                }

                @Override
                public void error(String message) {
                    if (plaqueInfoMutableLiveData != null) {
                        plaqueInfoMutableLiveData.postValue(null);
                    }
                }
            });
        }

        public MutableLiveData<PlaqueBean> getPlaqueInfoMutableLiveData() {
            if (null == plaqueInfoMutableLiveData) {
                plaqueInfoMutableLiveData = new MutableLiveData<>();
            }
            return plaqueInfoMutableLiveData;
        }

    private MutableLiveData<JSONObject> redRainLiveData;

        public MutableLiveData<JSONObject> getRedRainLiveData() {
            if (null == redRainLiveData) {
                redRainLiveData = new MutableLiveData<>();
            }
            return redRainLiveData;
        }

        /**
         * Runs on the global worker thread. The null check matters only if the view model was
         * built with a null Application.
         */
        public void initKSSDK() {
            ThreadUtils.runInGlobalWorkThread(() -> {
                Application application = mApplication;
                if (application != null) {
                    KSSdkHelper.getInstance().initKSSDK(application);
                }
            });
        }

        /**
         * Same pattern as initKSSDK, passing null as the second argument.
         */
        public void initMurphySDk() {
            ThreadUtils.runInGlobalWorkThread(() -> {
                Application application = mApplication;
                if (application != null) {
                    DPSdkHelper.getInstance().initDPSDK(application, null);
                }
            });
        }


        /**
         * Merges server step data into the local counter, then starts counting. Every path,
         * including request errors, parse failures and an empty data field, ends in
         * startStepCounter on the UI thread.
         */
        public void initStepCounter() {
            WeatherRepository.getInstance().getUserStepInfoV2(new NetCallback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject) {
                    try {
                        String string = jsonObject.optString("data");
                        if (TextUtils.isEmpty(string)) {
                            ThreadUtils.runInUIThread(() -> startStepCounter());
                            return;
                        }

                        JSONObject jo = new JSONObject(string);

                        // Missing keys read as 0.
                        long counterStepAfterBoot = jo.optLong("counterStep");
                        long stepToday = jo.optLong("stepToday");
                        long currStep = jo.optLong("currStep");
                        ThreadUtils.runInUIThread(() -> {
                            StepCounterCache stepCounterCache = StepCounterManager.getInstance().getStepCounterCache();
                            if (stepCounterCache != null) {
                                int i = DateUtils2.getIntervalDays(DateUtils2.currentTimeMillisToNatureDay(stepCounterCache.stepToday),
                                        DateUtils2.currentTimeMillisToNatureDay(stepToday));
                                //同一天的数据，且服务端步数大于本地、本地启动总步数不小于服务端时才进行同步
                                if (i == 0 && currStep > stepCounterCache.currStep && stepCounterCache.stepOffset >= counterStepAfterBoot) {
                                    StepCounterManager.getInstance().synchronousStepData(currStep, stepToday, counterStepAfterBoot);
                                }
                            } else {
                                // With no local cache, the server values are applied without any
                                // checks.
                                StepCounterManager.getInstance().synchronousStepData(currStep, stepToday, counterStepAfterBoot);
                            }
                            startStepCounter();
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        ThreadUtils.runInUIThread(() -> startStepCounter());
                    }

                }

                @Override
                public void error(String message) {
                    ThreadUtils.runInUIThread(() -> startStepCounter());
                }
            });
        }


        /**
         * Posts the parsed data object. A null response, or an empty or non-JSON data field, ends
         * in a caught exception and posts null.
         */
        public void queryRedRain() {
            WeatherRepository.getInstance().queryRedRain(new NetCallback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject) {
                    try {
                        String string = jsonObject.optString("data");
                        JSONObject jo = new JSONObject(string);
                        if (redRainLiveData != null) {
                            redRainLiveData.postValue(jo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (redRainLiveData != null) {
                            redRainLiveData.postValue(null);
                        }
                    }
                }

                @Override
                public void error(String message) {
                    if (redRainLiveData != null) {
                        redRainLiveData.postValue(null);
                    }
                }
            });
        }

        /**
         * 开启步数计数功能
         */
        public void startStepCounter() {
            // The listener only logs, and only in debug builds. Its early return on a missing
            // cache skips the log, not the counting.
            boolean startStepCounter = StepCounterManager.getInstance().startStepCounter(stepCount -> {
                if (DebugConfig.isDebug()) { //log信息
                    StepCounterCache stepCounterCache = StepCounterManager.getInstance().getStepCounterCache();
                    if (stepCounterCache == null) {
                        return;
                    }


                    float lastStepOffset = stepCounterCache.lastStepOffset;
                    float stepOffset = stepCounterCache.stepOffset;
                    long stepToday = stepCounterCache.stepToday;
                    float currStep = stepCounterCache.currStep;
                    String nowTimeStr = DateUtils2.DateToString(new Date(stepToday), DateStyle.YYYY_MM_DD_HH_MM);
                    String lastTimeStr = DateUtils2.DateToString(new Date(stepCounterCache.lastStepToday), DateStyle.YYYY_MM_DD_HH_MM);

                    JSONObject jo = null;
                    try {
                        jo = new JSONObject();
                        jo.put("counterStep", stepOffset);
                        jo.put("stepToday", stepToday);
                        jo.put("currStep", currStep);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Today's steps come from getCurrentStep, not from the cached currStep.
                    Logger.log(3, "步数功能log日志", String.format("当前设备启动总步数：%s\n" +
                                    "上次记录设备启动总步数：%s\n" +
                                    "当前记录时间：%s\n" +
                                    "上次记录时间：%s\n" +
                                    "今日步数：%s\n" +
                                    "\n",
                            stepOffset,
                            lastStepOffset,
                            nowTimeStr,
                            lastTimeStr,
                            StepCounterManager.getInstance().getCurrentStep())
                            , null
                    );
                }
            });


            if (startStepCounter) { //开启成功后读取计步页面路由
                String webUrl = AppConfig.getInstance().getPedometerPageArouter();
                if (!TextUtils.isEmpty(webUrl)) {
                }
            }
        }

}
