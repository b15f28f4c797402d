/*
 * Holds search, radar-image, real-time weather and two-hour radar results for a city-location
 * screen, each in its own LiveData. Each fetch method starts an asynchronous request through
 * CityController or WeatherRepository, and the callback posts the outcome, usually null on
 * failure. The LiveData fields are created lazily by their getters, but the callbacks post
 * straight to the fields. A screen must therefore call the matching getter before the result
 * arrives.
 */
package com.obraren.main.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.net.NetCallback;
import com.obraren.main.weather.model.bean.RadarImagesBean;
import com.obraren.main.weather.model.bean.RealTimeBean;

import java.util.List;

import unnamed.CityController;
import unnamed.CityInfo;
import unnamed.WeatherRepository;

public class CityLocationViewModel extends ViewModel {
    private MutableLiveData<List<CityInfo>> searchLiveData;
    private MutableLiveData<List<RadarImagesBean>> radarImagesLiveData;
    private MutableLiveData<RealTimeBean> realTimeLiveData;
    private MutableLiveData<List<Double>> radarListLiveData;

    /**
     * The Application argument is accepted but not kept.
     */
    public CityLocationViewModel(@NonNull Application application) {

    }

    /**
     * 获取搜索区县列表
     *
     * @param key 搜索区县关键字
     */
    public void fetchDistData(String key) {
        // The key is sent with a trailing % appended, as the single element of the argument array.
        CityController.getInstance(AppContextHolder.get().getContext()).requestSearchData(new String[]{key + "%"}, new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                // A null or empty result is posted as null, the same as a failure, so observers
                // see a single "nothing found" value.
                if (cityInfos != null && cityInfos.size() > 0) {
                    searchLiveData.postValue(cityInfos);
                } else {
                    searchLiveData.postValue(null);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                searchLiveData.postValue(null);
            }
        });
    }

    /**
     * 获取雷达图信息
     *
     * @param cityCode   城市编码
     * @param adcode     行政单位区划编码
     * @param longitude  经度
     * @param latitude   纬度
     */
    public void fetchRadarImages(String cityCode, String adcode, String longitude, String latitude) {
        // The repository result is posted as received, with no empty check, and an error posts
        // null.
        WeatherRepository.getInstance().getRardaImage(cityCode, adcode, longitude, latitude, new NetCallback<List<RadarImagesBean>>() {
            @Override
            public void error(String err) {
                radarImagesLiveData.postValue(null);
            }

            @Override
            public void success(List<RadarImagesBean> radarImagesBeans) {
                radarImagesLiveData.postValue(radarImagesBeans);
            }
        });
    }

    /**
     * 请求实时天气
     *
     * @param adcode     行政单位区划编码
     * @param longitude  经度
     * @param latitude   纬度
     */
    public void fetchRadarWeather(String adcode, String longitude, String latitude) {
        WeatherRepository.getInstance().getRealTimeWeather(adcode, longitude, latitude, new NetCallback<RealTimeBean>() {
            @Override
            public void error(String err) {
                realTimeLiveData.postValue(null);
            }

            @Override
            public void success(RealTimeBean realTimeBean) {
                realTimeLiveData.postValue(realTimeBean);
            }
        });
    }

    /**
     * 请求两小时雷达天气数据
     *
     * @param adcode     行政单位区划编码
     * @param longitude  经度
     * @param latitude   纬度
     */
    public void fetchRadarWeatherBy2Hours(String adcode, String longitude, String latitude) {
        WeatherRepository.getInstance().getRadarWeatherBy2Hours(adcode, longitude, latitude, new NetCallback<List<Double>>() {
            @Override
            public void error(String err) {
                radarListLiveData.postValue(null);
            }

            @Override
            public void success(List<Double> doubles) {
                // A null or empty success posts nothing and leaves the previous value in place,
                // while an error does post null. Observers therefore cannot tell an empty answer
                // from no answer yet.
                if (doubles != null && doubles.size() > 0) {
                    radarListLiveData.postValue(doubles);
                }
            }
        });
    }

    /**
     * Each getter creates its LiveData on first call and returns the same instance afterwards.
     * postValue can be called from any thread and delivers on the main thread; if several posts
     * happen before delivery, only the last is seen.
     */
    public MutableLiveData<List<RadarImagesBean>> getRadarImagesLiveData() {
        if (radarImagesLiveData == null) {
            radarImagesLiveData = new MutableLiveData<>();
        }
        return radarImagesLiveData;
    }

    public MutableLiveData<List<Double>> getRadarListLiveData() {
        if (radarListLiveData == null) {
            radarListLiveData = new MutableLiveData<>();
        }
        return radarListLiveData;
    }

    public MutableLiveData<RealTimeBean> getRealTimeLiveData() {
        if (realTimeLiveData == null) {
            realTimeLiveData = new MutableLiveData<>();
        }
        return realTimeLiveData;
    }

    public MutableLiveData<List<CityInfo>> getSearchLiveData() {
        if (searchLiveData == null) {
            searchLiveData = new MutableLiveData<>();
        }
        return searchLiveData;
    }
}
