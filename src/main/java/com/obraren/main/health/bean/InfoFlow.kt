/*
 * Holds one feed item immutably, with every field except imageList kept as a string.
 */
package com.obraren.main.health.bean

import androidx.annotation.Keep

@Keep
data class InfoFlow(
    val clickUrl: String,
    val creativeType: String,
    val imageList: List<String>,
    val interactionType: String,
    val isAd: String,
    val msgId: String,
    val msgOrigin: String,
    val source: String,
    val title: String,
    val updateTime: String
)
