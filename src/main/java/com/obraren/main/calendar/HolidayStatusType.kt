/*
 * Source-retained IntDef marking a holiday as current (0), past (1) or future (2). Lint checks
 * annotated Int values against these three.
 */
package com.obraren.main.calendar

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(HolidayStatusType.TYPE_NOW, HolidayStatusType.TYPE_PAST, HolidayStatusType.TYPE_FUTURE)
@Retention(AnnotationRetention.SOURCE)
annotation class HolidayStatusType {

    companion object {

        /**
         * 当前节假日
         */
        const val TYPE_NOW = 0

        /**
         * 过去节假日
         */
        const val TYPE_PAST = 1

        /**
         * 未来节假日
         */
        const val TYPE_FUTURE = 2
    }
}
