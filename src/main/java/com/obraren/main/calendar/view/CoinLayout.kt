/*
 * Binds coin data to three GoldCoin children by type: coinType 3 goes to cc_q_coin, 4 to
 * cc_normal_coin_1 and 5 to cc_normal_coin_2, and any other type is ignored. Each bound coin gets
 * the activity entrance string and a click callback. That callback forwards the clicked
 * CoinBeanItem to clickCoinCallBack, which the owner sets. updateActivityEntracne changes the
 * entrance on all three coins without touching their data.
 */
package com.obraren.main.calendar.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.obraren.main.R
import com.obraren.main.calendar.bean.CalendarCoinBean
import com.obraren.main.calendar.bean.CoinBeanItem

class CoinLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Listener set by the owner; while it is null, coin clicks are dropped.
     */
    var clickCoinCallBack: ((CoinBeanItem) -> Unit)? = null

    private fun invoke(coinBeanItem: CoinBeanItem) {
        clickCoinCallBack?.invoke(coinBeanItem)
    }

    fun updateActivityEntracne(activityEntrance: String?) {
        findViewById<GoldCoin>(R.id.cc_q_coin).setMActivityEntrance(activityEntrance)
        findViewById<GoldCoin>(R.id.cc_normal_coin_1).setMActivityEntrance(activityEntrance)
        findViewById<GoldCoin>(R.id.cc_normal_coin_2).setMActivityEntrance(activityEntrance)
    }

    /**
     * The bean is read as a list through size and getOrNull, and a null bean leaves all coins
     * unchanged. If several items share a type, the last one wins, because each item overwrites
     * the same view. A coin whose type is absent keeps its previous item.
     */
    fun updateCoin(bean: CalendarCoinBean?, mActivityEntrance: String) {
        bean?.apply {
            for (position in 0 until this.size) {
                val coinBeanItem = this.getOrNull(position)
                when (coinBeanItem?.coinType) {
                    3 -> {
                        findViewById<GoldCoin>(R.id.cc_q_coin).setMActivityEntrance(mActivityEntrance)
                        findViewById<GoldCoin>(R.id.cc_q_coin).setCoinBeanItem(coinBeanItem)
                        findViewById<GoldCoin>(R.id.cc_q_coin).setClickCoinCallBack { invoke(it) }

                    }
                    4 -> {
                        findViewById<GoldCoin>(R.id.cc_normal_coin_1).setMActivityEntrance(mActivityEntrance)
                        findViewById<GoldCoin>(R.id.cc_normal_coin_1).setCoinBeanItem(coinBeanItem)
                        findViewById<GoldCoin>(R.id.cc_normal_coin_1).setClickCoinCallBack { invoke(it) }

                    }
                    5 -> {
                        findViewById<GoldCoin>(R.id.cc_normal_coin_2).setMActivityEntrance(mActivityEntrance)
                        findViewById<GoldCoin>(R.id.cc_normal_coin_2).setCoinBeanItem(coinBeanItem)
                        findViewById<GoldCoin>(R.id.cc_normal_coin_2).setClickCoinCallBack { invoke(it) }
                    }
                }
            }
        }
    }
}
