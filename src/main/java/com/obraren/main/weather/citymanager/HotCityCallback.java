/*
 * Receives the CityController result for a city picked from the hot grid. On success it posts the
 * saved city code on the "UPDATE_CITY_WEATHER_DATA" LiveDataBus channel, routes to the main
 * activity, and then finishes the CitySearchActivity it holds.
 */
package com.obraren.main.weather.citymanager;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.CityController;
import unnamed.LiveDataBus;
import unnamed.CityInfo;

class HotCityCallback  implements CityController.CityInfoCallback {
    final CitySearchActivity activity;

    HotCityCallback(CitySearchActivity searchActivity) {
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
