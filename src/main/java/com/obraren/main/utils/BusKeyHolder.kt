/*
 * Holds a constant string key for choosing a city in smart notifications.
 */
package com.obraren.main.utils

import androidx.annotation.Keep

@Keep
object BusKeyHolder {
    const val NOTIFY_CSA_S_CITY = "CitySearchActiasdasdvity" //智通提醒选择城市

}
