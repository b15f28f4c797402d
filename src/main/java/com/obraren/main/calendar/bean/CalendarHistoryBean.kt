/*
 * Wraps a single list of HistoryEventByDay items in a data class.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class CalendarHistoryBean(
    val historyEventByDay: List<HistoryEventByDay>
)
