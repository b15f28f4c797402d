/*
 * Loads saved SmartBean records and resolves their forecasts for the notify screen. requestData
 * reads every bean on the IO dispatcher, then sets cityNotifyBeans on the main thread together
 * with its init flag. getWeatherInfoByCityCode first parses the forecast already stored in the
 * bean's json. Only when that parse gives null or an empty list does it request the 15-day
 * forecast, store the response on the bean and parse that instead.
 */
package com.obraren.main.smartnotify

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.Response
import com.obraren.main.weather.model.bean.Forecast15DayBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SmartBean
import unnamed.SmartBeanManager
import unnamed.WeatherApi

class SmartNotifyViewModel(application: Application) : AndroidViewModel(application) {
    var cityNotifyBeans = MutableLiveData<Pair<Boolean,List<SmartBean>?>>()


    fun getWeatherInfoByCityCode(
        smartEntity: SmartBean,
        onSuccess:((ArrayList<Forecast15DayBean>?) -> Unit)? = null,
        onError: (() -> Unit?)? = null
    ) {
        viewModelScope.launch {
            try {
                var data = smartEntity.json?.getValid3DaySmartForecast15DayBeans()
                // No usable cached forecast: fetch it and store the response on the entity
                if (data.isNullOrEmpty()) {
                    WeatherApi.getInstance().getForecastWeatherBy15Days(
                        smartEntity.cityCode, null, null,
                        Response.Listener { response ->
                            val data = response.optString("data")
                            smartEntity.json = data
                            SmartBeanManager.insertSmartBean(smartEntity)
                            // Volley delivers this callback outside the coroutine, so onSuccess is
                            // launched again in viewModelScope. It does not run once the ViewModel
                            // is cleared.
                            viewModelScope.launch {
                                onSuccess?.invoke(data?.getValid3DaySmartForecast15DayBeans())
                            }
                        },
                        Response.ErrorListener {
                            // A network failure reports onError with no details, and the bean is
                            // left unchanged.
                            onError?.invoke()
                        })
                } else {
                    onSuccess?.invoke(data)
                }
            } catch (e: Exception) {
                onError?.invoke()
            }

        }
    }

    fun requestData(init:Boolean = false){
        viewModelScope.launch {
            // The pair's first value passes the caller's init flag through unchanged, so observers
            // can tell an initial load from a refresh.
            cityNotifyBeans.value = Pair(init,withContext(Dispatchers.IO){SmartBeanManager.getAllSmartBean()})
        }
    }



}
