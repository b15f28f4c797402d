/*
 * Reacts to coin clicks posted on the shared click LiveData. Each instance is bound to one
 * GoldCoin and acts only when the clicked item's coinType equals that coin's own item's coinType,
 * so many coins can observe one stream. It logs a tracking label, then shows the ad, opens the
 * item's jump URL, or asks the coin to claim.
 */
package com.obraren.main.calendar.view

import androidx.lifecycle.Observer
import com.obraren.base.utils.AppContextHolder
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils
import com.obraren.business.utils.RouterNavigator
import com.obraren.main.calendar.bean.CoinBeanItem
import com.obraren.main.calendar.viewmodel.CalendarViewModel2
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath

/**
 * 处理点击事件
 */
class CoinClickObserver(
    private val model: CalendarViewModel2,
    private val coin: GoldCoin
) : Observer<CoinBeanItem?> {
    override fun onChanged(result: CoinBeanItem?) {
        if (result == null) return
        val originCoinBean = coin.getCoinBeanItem()
        if (originCoinBean == null) return

        // Matching is by coinType alone, so every coin holding that type reacts to the same click.
        if (originCoinBean.coinType == result.coinType) {
            // 自动触发展示事件
            WeatherSensorUtils.weatherStateJxTrack(
                when (result.coinType) {
                    1 -> "右上方礼品icon点击"
                    2 -> "红包悬浮金币点击"
                    3 -> "问号悬浮金币点击"
                    7 -> "主页悬浮红包icon点击"
                    else -> "普通悬浮金币" + result.coinType + "点击"
                }
            )
            // Types 1 and 3 show the ad, type 7 navigates, and any other type claims the coin
            // directly.
            when (result.coinType) {
                1,3 -> coin.showAd(result)
                7 -> {
                    val jumpUrlWithAd: String =
                        AdPathUrlUtils.insertAdPathToUrl(result.jumpUrl, SceneAdPath(coin.getMActivityEntrance()))
                    // Navigation is skipped when the holder has no context.
                    AppContextHolder.get().context?.let {
                        RouterNavigator.navigation(jumpUrlWithAd, it)
                    }
                }
                else -> coin.receiveCoin(result)
            }
        }
    }
}
