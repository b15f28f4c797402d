/*
 * Source-retained IntDef that limits an Int to three festival row kinds: year header 0, divider 1
 * and month-day entry 2.
 */
package com.obraren.main.calendar

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(FestivalHolderType.TYPE_YEAR, FestivalHolderType.TYPE_DIVIDER, FestivalHolderType.TYPE_DATE)
@Retention(AnnotationRetention.SOURCE)
annotation class FestivalHolderType {

    companion object {
        /**
         * 所在年份
         */
        const val TYPE_YEAR = 0

        /**
         * 分割线
         */
        const val TYPE_DIVIDER = 1

        /**
         * 所在月日
         */
        const val TYPE_DATE = 2


    }

}
