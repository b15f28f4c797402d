/*
 * Source-retained StringDef of nine calendar list row kinds: banner, history of today, statutory
 * holiday prediction, calendar body, jump text, lunar, two ad kinds and Murphy news. The values
 * are plain strings compared by content, so each must stay distinct.
 */
package com.obraren.main.calendar

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef(ICalendarHolderType.TYPE_CALENDAR_BANNER, ICalendarHolderType.TYPE_CALENDAR_HISTORY,ICalendarHolderType.TYPE_CALENDAR_HOLIDAY_PREDICT,
        ICalendarHolderType.TYPE_CALENDAR, ICalendarHolderType.TYPE_CALENDAR_JUMP, ICalendarHolderType.TYPE_CALENDAR_LUNAR,
        ICalendarHolderType.TYPE_CALENDAR_AD, ICalendarHolderType.TYPE_MURPHY_NEWS, ICalendarHolderType.TYPE_CALENDAR_AD_LJ)
@Retention(AnnotationRetention.SOURCE)
annotation class ICalendarHolderType {


    /**
     * The values follow no single pattern. Most drop the TYPE_ prefix,
     * TYPE_CALENDAR_HOLIDAY_PREDICT keeps it, TYPE_CALENDAR_JUMP maps to "CALENDAR_ACTIVITY_JUMP",
     * and TYPE_CALENDAR_AD is just "AD". Always compare against the constants, not against their
     * names.
     */
    companion object {
        /**
         * 日历banner
         */
        const val TYPE_CALENDAR_BANNER = "CALENDAR_BANNER"
        /**
         * 历史上的今天
         */
        const val TYPE_CALENDAR_HISTORY = "CALENDAR_HISTORY"

        /**
         * 法定节假日预测
         */
        const val TYPE_CALENDAR_HOLIDAY_PREDICT = "TYPE_CALENDAR_HOLIDAY_PREDICT"

        /**
         * 日历标题,日曆內容
         */
        const val TYPE_CALENDAR = "CALENDAR"

        /**
         * 文案跳转 & 提醒文案
         */
        const val TYPE_CALENDAR_JUMP = "CALENDAR_ACTIVITY_JUMP"

        /**
         * 农历
         */
        const val TYPE_CALENDAR_LUNAR = "CALENDAR_LUNAR"

        /**
         * 推啊广告
         */
        const val TYPE_CALENDAR_AD = "AD"
        /**
         * 蓝鲸广告
         */
        const val TYPE_CALENDAR_AD_LJ = "AD_LJ"
        /**
         * Murphy 新闻
         */
        const val TYPE_MURPHY_NEWS = "MURPHY_NEWS"

    }
}
