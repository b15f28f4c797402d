/*
 * Holds one solar term with its description, days remaining and their text; date parts are
 * strings, while week is an Int.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

@Keep
data class CurrentDaySolarTerm(
    val date: String,
    val day: String,
    val month: String,
    val remainingDate: Int,
    val remainingDateDesc: String,
    val solarTerm: String,
    val solarTermDesc: String,
    val week: Int,
    val year: String
)
