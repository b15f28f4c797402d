package com.obraren.main.calendar.bean

import androidx.annotation.Keep

/**
 * 日历金币信息列表
 */
@Keep
class CalendarCoinBean : ArrayList<CoinBeanItem>()
