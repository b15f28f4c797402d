package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 其他节日
 */
@Keep
data class OtherFestivalBean(
    val otherFestivals: List<CurrentOtherFestival>
)
