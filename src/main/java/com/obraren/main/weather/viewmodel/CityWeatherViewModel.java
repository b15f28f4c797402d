/*
 * Fetches the general weather for one location and publishes it through a single LiveData, also
 * showing the error message as a toast on failure.
 */
package com.obraren.main.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.main.weather.model.bean.GeneralWeatherBean;

import unnamed.WeatherRepository;

public class CityWeatherViewModel extends ViewModel {
    private MutableLiveData<GeneralWeatherBean> cityWeatherLiveData;

    public CityWeatherViewModel(@NonNull Application application) {

    }

    /**
     * @param adcode    行政单位区划编码
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void getGeneralWeather(String adcode, String longitude, String latitude) {
        // setValue must run on the main thread, unlike the postValue used by the other view models
        // here. It is skipped until the getter has created the LiveData, so a result that arrives
        // before then is dropped.
        WeatherRepository.getInstance().getGeneralWeather(adcode, longitude, latitude, new NetCallback<GeneralWeatherBean>() {
            @Override
            public void error(String err) {
                if (cityWeatherLiveData != null) {
                    cityWeatherLiveData.setValue(null);
                }
                // The toast is shown even when there is no LiveData to update.
                ToastUtils.showSingleToast(AppContextHolder.get().getContext(), err);
            }

            @Override
            public void success(GeneralWeatherBean generalWeatherBean) {
                // A null bean is posted as null, the same as an error.
                if (generalWeatherBean != null && cityWeatherLiveData != null) {
                    cityWeatherLiveData.setValue(generalWeatherBean);
                } else if (cityWeatherLiveData != null) {
                    cityWeatherLiveData.setValue(null);
                }
            }
        });
    }

    public MutableLiveData<GeneralWeatherBean> getCityWeatherLiveData() {
        if (cityWeatherLiveData == null) {
            cityWeatherLiveData = new MutableLiveData<>();
        }
        return cityWeatherLiveData;
    }
}
