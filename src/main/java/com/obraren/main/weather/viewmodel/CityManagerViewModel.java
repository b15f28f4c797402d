/*
 * Backs a city-management screen. It loads the saved city list, refreshes each saved city's stored
 * weather from a batch request, updates selection and sort order in the local store, and registers
 * a city for reminders. Results flow from CityController or WeatherRepository callbacks into
 * LiveData created lazily by the getters. The getter must therefore be called before any fetch
 * whose callback posts.
 */
package com.obraren.main.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.net.NetCallback;
import com.obraren.main.weather.model.bean.WeatherByCityListBean;

import java.util.List;

import unnamed.CityController;
import unnamed.CityInfo;
import unnamed.WeatherRepository;

public class CityManagerViewModel extends ViewModel {

    private MutableLiveData<List<CityInfo>> cityListLiveData;
    private MutableLiveData<List<CityInfo>> weatherLiveData;
    private MutableLiveData<List<CityInfo>> addCityLiveData;

    public CityManagerViewModel(@NonNull Application application) {
        
    }

    /**
     * 获取选择城市列表
     */
    public void fetchCityList() {
        CityController.getInstance(AppContextHolder.get().getContext()).requestAllCityData(new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                cityListLiveData.postValue(cityInfos);
            }

            @Override
            public void onFailed(String errorMessage) {
                cityListLiveData.postValue(null);
            }
        });
    }

    /**
     * 根据城市编码调用接口获取天气信息
     *
     * @param list 城市编码列表
     */
    public void getWeatherByCityList(List<String> list) {
        // A failed batch request is ignored, leaving weatherLiveData unchanged.
        WeatherRepository.getInstance().getWeatherByCityList(list, new NetCallback<List<WeatherByCityListBean>>() {
            @Override
            public void error(String err) {

            }

            @Override
            public void success(List<WeatherByCityListBean> result) {
                if (result != null && result.size() > 0) {
                    // Each returned city triggers its own local update, and each successful update
                    // posts the list that update returned, so observers may get one value per
                    // city. postValue calls that land before delivery collapse to the last one.
                    for (WeatherByCityListBean listBean : result) {
                        String cityCode = listBean.getCityCode();
                        String mixTemperature = listBean.getMixTemperature();
                        String maxTemperature = listBean.getMaxTemperature();
                        String weatherCode = listBean.getWeather();
                        // The city code, low and high temperatures and weather code are copied
                        // from the bean as strings. A failure of this update is ignored.
                        CityController.getInstance(AppContextHolder.get().getContext()).updateWeatherByCityCode(cityCode, mixTemperature, maxTemperature, weatherCode, new CityController.CityListCallback() {
                            @Override
                            public void onSuccess(List<CityInfo> cityInfos) {
                                weatherLiveData.postValue(cityInfos);
                            }

                            @Override
                            public void onFailed(String errorMessage) {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 更新本地数据库
     *
     * @param code     城市编码
     * @param selected 是否选中
     */
    public void updateDateBase(String code, Boolean selected) {
        CityController.getInstance(AppContextHolder.get().getContext()).updateDataByCityCode(code, selected, new CityController.CityInfoCallback() {
            @Override
            public void onSuccess(CityInfo cityInfo) {
                // Both outcomes post null, so this LiveData only signals that the update finished,
                // not what it produced or whether it worked.
                addCityLiveData.postValue(null);
            }

            @Override
            public void onFailed(String errorMessage) {
                addCityLiveData.postValue(null);
            }
        });
    }

    /**
     * 更新数据库排序
     *
     * @param order 排序字段
     * @param code  区县编码
     */
    public void updateDateBaseByCode(int order, String code) {
        // Sort order is written with no callback, so nothing here reports completion.
        CityController.getInstance(AppContextHolder.get().getContext()).updateSortOrderByCode(order, code);
    }

    /**
     * 提醒功能添加城市--调用接口
     *
     * @param code 城市编码
     */
    public void addCityRemind(String code) {
        // The reminder registration uses a raw NetCallback and ignores both outcomes.
        WeatherRepository.getInstance().addCityRemind(code, new NetCallback() {
            @Override
            public void error(String err) {

            }

            @Override
            public void success(Object o) {

            }
        });
    }

    /**
     * Each getter creates its LiveData on first use and returns the same instance after that.
     */
    public MutableLiveData<List<CityInfo>> getAddCityLiveData() {
        if (addCityLiveData == null) {
            addCityLiveData = new MutableLiveData<>();
        }
        return addCityLiveData;
    }

    public MutableLiveData<List<CityInfo>> getCityListLiveData() {
        if (cityListLiveData == null) {
            cityListLiveData = new MutableLiveData<>();
        }
        return cityListLiveData;
    }

    public MutableLiveData<List<CityInfo>> getWeatherLiveData() {
        if (weatherLiveData == null) {
            weatherLiveData = new MutableLiveData<>();
        }
        return weatherLiveData;
    }

}
