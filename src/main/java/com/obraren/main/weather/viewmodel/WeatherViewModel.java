/*
 * Loads the full city list through CityController and publishes it to observers as CityInfoBean
 * objects via a LiveData. getCityListLiveData lazily creates the LiveData that requestCityList's
 * callbacks post into, so the getter must be called before a request's result arrives. Each
 * request builds a fresh list, and both a null result and a failure are delivered as a null value.
 */
package com.obraren.main.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obraren.base.utils.AppContextHolder;
import com.obraren.main.weather.model.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityController;
import unnamed.CityInfo;

public class WeatherViewModel extends ViewModel {


    public WeatherViewModel(@NonNull Application application) {

    }

    private MutableLiveData<List<CityInfoBean>> cityListLiveData;

    /**
     * Creates the LiveData on first call and returns the same instance afterwards, so every
     * observer shares one stream.
     */
    public MutableLiveData<List<CityInfoBean>> getCityListLiveData() {
        if (cityListLiveData == null) {
            cityListLiveData = new MutableLiveData<>();
        }
        return cityListLiveData;
    }

    /**
     * The list is filled inside the callback and posted in one step, so observers never see a
     * partly built list; an empty source list is posted as an empty list. postValue is used so
     * delivery works from a non-main thread.
     */
    public void requestCityList() {
        final List<CityInfoBean> cityList = new ArrayList<>();
        CityController.getInstance(AppContextHolder.get().getContext()).requestAllCityData(new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> list) {
                if (list != null) {
                    for (CityInfo cityInfo : list) {
                        CityInfoBean cityInfoBean = new CityInfoBean();
                        cityInfoBean.setCitycode(cityInfo.getCityCode());
                        cityInfoBean.setLat(cityInfo.getLatitude());
                        cityInfoBean.setLng(cityInfo.getLongitude());
                        cityInfoBean.setNamecn(cityInfo.getName__cn());
                        cityInfoBean.setDistrictcn(cityInfo.getDistrict_cn());
                        cityInfoBean.setProvince(cityInfo.getProvince());

                        cityList.add(cityInfoBean);
                    }

                    cityListLiveData.postValue(cityList);
                } else {
                    // Null input and onFailed both post null, so observers cannot tell a missing
                    // list from a failed request.
                    cityListLiveData.postValue(null);
                }

            }

            @Override
            public void onFailed(String errorMessage) {
                cityListLiveData.postValue(null);
            }
        });
    }
}
