/*
 * Exposes a health screen's data as two LiveData values: a filtered 15-day forecast, and dress
 * news paired with the codeTime that asked for it. The forecast comes from a per-city preferences
 * cache, filtered to day types 2, 3 and 4. When that yields nothing, it is fetched through
 * WeatherApi, cached unfiltered and filtered the same way. Network callbacks set values by
 * launching on viewModelScope, and failures post null.
 */
package com.obraren.main.health.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.Response
import com.obraren.base.utils.JsonUtils
import com.obraren.business.utils.AppPreferences
import com.obraren.main.health.bean.WearClothBean
import com.obraren.main.smartnotify.getValidDaysSmartForecast15DayBeans
import com.obraren.main.weather.model.bean.Forecast15DayBean
import kotlinx.coroutines.launch
import unnamed.WeatherApi

class WearClothViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The first element echoes the codeTime of the call, so observers can tell which request a
     * result belongs to. The second is null on any failure.
     */
    var wearClothBean: MutableLiveData<Pair<String?, WearClothBean?>> = MutableLiveData()

    var weatherBean: MutableLiveData<List<Forecast15DayBean>> = MutableLiveData()

    /**
     * The Application serves both as the held application and as the Context the base manager
     * needs.
     */
    private val netModel = WearClothNetModel(application , application)

    fun getWeatherInfoByCityCode(cityCode: String) {
        viewModelScope.launch {
            try {
                // Use the cached forecast when it has valid days, otherwise request it from the server
                val forecastWeatherJsonObject = AppPreferences.getHealthWeatherData(cityCode)
                val forecastWeatherBeans = if (forecastWeatherJsonObject != null) {
                    forecastWeatherJsonObject.getValidDaysSmartForecast15DayBeans(arrayListOf(2, 3, 4))
                } else null

                if (forecastWeatherBeans == null || forecastWeatherBeans.isEmpty()) {
                    WeatherApi.getInstance().getForecastWeatherBy15Days(cityCode, null, null, Response.Listener { response ->
                        val weatherJson = response.optString("data")
                        // The raw data string is cached before filtering. If it later filters to
                        // an empty list, the next call fetches again.
                        AppPreferences.saveHealthWeatherData(cityCode, weatherJson)
                        viewModelScope.launch {
                            weatherBean.value = if (weatherJson != null) {
                                weatherJson.getValidDaysSmartForecast15DayBeans(arrayListOf(2, 3, 4))
                            } else null
                        }
                    }, Response.ErrorListener {
                        viewModelScope.launch {
                            weatherBean.value = null
                        }
                    })
                } else {
                    weatherBean.value = forecastWeatherBeans
                }
            } catch (e: Exception) {
                weatherBean.value = null
            }
        }
    }

    fun loadWearClothNews(codeTime: String? = null) {
        viewModelScope.launch {
            try {
                netModel.loadWearClothNews(codeTime, Response.Listener {
                    val data = it.optString("data")
                    val wearClothBean = if (data != null) JsonUtils.fromJson(data, WearClothBean::class.java) else null
                    viewModelScope.launch {
                        // The label is required because the local wearClothBean shadows the
                        // LiveData property.
                        this@WearClothViewModel.wearClothBean.value = Pair(codeTime, wearClothBean)
                    }
                }, Response.ErrorListener {
                    viewModelScope.launch {
                        wearClothBean.value = Pair(codeTime, null)
                    }

                })
            } catch (e: Exception) {
                wearClothBean.value = Pair(codeTime, null)
            }
        }
    }
}
