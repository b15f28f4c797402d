/*
 * Source-retained IntDef for a gold coin's claim state: 1 claimable, 2 loading, 3 not claimable.
 * Lint flags any other Int where the annotation is applied.
 */
package com.obraren.main.calendar

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(GoldCoinState.STATE_ABLE, GoldCoinState.STATE_DELAY_ABLE, GoldCoinState.STATE_UNABLE)
@Retention(AnnotationRetention.SOURCE)
annotation class GoldCoinState {

    companion object {
        /**
         * 可领取
         */
        const val STATE_ABLE = 1

        /**
         * 加载中
         */
        const val STATE_DELAY_ABLE = 2

        /**
         * 不可领取
         */
        const val STATE_UNABLE = 3
    }

}
