/*
 * Immutable coin-reward entry holding counts, type and status codes, a countdown in milliseconds,
 * two ad ids and link strings.
 */
package com.obraren.main.calendar.bean

import androidx.annotation.Keep

@Keep
data class CoinBeanItem(
    val coinCount: Int,
    val coinType: Int,
    val countDownMs: Long,
    val infoFlowAdId: Int,
    val remark: String,
    val rewardedAdId: Int,
    val status: Int,
    val supportDouble: Boolean,
    val activityId: String,
    val jumpUrl: String,
    val iconUrl: String
)
