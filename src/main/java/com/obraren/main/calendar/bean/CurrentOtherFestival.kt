/*
 * Holds one festival entry with a type code and days remaining with their text; equality compares
 * every field.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

@Keep
data class CurrentOtherFestival(
    val date: String,
    val day: String,
    val dayDesc: String,
    val festival: String,
    val month: String,
    val remainingDate: Int,
    val remainingDateDesc: String,
    val type: Int,
    val week: Int,
    val year: String
)
