package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 某天的历史事件
 */
@Keep
data class HistoryEventByDay(
    val day: String,
    val desc: String,
    val id: Int,
    val title: String,
    val year: String
)
