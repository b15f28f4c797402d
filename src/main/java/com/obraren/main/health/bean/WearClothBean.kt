/*
 * Bundles the rtnCode, rtnMsg and serverDate strings with lists of CodeTime and InfoFlow items.
 */
package com.obraren.main.health.bean

import androidx.annotation.Keep

@Keep
data class WearClothBean(
    val codeTimes: List<CodeTime>,
    val infoFlowList: List<InfoFlow>,
    val rtnCode: String,
    val rtnMsg: String,
    val serverDate: String
)
