/*
 * Builds the shared default lists of selectable cities and weather notify types when the object is
 * first used. Each city entry pairs a name and a code taken from two string array resources at the
 * same index, and all start unchecked. The weather entries are four fixed labels tied to the TYPE_
 * constants. Both lists are public mutable ArrayLists, so every caller shares the same entries and
 * check flags.
 */
package com.obraren.main.smartnotify

import androidx.annotation.IntDef
import com.obraren.base.utils.AppContextHolder
import com.obraren.main.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object SmartNotifyManager {
    /**
     * Resources are read during object initialisation, so AppContextHolder must already hold a
     * context before anything touches this object.
     */
    private val cityNames: Array<String> =
        AppContextHolder.get().context.resources!!.getStringArray(R.array.default_city_name)
    private val cityCodes: Array<String> =
        AppContextHolder.get().context.resources!!.getStringArray(R.array.default_city_code)

    val defaultCitys = ArrayList<SmartCityBean>()
    val defaultWeathers = ArrayList<SmartWeatherBean>()

    init {
        // The loop runs over the names, so the code array needs at least as many entries as the
        // name array. Any extra codes are ignored.
        for (i in cityNames.indices) {
            defaultCitys.add(
                SmartCityBean(
                    cityNames[i],
                    cityCodes[i], false
                )
            )
        }
        initDefaultWeathers()
    }

    private fun initDefaultWeathers() {
        defaultWeathers.add(SmartWeatherBean("空气污染", TYPE_AIR, false))
        defaultWeathers.add(SmartWeatherBean("雨雪天气", TYPE_RAINY, false))
        defaultWeathers.add(SmartWeatherBean("气温骤变", TYPE_TEMPERATE, false))
        defaultWeathers.add(SmartWeatherBean("任意事件", TYPE_ANY, false))
    }

    const val TYPE_AIR = 1 //空气污染

    const val TYPE_RAINY = 2 //雨雪

    const val TYPE_TEMPERATE = 3 //气温骤变

    const val TYPE_ANY = 4 //任意事件

    const val MAX_WEATHER_NOTIFY = 8

    @IntDef(value = [TYPE_AIR, TYPE_RAINY, TYPE_TEMPERATE, TYPE_ANY])
    @Retention(AnnotationRetention.SOURCE)
    annotation class WeatherNotifyTYPE
}
