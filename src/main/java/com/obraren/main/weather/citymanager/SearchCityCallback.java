/*
 * Receives the CityController result for a city picked from keyword search results. On success it
 * posts the city code through postValue on the "UPDATE_CITY_WEATHER_DATA" channel, navigates to
 * the main activity, and finishes the held search activity.
 */
package com.obraren.main.weather.citymanager;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.CityController;
import unnamed.LiveDataBus;
import unnamed.CityInfo;

class SearchCityCallback  implements CityController.CityInfoCallback {
    final CitySearchActivity activity;

    SearchCityCallback(CitySearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onSuccess(CityInfo cityInfo) {
        LiveDataBus.get().with("UPDATE_CITY_WEATHER_DATA").postValue(cityInfo.getCityCode());
        ARouter.getInstance().build(Uri.parse("/main/main/MainActivity")).navigation();
        activity.finish();
    }

    @Override
    public void onFailed(String msg) {

    }
}
