/*
 * Requests general weather for a city's code and coordinates from the WeatherRepository singleton
 * and publishes the outcome on LiveData. fetchCityWeather delegates to getCityWeather, whose
 * callback updates generalWeatherBean through postValue, which works from any thread.
 */
package com.obraren.main.health.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.obraren.business.net.NetCallback
import com.obraren.main.weather.model.bean.CityInfoBean
import com.obraren.main.weather.model.bean.GeneralWeatherBean

import unnamed.WeatherRepository

class ThermometerViewModel(application: Application) : AndroidViewModel(application) {

    var generalWeatherBean: MutableLiveData<GeneralWeatherBean> = MutableLiveData()

    private fun getCityWeather(cityInfoBean: CityInfoBean) {
        WeatherRepository.getInstance().getGeneralWeather(
            cityInfoBean.citycode, cityInfoBean.lat, cityInfoBean.lng,
            object : NetCallback<GeneralWeatherBean> {
                override fun error(error: String?) {
                    // Observers receive null on failure, so they must handle a null value.
                    generalWeatherBean.postValue(null)
                }

                override fun success(result: GeneralWeatherBean?) {
                    // A null success result posts nothing, so observers keep the last value.
                    result?.let {
                        generalWeatherBean.postValue(result)
                    }
                }
            })
    }

    fun fetchCityWeather(cityInfoBean: CityInfoBean) {
        getCityWeather(cityInfoBean)
    }
}
