/*
 * Provides calendar-screen helpers as a singleton: a debounced click pipeline, a weather-type to
 * drawable lookup, and a weekday label builder. A click goes from addClickEvent into a Handler on
 * a background thread. After a 300 ms quiet period it passes through ClickEventCallback into
 * clickEventLiveData, which observers read. The lookup and label methods keep no state besides a
 * fixed array.
 */
package com.obraren.main.calendar

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import androidx.lifecycle.MutableLiveData

import com.obraren.main.R
import com.obraren.main.calendar.bean.CoinBeanItem

object CalendarHelper {
    /**
     * Background thread whose looper delivers the delayed click messages; it is started in init.
     */
    private var clickThread = HandlerThread("click_event")
    private var clickHandler: Handler
    private val weekDayNames: Array<String> = arrayOf("日", "一", "二", "三", "四", "五", "六")
    /**
     * Holds the click that survives debouncing; values arrive through postValue, so observers
     * receive them on the main thread.
     */
    val clickEventLiveData = MutableLiveData<CoinBeanItem>()

    init {
        // The thread must be started before its looper is read; otherwise looper is null and the
        // Handler cannot be built.
        clickThread.start()
        clickHandler = Handler(clickThread.looper, ClickEventCallback)
    }

    fun addClickEvent(coin: CoinBeanItem?) {
        // Dropping every pending message first makes this a debounce: clicks at 0, 100 and 250 ms
        // leave only the last, delivered at 550 ms. A null coin still cancels earlier clicks, and
        // ClickEventCallback then ignores it.
        clickHandler.removeCallbacksAndMessages(null)
        clickHandler.sendMessageDelayed(Message.obtain().apply {
            obj = coin
        }, 300L)
    }

    /**
     * Returns the background drawable first and the weather icon second. Matching is exact and
     * case-sensitive, so an unknown, lowercase or empty type gets the else pair.
     */
    fun getBackgroundResId(type: String): Pair<Int, Int> {
        return when (type) {
            "CLEAR_DAY", "CLEAR_NIGHT" -> { // 晴
                R.drawable.calendar_clear_bg to R.drawable.calendar_weathericon_sunny
            }
            "PARTLY_CLOUDY_DAY", "PARTLY_CLOUDY_NIGHT" -> { // 多云
                R.drawable.calendar_cloudy_bg to R.drawable.calendar_weathericon_partlycloudy
            }
            "CLOUDY" -> { // 阴
                R.drawable.calendar_rain_bg to R.drawable.calendar_weathericon_overcast
            }
            "LIGHT_RAIN" -> { // 小雨
                R.drawable.calendar_rain_bg to R.drawable.calendar_weathericon_rain_light
            }
            "MODERATE_RAIN" -> { // 中雨
                R.drawable.calendar_rain_bg to R.drawable.calendar_weathericon_rain_moderate
            }
            "HEAVY_RAIN" -> { // 大雨
                R.drawable.calendar_rain_bg to R.drawable.calendar_weathericon_heavy
            }
            "STORM_RAIN" -> { // 暴雨
                R.drawable.calendar_rain_bg to R.drawable.calendar_weathericon_thunder
            }
            "LIGHT_SNOW" -> { // 小雪
                R.drawable.calendar_fog_snow_bg to R.drawable.calendar_weathericon_snow2
            }
            "MODERATE_SNOW" -> { // 中雪
                R.drawable.calendar_fog_snow_bg to R.drawable.calendar_weathericon_snow2
            }
            "HEAVY_SNOW" -> { // 大雪
                R.drawable.calendar_fog_snow_bg to R.drawable.calendar_weathericon_snow2
            }
            "STORM_SNOW" -> { // 暴雪
                R.drawable.calendar_fog_snow_bg to R.drawable.calendar_weathericon_snow2
            }
            "FOG" -> { // 雾
                R.drawable.calendar_fog_snow_bg to R.drawable.calendar_weathericon_foggy
            }
            "DUST" -> { // 浮尘
                R.drawable.calendar_sand_bg to R.drawable.calendar_weathericon_sand
            }
            "SAND" -> { // 沙尘
                R.drawable.calendar_sand_bg to R.drawable.calendar_weathericon_sand
            }
            "WIND" -> { // 大风
                R.drawable.calendar_rain_bg to R.drawable.calendar_weathericon_wind
            }
            else -> {
                R.drawable.calendar_fog_snow_bg to R.drawable.calendar_weathericon_overcast
            }
        }
    }

    fun getWeekOfDay(day: Int, defaultPreStr: String = "周"): String {
        // day is reduced mod 7 into weekDayNames, so 0 and 7 both give the first entry and 10
        // gives the fourth. A negative day yields a negative index, and the array access throws.
        return defaultPreStr + weekDayNames[(day % 7)]
    }
}
