package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 法定节日相关
 */
@Keep
data class StatutoryHolidayBean(
    val inDayStatutoryHolidays: List<UndoDayStatutoryHoliday>,
    val redoDayStatutoryHolidays: List<UndoDayStatutoryHoliday>,
    val undoDayStatutoryHolidays: List<UndoDayStatutoryHoliday>
)
