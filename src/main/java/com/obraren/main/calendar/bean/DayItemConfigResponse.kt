/*
 * Immutable set of image URL, link and title for a day item.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

@Keep
data class DayItemConfigResponse(
    val imageUrl: String,
    val jumpUrl: String,
    val title: String
)
