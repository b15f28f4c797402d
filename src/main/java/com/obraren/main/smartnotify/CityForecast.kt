package com.obraren.main.smartnotify

import com.obraren.main.weather.model.bean.Forecast15DayBean

/**
 * 用以通知的城市天气数据
 */
class CityForecast : SmartNotifyStub() {
    // 城市名称
    var city : String = ""
    // 天气数据
    var forecast : Forecast15DayBean = Forecast15DayBean()
}
