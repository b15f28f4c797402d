package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 日历配置
 */
@Keep
data class CalendarConfigBean(
        val calendarConfigList: List<CalendarConfig>,
        val dayItemConfigResponseList: List<DayItemConfigResponse>,
        val calendarCollapse: Boolean
)
