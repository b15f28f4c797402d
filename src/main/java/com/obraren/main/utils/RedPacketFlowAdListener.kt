/*
 * Acts as an ad listener that shows the ad on its AdWorker as soon as loading finishes.
 */
package com.obraren.main.utils

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker

/**
 * 红包信息流弹框广告的回调，加载完成后展示广告
 */
class RedPacketFlowAdListener constructor(private val adWorker : AdWorker) : AdListener(){

    override fun onAdLoaded() {
        adWorker.show()
    }

}
