/*
 * Converts between formatted date strings and millisecond timestamps with SimpleDateFormat in the
 * US locale, and compares two timestamps by calendar day. Failures return 0L or an empty string
 * instead of throwing, and isSameDay counts on that empty-string result to report false.
 */
package com.obraren.main.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils2 {
    //毫秒
    const val SECOND = 1000L
    const val MINUTE = 60 * SECOND
    const val HOUR = 60 * MINUTE
    /**
     * DAY works out to 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    const val DAY = 24 * HOUR

    /**
     * 日期格式字符串转换成时间戳
     */
    fun dateToStamp(time: String, type: String): Long {
        return try {
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between threads.
            val simpleDateFormat = SimpleDateFormat(type, Locale.US)
            val date = simpleDateFormat.parse(time)
            date.time
        } catch (e: Exception) {
            // An unparsable string or a bad pattern both yield 0L.
            0L
        }
    }

    /**
     * 将时间戳转换为时间
     * @param type 格式，如 yyyy-MM-dd HH:mm:ss
     */
    fun stampToDate(stamp: Long, type: String): String {
        return try {
            val simpleDateFormat = SimpleDateFormat(type, Locale.US)
            simpleDateFormat.format(Date(stamp))
        }catch (e : Exception){
            ""
        }

    }

    //判断是否是同一天
    fun isSameDay(stamp1 : Long, stamp2 : Long = System.currentTimeMillis()) : Boolean {
        return try {
            // SimpleDateFormat uses the default time zone, so "same day" means the same date in
            // device local time.
            val s1 = stampToDate(stamp1, "yyyy-MM-dd")
            val s2 = stampToDate(stamp2, "yyyy-MM-dd")
            (s1.isNotEmpty() && s2.isNotEmpty() && s1 == s2)
        }catch (e : Exception){
            false
        }
    }


}
