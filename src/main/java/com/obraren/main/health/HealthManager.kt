/*
 * Turns a temperature climate level (0 to 8) into clothing advice: a sentence built from the date
 * and weather text, and a matching drawable. Both functions use the same grouping. Levels 0 to 3
 * give short sleeves and 4 to 5 give long sleeves. Any other int, including 6 to 8 or an
 * out-of-range value, falls to the jacket case.
 */
package com.obraren.main.health

import androidx.annotation.IntDef
import com.obraren.main.R

object HealthManager {

    /**
     * Appends date, 天气, weather, ，建议穿 and then the garment, with no separator between date and 天气;
     * for type 4 the garment is 长袖.
     */
    fun getAddressWithTemperature(date: String, weather: String, type: @TemperatureClimateType Int): String = StringBuilder()
        .append(date).append("天气").append(weather).append("，建议穿")
        .append(when(type) {
            TemperatureClimateType.EXTREMELY_HOT -> "短袖"
            TemperatureClimateType.REALLY_HOT -> "短袖"
            TemperatureClimateType.VARY_HOT -> "短袖"
            TemperatureClimateType.HOT -> "短袖"
            TemperatureClimateType.WARM -> "长袖"
            TemperatureClimateType.COOL -> "长袖"
            else -> "羽绒服"
        })
        .toString()

    /**
     * Returns a drawable resource id using the same grouping as getAddressWithTemperature, so text
     * and icon only agree while both when blocks are edited together.
     */
    fun getIconWithTemperature(type: @TemperatureClimateType Int): Int {
        return when(type) {
            TemperatureClimateType.EXTREMELY_HOT -> R.drawable.health_wear_short_sleeve
            TemperatureClimateType.REALLY_HOT -> R.drawable.health_wear_short_sleeve
            TemperatureClimateType.VARY_HOT -> R.drawable.health_wear_short_sleeve
            TemperatureClimateType.HOT -> R.drawable.health_wear_short_sleeve
            TemperatureClimateType.WARM -> R.drawable.health_wear_long_sleeve

            TemperatureClimateType.COOL -> R.drawable.health_wear_long_sleeve
            else -> R.drawable.health_wear_jacket
        }
    }

    /**
     * Lint uses this to flag ints outside 0 to 8 where the annotated type is expected; with SOURCE
     * retention nothing is checked at runtime.
     */
    @IntDef(value = [TemperatureClimateType.EXTREMELY_HOT,
    TemperatureClimateType.REALLY_HOT,
    TemperatureClimateType.VARY_HOT,
    TemperatureClimateType.HOT,
    TemperatureClimateType.WARM,
    TemperatureClimateType.COOL,
    TemperatureClimateType.VARY_COOL,
    TemperatureClimateType.REALLY_COOL,
    TemperatureClimateType.EXTREMELY_COOL])
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class TemperatureClimateType() {
        companion object {
            const val EXTREMELY_HOT = 0 // 酷热
            const val REALLY_HOT = 1 // 酷热
            const val VARY_HOT = 2 // 酷热
            const val HOT = 3 // 酷热
            const val WARM = 4 // 温暖
            const val COOL = 5 // 凉爽
            const val VARY_COOL = 6 // 凉爽
            const val REALLY_COOL = 7 // 凉爽
            const val EXTREMELY_COOL = 8 // 凉爽
        }
    }

}
