/*
 * Shows a card of ads in a two-column staggered grid, one ad id per cell, and collapses the card
 * to zero height whenever there is nothing to show. bindData checks the audit flag and the
 * CalendarConfig, then hands the config's ad ids to the lazily built adapter, at most once a
 * minute. Each cell binding creates an AdWorker for that cell's container and keeps it in
 * adWorkers keyed by view holder, so the next binding of the same holder destroys it first. A
 * loaded ad stamps lastUpdateTime and expands the card, then either renders a custom layout for
 * style 51 or calls show(). A click clears the stamp so the next bind reloads.
 */
package com.obraren.main.calendar.holder

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.obraren.base.utils.AppConfigStore
import com.obraren.base.utils.AppContextHolder
import com.obraren.base.view.textview.MediumTextView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.utils.ImageLoadUtils
import com.blankj.utilcode.util.LogUtils
import com.obraren.main.R
import com.obraren.main.calendar.bean.CalendarConfig
import com.obraren.main.smartnotify.generateLayoutParams
import com.obraren.base.utils.getDp
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils as ScreenUtils2
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.statistics.StatisticsManager

class CalendarLjHolder(contentView: View) : BaseHolder(contentView) {
    /**
     * Null when the item context does not resolve to an Activity; showItemView then loads no ads,
     * so every cell stays empty.
     */
    private val activity: Activity?

    init {
        activity = ActivityUtils.getActivityByContext(itemView.context)
    }

    private fun initView() {
        itemView.findViewById<RecyclerView>(R.id.cd_lj_recycle)?.apply {
            adapter = mAdapter
            // Two columns, filled vertically.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    override fun bindData(data: Any?, activityEntrance: String) {
        super.bindData(data, activityEntrance)
        try {
            // The safe cast yields null for any other type, and the null check below then hides
            // the card.
            calendarConfig = data as? CalendarConfig
        } catch (e: Exception) {
        }
        // While the audit flag is set, the card is always hidden and no ads are requested.
        if (AppConfigStore.getAuditing(AppContextHolder.get().context)) {        //审核
            hide()
            return
        }
        val calendarConfig = this.calendarConfig ?: kotlin.run {
            hide()
            return
        }
        // The card needs at least two ids; a list with a single id hides it.
        if (calendarConfig.adIds.isNullOrEmpty() || calendarConfig.adIds.size < 2) {
            hide()
            return
        }

        //一分钟内只更新一次
        if (SystemClock.elapsedRealtime() - lastUpdateTime < 1 * 60 * 1000) {
            // Example: an ad loaded at elapsed 100000 ms. A bind at 130000 gives 30000 < 60000 and
            // is skipped, while a bind at 170000 gives 70000 and reloads.
            return
        }
        mAdapter.run {
            setData(calendarConfig.adIds)
        }
    }

    private val mAdapter: BaseRecycleViewAdapter<String> by lazy {
        object : BaseRecycleViewAdapter<String>() {
            override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.calendar_ad_lj_holder_ad_item,
                        parent, false)
                    .let {
                        DialogHelper.ViewHolder(it)
                    }
            }

            override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
                // A position past the end of the data leaves the cell untouched.
                val adId = data.getOrNull(position) ?: return
                val calendarConfig = calendarConfig ?: return
                val adContainer = holder.itemView.findViewById<FrameLayout>(R.id.ad_container)
                val sceneAdPath = SceneAdPath(
                    mActivityEntrance,
                    calendarConfig.activityId
                )

                var adWorker:AdWorker? = null
                // A recycled holder's previous worker is destroyed before a new one replaces it.
                adWorkers.remove(holder)?.destroy()
                if(activity != null && adContainer != null){
                    val sceneAdRequest = SceneAdRequest(adId, sceneAdPath)
                    val adWorkerParams = AdWorkerParams()
                    adWorkerParams.setBannerContainer(adContainer)

                    adWorker = AdWorker(activity, sceneAdRequest, adWorkerParams, object : AdListener() {
                        override fun onAdLoaded() {
                            // adWorker is assigned before load() is called, so here it is normally
                            // set; if it is null, the card is hidden.
                            adWorker?.run {

                                //成功展示了
                                lastUpdateTime = SystemClock.elapsedRealtime()
                                // Qualified so the call cannot bind to the worker that run
                                // supplies as receiver.
                                this@CalendarLjHolder.show()

                                // Clears the previous ad before new content is added.
                                adContainer.removeAllViewsInLayout()

                                StatisticsManager.getIns(itemView.context)
                                    .uploadActivityShow(
                                        sceneAdPath.activityEntrance,
                                        sceneAdPath.activitySource
                                    );
                                Log.e("Nolan", "SplashScreen uploadActivityShow:$sceneAdPath")

                                //自渲染广告特殊处理
                                val succeedLoader = succeedLoader
                                // Style 51 is drawn by loadCustomViewAd from the native data.
                                // Every other style goes to show().
                                if (succeedLoader != null && succeedLoader.adStyle == 51) {
                                    loadCustomViewAd(adContainer, nativeADData, this)
                                } else {
                                    show()
                                }
                            } ?: let {
                                hide()
                            }
                        }

                        override fun onAdShowFailed() {
                            // A container that already shows something keeps the card visible.
                            if (adContainer.childCount == 0) {
                                hide()
                            }
                        }

                        override fun onAdShowed() {

                        }

                        override fun onAdClicked() {
                            // Resetting the stamp lets the next bindData skip the one-minute
                            // throttle.
                            lastUpdateTime = 0
                            WeatherSensorUtils.weatherStateJxTrack(
                                String.format("%s按钮点击", adWorker?.nativeADData?.title)
                            )
                        }

                        override fun onAdFailed(s: String?) {

                        }
                    })

                    adWorker.updateAdPath(sceneAdPath)
                    // Registered before load so that a rebind can always find and destroy it.
                    adWorkers[holder] = adWorker
                    adWorker.load()
                    LogUtils.e("quill", "adid $adId load")
                }
            }

