package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 对某一天的节假日说明
 */
@Keep
data class UndoDayStatutoryHoliday(
        val day: String,

        /**
         * 这个节假日从哪天结束放假
         */
        val endDay: String,

        /**
         * 工作日还是休息日
         */
        val heaven: Int,

        /**
         * 节假日描述
         */
        val holidayDesc: String,

        /**
         * 节假日名称拼接
         */
        val holidayName: String,

        val month: String,

        /**
         * 距离放假时间，单位：天
         */
        val remainingDate: Int,

        /**
         * 距离放假时间描述
         */
        val remainingDateDesc: String,

        /**
         * 节假日放假描述
         */
        val restDesc: String,

        /**
         * 这个节假日从哪天开始放假
         */
        val startDay: String,

        /**
         * 星期
         */
        val week: Int,

        val year: String)
