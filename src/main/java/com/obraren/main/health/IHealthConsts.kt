package com.obraren.main.health

import androidx.annotation.Keep

/**
 * 健康模块的一些常量
 */
@Keep
object IHealthConsts {

	/*------------------喝水------------------*/


    /**
     * 获取饮水提醒的文案
     */
    const val HEALTH_DRINK_WATER_DRESS_NEWS = "/api/drinkWater/dressNews"

	/*------------------喝水------------------*/


	/*------------------日历------------------*/

    /**
     * 日历配置
     */
    const val CALENDAR_CONFIG = "/api/floatingCoin/getCalendarConfig"

    /**
     * 领取日历浮币
     */
    const val CALENDAR_COIN_RECEIVER = "/api/floatingCoin/receiverFloatingCoin"

    /**
     * 领取日历双倍浮币
     */
    const val CALENDAR_DOUBLE_COIN_RECEIVER = "/api/floatingCoin/doubleFloatingCoin"

    /**
     * 获取日历浮币配置信息
     */
    const val CALENDAR_COIN_CONFIG = "/api/floatingCoin/queryFloatingCoin"

    /**
     * 获取预测放假
     */
    const val CALENDAR_HOLIDAY_PREDICT_DAY = "/api/history/getPreHoliday"

    /**
     * 获取历史事件
     */
    const val CALENDAR_HISTORY_DAY = "/api/history/getDayHistoryEventByDay"

    /**
     * 获取二十四节气
     */
    const val CALENDAR_SOLAR_TERMS_DAY = "/api/history/getSolarTerms"

    /**
     * 获取国家法定假
     */
    const val CALENDAR_STATUTORY_HOLIDAY_DAY = "/api/history/getStatutoryHolidays"

    /**
     * 获取其他节假日
     */
    const val CALENDAR_OTHER_FESTIVAL_DAY = "/api/history/getOtherFestival"

	/*------------------日历------------------*/

}