            override fun getAdapterItemId(position: Int): Long {
                // Ids are positions, so they change when the data list changes.
                return position.toLong()
            }
        }
    }

    private var calendarConfig: CalendarConfig? = null
    private var lastUpdateTime = 0L
    private val adWorkers = mutableMapOf<RecyclerView.ViewHolder, AdWorker>()

    /**
     * Must follow the mAdapter declaration, because initializers run in source order and the lazy
     * delegate is still null before its line.
     */
    init {
        // once mAdapter's delegate above is set up
        initView()
    }

    private val totalShowHeight by lazy {
        ResourceUtils.getDimension(R.dimen.calendar_lj_height, getDp(84f))
    }

    /**
     * 改变卡片高度
     */
    private fun changeCalendarHeight(height: Float) {

        // Without existing params, full screen width and the shown height are used.
        val lp = itemView.layoutParams ?: itemView.generateLayoutParams(
            ScreenUtils2.getScreenWidth(),
            totalShowHeight.toInt()
        ) { width, height ->
            RecyclerView.LayoutParams(width, height)
        }
        lp?.height = height.toInt()
        // Reassigning the params makes the view lay itself out again with the new height.
        lp?.let { itemView.layoutParams = it }
    }

    private fun hide() {
        // Collapses the height as well as setting GONE, so the card takes no space in the list.
        changeCalendarHeight(0f)
        itemView.visibility = View.GONE
    }

    private fun show() {
        // Becomes visible first, then gets its height back from totalShowHeight.
        itemView.visibility = View.VISIBLE
        changeCalendarHeight(totalShowHeight)
    }

    private fun loadCustomViewAd(adContainer: ViewGroup, nativeADData: NativeAd<*>?, adWorker: AdWorker?) {
        // No title, or a missing or empty image list, leaves the container empty.
        if (nativeADData == null || TextUtils.isEmpty(nativeADData.title))
            return
        val imageUrls = nativeADData.imageUrlList ?: return

        if (imageUrls.isEmpty())
            return

        //加载Icon和Title
        val context: Context = itemView.context
        // Inflated without a parent, so the container gives the view default params when it is
        // added.
        val view = LayoutInflater.from(context).inflate(R.layout.calendar_ad_lj_holder_layout_item, null)
        val imgUrl = imageUrls.first().toString()
        val title = nativeADData.title
        view.findViewById<MediumTextView>(R.id.cd_lj_item_title)?.apply {
            this.text = title
        }
        view.findViewById<ImageView>(R.id.cd_lj_item_iv)?.apply {
            ImageLoadUtils.loadImageOrGif(itemView.context, this, imgUrl)
        }

        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootView_layout)
        if (rootLayout != null) {
            // Both the root layout and the whole inflated view are handed to the ad data.
            nativeADData.registerView(rootLayout, view)
        }

        LogUtils.d("首页自渲染广告展示成功")
        // The container was emptied in onAdLoaded, so this view is its only child.
        adContainer.addView(view)
    }
}
