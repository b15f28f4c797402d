/*
 * Binds the "mine" page list, where both item types inflate the same layout. Type 1 fills in a
 * title and icon. Type 2 turns the item view into an ad container, loaded by an AdWorker that is
 * kept per view holder. Every bind of an item with a title also sends a list-show tracking event,
 * and ad items add their own SDK show and click events.
 */
package com.obraren.main.mine.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.business.utils.ImageLoadUtils
import com.obraren.main.R
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.main.weather.model.bean.MinePageConfigBean
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener
import com.obraren.sceneadsdk.adcore.ad.view.style.MineAdItemRender
import com.obraren.sceneadsdk.adcore.ad.view.style.StyleRenderFactory
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.statistics.StatisticsManager

class MineListAdapter(data: List<MinePageConfigBean.CommonListBean>?) : BaseMultiItemQuickAdapter<MinePageConfigBean.CommonListBean, BaseViewHolder>(data) {

    /**
     * The item type is the bean's own type value, as BaseMultiItemQuickAdapter requires, and types
     * 1 and 2 share one layout.
     */
    init {
        //普通样式
        addItemType(1, R.layout.layout_mine_ad_item)
        //广告样式
        addItemType(2, R.layout.layout_mine_ad_item)

    }

    /**
     * This map holds one live AdWorker per holder, so a rebind can destroy the old worker and late
     * callbacks can be checked against the current one.
     */
    private val adWorkers = HashMap<BaseViewHolder, AdWorker>()

    private fun loadZhiKeAd(helper: BaseViewHolder, bean: MinePageConfigBean.CommonListBean?) {
        val path = SceneAdPath("40010", "30003")
        // An activity-show statistic is uploaded on every bind, not once per item.
        StatisticsManager.getIns(helper.itemView.context).uploadActivityShow(path.activityEntrance, path.activitySource)
        // The item view's context must be an Activity and its root a ViewGroup, or these casts
        // throw. Every bind destroys the holder's previous AdWorker and loads a new one.
        adWorkers.remove(helper)?.destroy()
        val adWorker = AdWorker(
                (helper.itemView.context) as Activity, SceneAdRequest(bean?.adId, path),
                AdWorkerParams().apply {
                    bannerContainer = helper.itemView as ViewGroup
                    setCusStyleRenderFactory(object : StyleRenderFactory {
                        // Each native ad the worker renders gets a MineAdItemRender built on the
                        // container passed in.
                        override fun getNativeAdRender(pos: Int, context: Context, container: ViewGroup, ad: NativeAd<*>): MineAdItemRender {
                            return MineAdItemRender(context, container)
                        }
                    })
                }
        )
        adWorker.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                val trackMap = HashMap<String, Any>()
                bean?.title?.let {
                    trackMap["wodelist_name"] = it
                    WeatherSensorUtils.weatherStateJxTrackWithParams("底部list点击_SDK",trackMap)
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // If the holder was rebound while this load was in flight, the map now holds a
                // newer worker, and this result is dropped.
                if (adWorkers[helper] !== adWorker) return
                (helper.itemView as ViewGroup).removeAllViews()
                adWorker.show()
            }

            override fun onAdShowed() {
                super.onAdShowed()
                val trackMap = HashMap<String, Any>()
                bean?.title?.let {
                    trackMap["wodelist_name"] = it
                    WeatherSensorUtils.weatherStateJxTrackWithParams("底部list展示_SDK", trackMap)
                }
            }
        })
        // The worker is registered before load() so the identity check in onAdLoaded matches it.
        adWorkers[helper] = adWorker
        adWorker.load()
    }

    override fun convert(helper: BaseViewHolder, item: MinePageConfigBean.CommonListBean?) {
        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.item_tv_title, item?.title)
                ImageLoadUtils.loadImageOrGif(mContext, helper.getView<ImageView>(R.id.item_iv_icon), item?.imageUrl)
            }
            2 -> {
                loadZhiKeAd(helper, item)
            }
        }
        // This runs for both types, so an ad item with a title also sends the plain list-show
        // event.
        item?.title?.let {
            val trackMap = HashMap<String, Any>()
            trackMap["wodelist_name"] = it
            WeatherSensorUtils.weatherStateJxTrackWithParams("底部list展示", trackMap)
        }

    }
}
