/*
 * Source-retained IntDef for holiday categories: solar term 1, statutory holiday 2, other festival
 * 3. These values start at 1, while HolidayStatusType and FestivalHolderType start at 0.
 */
package com.obraren.main.calendar

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(HolidayType.TYPE_SOLAR_TERM, HolidayType.TYPE_STATUTORY, HolidayType.TYPE_OTHER_FESTIVAL)
@Retention(AnnotationRetention.SOURCE)
annotation class HolidayType {

    companion object {

        /**
         * 节气
         */
        const val TYPE_SOLAR_TERM = 1

        /**
         * 法定节假日
         */
        const val TYPE_STATUTORY = 2

        /**
         * 其他节日
         */
        const val TYPE_OTHER_FESTIVAL = 3
    }

}
