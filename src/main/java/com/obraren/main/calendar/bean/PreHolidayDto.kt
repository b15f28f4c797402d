/*
 * Holds one upcoming holiday: its name, its date as year, month and day strings, and a remaining
 * count with its text form.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

@Keep
data class PreHolidayDto(
    val type: Int,
    val day: String,
    val heaven: Int,
    val holidayName: String,
    val month: String,
    val remainingDate: Int,
    val remainingDateDesc: String,
    val week: Int,
    val year: String
)
