/*
 * A source-only IntDef for type uses that limits an Int to one of four day constants, from
 * yesterday through the day after tomorrow, declared in its companion object.
 */
package com.obraren.main.smartnotify

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@IntDef(value = [WeatherDay.TYPE_YESTERDAY, WeatherDay.TYPE_TODAY, WeatherDay.TYPE_TOMORROW, WeatherDay.TYPE_AFTER_TOMORROW])
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class WeatherDay {
    companion object{
        const val TYPE_YESTERDAY = 1
        const val TYPE_TODAY = 2
        const val TYPE_TOMORROW = 3
        const val TYPE_AFTER_TOMORROW = 4
    }
}
