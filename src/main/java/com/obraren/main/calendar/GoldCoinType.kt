/*
 * Source-retained IntDef listing seven gold coin kinds numbered 1 to 7: gif box, combined coin
 * with a red packet, Q-style coin, three plain coin variants, and coin with a red packet. Lint
 * rejects other Int values at annotated sites.
 */
package com.obraren.main.calendar

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(GoldCoinType.TYPE_GIF_BOX, GoldCoinType.TYPE_RED_PACKET_COIN,
        GoldCoinType.TYPE_Q_COIN, GoldCoinType.TYPE_NORMAL_COIN_1,
        GoldCoinType.TYPE_NORMAL_COIN_2, GoldCoinType.TYPE_NORMAL_COIN_3,
        GoldCoinType.TYPE_JUMP_RED_PACKET)
@Retention(AnnotationRetention.SOURCE)
annotation class GoldCoinType {

    companion object {

        /**
         * gif宝箱金币
         */
        const val TYPE_GIF_BOX = 1

        /**
         * 合成的金币
         * 包含红包
         */
        const val TYPE_RED_PACKET_COIN = 2

        /**
         * Q版金币
         */
        const val TYPE_Q_COIN = 3

        /**
         * 普通金币
         * 1-3
         */
        const val TYPE_NORMAL_COIN_1 = 4

        /**
         * Values 4, 5 and 6 are the three plain coins described by the doc comment above.
         */
        const val TYPE_NORMAL_COIN_2 = 5

        const val TYPE_NORMAL_COIN_3 = 6

        /**
         * 有红包的金币
         */
        const val TYPE_JUMP_RED_PACKET = 7

    }
}
