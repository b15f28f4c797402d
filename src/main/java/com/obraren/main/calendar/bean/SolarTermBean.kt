/*
 * Groups solar term entries for the current day and for the next day.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

@Keep
data class SolarTermBean(
    val currentDaySolarTerms: List<CurrentDaySolarTerm>,
    val nextDaySolarTerms: List<CurrentDaySolarTerm>
)
