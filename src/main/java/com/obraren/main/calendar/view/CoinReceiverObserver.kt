/*
 * Reacts to pairs posted on the view model's calendarReceiverCoinBean, made of a response bean and
 * the item it belongs to. The bound GoldCoin acts only when the item's coinType matches its own
 * and the response is non-null. It then hides itself, releases its ad worker, shows the shared
 * dialog, logs a display label and passes the entrance and pair to the dialog.
 */
package com.obraren.main.calendar.view

import android.view.View
import androidx.lifecycle.Observer
import com.obraren.main.calendar.bean.CalendarReceiverCoinBean
import com.obraren.main.calendar.bean.CoinBeanItem
import com.obraren.main.calendar.viewmodel.CalendarViewModel2
import com.obraren.main.smartnotify.getContextFragmentManager
import com.obraren.main.utils.WeatherSensorUtils
import kotlin.Pair

/** 领取了奖励金币 */
class CoinReceiverObserver(
    private val model: CalendarViewModel2,
    private val coin: GoldCoin
) : Observer<Pair<CalendarReceiverCoinBean?, CoinBeanItem>> {
    override fun onChanged(result: Pair<CalendarReceiverCoinBean?, CoinBeanItem>?) {
        val originCoinBean = coin.getCoinBeanItem() ?: return
        if (result != null && originCoinBean.coinType == result.second?.coinType) {
            val data = result.first
            if (data == null) return

            // The coin stays hidden until a later updateView sees status 1 again.
            coin.visibility = View.GONE
            coin.releaseAd()
            val fragmentManager = coin.context.getContextFragmentManager()
            fragmentManager?.run {
                // The tag includes the coin type, so coins of different types show the dialog
                // under distinct tags.
                coin.goldCoinDialog.show(this, "goldCoin" + originCoinBean.coinType)

                // 自动触发展示事件
                WeatherSensorUtils.weatherStateJxTrack(
                    when (originCoinBean.coinType) {
                        1 -> "右上方礼品icon弹窗展示"
                        2 -> "红包悬浮金币弹窗展示"
                        3 -> "问号悬浮金币弹窗展示"
                        7 -> "主页悬浮红包icon弹窗展示"
                        else -> "普通悬浮金币" + originCoinBean.coinType + "弹窗展示"
                    }
                )

            }
            // These fields are set after show() is called, and are still set when no fragment
            // manager was found and no dialog appeared.
            coin.goldCoinDialog.mActivityEntrance = coin.getMActivityEntrance()
            coin.goldCoinDialog.calendarReceiverCoinBean = result
        }
    }
}
