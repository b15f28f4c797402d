package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 日历配置项
 */
@Keep
data class CalendarConfig(
        val activityId: String,
        val adId: String,
        val adType: String,
        val id: Int,
        val imageUrl: String,
        val jumpUrl: String,
        val position: String,
        val prdId: String,
        val tab: String,
        val type: String,
        val banners: List<Banner>,
        val adIds: List<String>
)
