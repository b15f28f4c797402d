package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 日历banner数据类
 */
@Keep
data class Banner(
        val imageUrl: String,
        val jumpUrl: String,
        val bannerName: String
)
