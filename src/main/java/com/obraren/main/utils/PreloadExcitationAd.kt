/*
 * Loads an ad for a gold-coin item through the dialog's mAutoHandleVideoAd and steers the dialog
 * from the JSON status strings the load callback receives. Each status is stored in mAdStatus,
 * which the 5-second timeout later in the same coroutine also reads. If mAdStatus is still 0 at
 * that point, the dialog closes with a load-failure message. Status 1 shows the ad no sooner than
 * 500 ms after spendTime; 2 and 5 close the dialog; 4 reports an activity show; 6 closes the
 * dialog and grants gold.
 */
package com.obraren.main.utils

import com.obraren.business.cocos.feed_display_support.AdLoadCallback
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.statistics.StatisticsManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

fun DialogHelper.RedPacketVideoDialog.preloadExcitationAd(coinBeanItem: DialogHelper.GoldGuideBean, spendTime: Long) {
    mainScope?.launch {
        mAutoHandleVideoAd?.loadAdSdk(
                SceneAdRequest(
                        coinBeanItem.adId.toString(),
                        SceneAdPath(mActivityEntrance, coinBeanItem.activityId)
                ), object : AdLoadCallback {
            override fun call(s: String) {
                try {
                    val obj = JSONObject(s)
                    // optInt gives 0 when "status" is missing, so such a callback leaves the
                    // timeout check able to close the dialog.
                    mAdStatus = obj.optInt("status")
                    when (mAdStatus) {
                        1 -> {
                            mainScope?.launch{
                                // Example: if spendTime was 200 ms ago, the wait is 300 ms more.
                                // If 700 ms have passed, takeIf yields null and the ad shows at
                                // once.
                                val deltaTimestamp = (System.currentTimeMillis()) - spendTime
                                //如果加载广告耗时小于500ms，这里延迟一段时间
                                500L.takeIf { it > deltaTimestamp}
                                    ?.let { delay(it - deltaTimestamp) }
                                showExcitationAd()
                            }
                        }
                        2, 5 -> {
                            closeDialog("加载失败，请重试")
                        }
                        4 -> {
                            //上报活动展示
                            currentActivity?.let {
                                StatisticsManager.getIns(it)
                                        .uploadActivityShow(
                                                mActivityEntrance,
                                                coinBeanItem.activityId
                                        )
                            }
                        }
                        6 -> {
                            closeDialogAndReceiveGold()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
        delay(5000) //超过5秒广告没加载出来直接自动关闭弹框，返回用户广告加载失败
        if (mAdStatus == 0) {
            closeDialog("加载失败，请重试")
        }
    }
}
