/*
 * Wraps a list of upcoming holiday entries, each a PreHolidayDto, in one bean.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

@Keep
data class PredictHolidayDayBean(
    val preHolidayDtos: List<PreHolidayDto>
)
