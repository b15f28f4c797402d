/*
 * Converts between epoch-millisecond timestamps and formatted date strings using SimpleDateFormat
 * with Locale.US in the default time zone. It compares days by formatting both timestamps as
 * yyyy-MM-dd, and failures become fallback values instead of exceptions.
 */
package com.obraren.business.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils2 {

    /**
     * Durations in milliseconds, e.g. DAY = 24 × 3,600,000.
     */
    const val SECOND = 1000L
    const val MINUTE = 60000L
    const val HOUR = 3600000L
    const val DAY = 86400000L

    /*** 将 type 格式的时间转换为时间戳，失败时返回 0* @param time* @return*/
    fun dateToStamp(time: String, type: String): Long {
        try{
            val simpleDateFormat = SimpleDateFormat(type, Locale.US)
            val date = simpleDateFormat.parse(time)
            return date.time
        }catch (e: Exception){
            // Unparseable text or an invalid pattern yields 0.
            return 0L
        }

    }

    /*** 指定时间是否是同一天* @param time* @param otherTime* @return*/
    fun isSameDay(time: Long, otherTime: Long = System.currentTimeMillis()): Boolean {
        return try{
            val sequence = stampToDate(time, "yyyy-MM-dd")
            val otherSequence = stampToDate(otherTime, "yyyy-MM-dd")
            // An empty string signals a formatting failure, so two failures do not count as the
            // same day.
            sequence.isNotEmpty() && otherSequence.isNotEmpty() && sequence == otherSequence
        }catch (e: Exception){
            false
        }
    }

    /*** 将时间戳转为指定格式* @param time 时间戳* @return*/
    fun stampToDate(time: Long, type: String): String {
        return try{
            val date: String
            val simpleDateFormat = SimpleDateFormat(type, Locale.US)
            val lt = time
            val date1 = Date(lt)
            date = simpleDateFormat.format(date1)
            date
        }catch (e: Exception){
            ""
        }
    }
}
