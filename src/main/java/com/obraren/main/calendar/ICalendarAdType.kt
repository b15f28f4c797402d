/*
 * Source-retained StringDef naming two ad kinds, normal and Tuia. Each constant's value is the
 * same as its own name.
 */
package com.obraren.main.calendar

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef(ICalendarAdType.TYPE_AD_NORMAL, ICalendarAdType.TYPE_AD_TUIA)
@Retention(AnnotationRetention.SOURCE)
annotation class ICalendarAdType {

    companion object {
        const val TYPE_AD_NORMAL = "TYPE_AD_NORMAL"
        /**
         * 推啊
         */
        const val TYPE_AD_TUIA = "TYPE_AD_TUIA"

    }

}
