package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * @desc:领取金币之后返回的数据
 */
@Keep
data class CalendarReceiverCoinBean(
        val coinCount: Int,
        val supportDouble: Boolean,
        val userCoinCount: Int
)
