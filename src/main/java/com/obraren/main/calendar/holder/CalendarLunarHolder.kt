/*
 * Binds a calendar list row that shows lunar date details and an optional banner ad. Construction
 * gets CalendarViewModel2 from the item's context, observes its calendarBeanLiveData to fill the
 * text views and remember the date's time, and wires a tap on the lunar block to open
 * CalendarDetailActivity for that time. Each bindData call stores the CalendarConfig and then
 * tries loadAd. loadAd reuses one AdWorker per holder and is throttled through lastUpdateTime,
 * which only BannerAdListener.onAdLoaded writes. Taps made before the first LiveData value arrives
 * do nothing, because mDateTime is still null.
 */
package com.obraren.main.calendar.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.jakewharton.rxbinding2.view.RxView
import com.obraren.base.utils.AppConfigStore
import com.obraren.base.utils.AppContextHolder
import com.obraren.base.view.CustomFontTextView
import com.obraren.main.R
import com.obraren.main.calendar.CalendarDetailActivity
import com.obraren.main.calendar.bean.CalendarConfig
import com.obraren.main.calendar.viewmodel.CalendarViewModel2
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.getContextLifeCycleOwner
import com.obraren.main.weather.model.bean.CalendarBean
import com.obraren.main.utils.StringUtils2
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.statistics.StatisticsManager
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class CalendarLunarHolder(itemView: View) : BaseHolder(itemView) {

    companion object {
        /**
         * Minimum gap between ad loads, in milliseconds (60 seconds), compared against
         * SystemClock.elapsedRealtime differences.
         */
        const val AD_TIME_INTERVAL = 60 * 1000L
    }

    /**
     * Written by the LiveData observer and read by HolderClickListener, so it stays null until the
     * view model has published a CalendarBean.
     */
    private var mDateTime: Long? = null
    private var bean: CalendarConfig? = null
    /**
     * Created lazily on the first eligible loadAd and then reused, so later binds call load() on
     * the same worker and container.
     */
    private var mAdWorker: AdWorker? = null
    private var calendarViewModel: CalendarViewModel2? = null

    /**
     * The view model must exist before initObserver runs, otherwise the observe call is skipped
     * through the null-safe chain.
     */
    init {
        initViewModel()
        initView()
        initObserver()
        initListener()
    }

    private fun initListener() {
        itemView.findViewById<ConstraintLayout>(R.id.layout_lundar).setOnClickListener(HolderClickListener(this))
    }

    private fun initObserver() {
        itemView.context?.run {
            val lifecycleOwner = this.getContextLifeCycleOwner()
            // Without a lifecycle owner nothing is observed, so the text views keep their layout
            // values and mDateTime stays null.
            if (lifecycleOwner != null) {
                calendarViewModel?.calendarBeanLiveData?.observe(lifecycleOwner, object : Observer<CalendarBean> {
                    override fun onChanged(bean: CalendarBean?) {
                        bean?.let {
                            mDateTime = bean.dateTime
                            updateView(bean)
                        }
                    }

                })
            }
        }
    }

    private fun initViewModel() {
        itemView.context?.run {
            calendarViewModel = this.createAndroidVM(CalendarViewModel2::class.java)
        }
    }

    /**
     * Elapsed-realtime timestamp of the last successful ad load, set only from
     * BannerAdListener.onAdLoaded; failed loads leave it unchanged, so the next bind may retry.
     */
    private var lastUpdateTime = 0L

    @SuppressLint("CheckResult")
    private fun loadAd() {
        // Inside this block `this` is the CalendarConfig, so adId and activityId come from it and
        // the config is what reaches BannerAdListener.
        bean?.run {
            // Do not reload the ad within AD_TIME_INTERVAL of the last successful load
            if (SystemClock.elapsedRealtime() - lastUpdateTime < AD_TIME_INTERVAL) {
                return
            }
            val auditing = AppConfigStore.getAuditing(AppContextHolder.get().context)
            if (auditing) {
                return
            }
            val mAdContainer = itemView.findViewById<FrameLayout>(R.id.fl_ad00_container)
            if (mAdContainer != null) {
                try {
                    val sceneAdPath = SceneAdPath(mActivityEntrance, activityId)
                    val sceneAdRequest = SceneAdRequest(adId, sceneAdPath)
                    // The worker is bound to the Activity behind the item's context; if none is
                    // found, no worker is made and the load below is a no-op.
                    if (null == mAdWorker) {
                        val pageLifeCycleOwner: Activity? = ActivityUtils.getActivityByContext(itemView.context)
                        if (pageLifeCycleOwner != null) {
                            val adWorkerParams = AdWorkerParams()
                            adWorkerParams.bannerContainer = mAdContainer
                            mAdWorker = AdWorker(pageLifeCycleOwner, sceneAdRequest, adWorkerParams)
                            mAdWorker!!.setAdListener(BannerAdListener(mAdWorker!!, mAdContainer, sceneAdRequest, sceneAdPath, this@CalendarLunarHolder, this))
                        }
                    }
                    // Any exception while building the request or loading is caught and ignored,
                    // so binding the row carries on without an ad.
                    mAdWorker.let { it?.load() }
                } catch (e: Exception) {

                }
            }
        }
    }

    private fun updateView(bean: CalendarBean) {
        itemView.findViewById<CustomFontTextView>(R.id.tv_lunardate)?.text = StringUtils2.appendStrings(bean.lunarMonth, bean.lunarDay)
        // Example: weekOfYear 12 gives "第12周"; the day-of-week line is built the same way from "周"
        // plus dayWeek.
        itemView.findViewById<TextView>(R.id.text_weeekofyear)?.text = StringUtils2.appendStrings("第", bean.weekOfYear.toString(), "周")
        itemView.findViewById<TextView>(R.id.text_weeek_day)?.text = StringUtils2.appendStrings("周", bean.dayWeek.toString())
        itemView.findViewById<TextView>(R.id.text_nongli_year)?.text = bean.lunarYear
        itemView.findViewById<TextView>(R.id.text_nongli_month)?.text = bean.monthInGanZhi
        itemView.findViewById<TextView>(R.id.text_nongli_day)?.text = bean.dayInGanZhi


    }

    /**
     * Data that is not a CalendarConfig leaves the previous bean in place, and loadAd still runs
     * with it, or returns at once if none was ever set.
     */
    override fun bindData(data: Any?, activityEntrance: String) {
        super.bindData(data, activityEntrance)
        if (data is CalendarConfig) {
            bean = data
        }

        loadAd()
    }

    private fun initView() {
    }

    /**
     * Holds the holder so each tap reads the current mDateTime instead of a value captured when
     * the listener was attached.
     */
    private class HolderClickListener : View.OnClickListener {
        val holder: CalendarLunarHolder

        constructor(holder: CalendarLunarHolder) {
            this.holder = holder
        }

        /**
         * Each tap reaches DetailNavigationConsumer directly and carries the time read here at
         * the moment of the tap.
         */
        override fun onClick(view: View) {
            holder.mDateTime?.run {
                    DetailNavigationConsumer(this, this@HolderClickListener, view).accept(view)
            }
        }
    }

    /**
     * Builds and starts the detail screen intent, putting the tapped time as a Date under "mDate"
     * with a fixed activityId and the holder's activity entrance, then records a tracking event.
     */
    private class DetailNavigationConsumer : Consumer<Any> {
        private val listener: HolderClickListener
        private val time: Long
        private val view: View

        constructor(time: Long, listener: HolderClickListener, view: View) {
            this.time = time
            this.listener = listener
            this.view = view
        }

        override fun accept(t: Any?) {
            var intent = Intent(listener.holder.itemView.context, CalendarDetailActivity::class.java)
            val bundle = Bundle()

            bundle.putSerializable("mDate", Date(time))
            intent.putExtra("activityId", "30016")
            intent.putExtra("activityEntrance", listener.holder.mActivityEntrance)
            intent.putExtras(bundle)
            listener.holder.itemView.context.startActivity(intent)
            WeatherSensorUtils.weatherStateJxTrack("禁忌页按钮点击")
        }
    }

    /**
     * Ties one AdWorker to its banner container: a successful load records the time for
     * throttling, clears the container and shows the ad, while show and click events are reported.
     */
    private class BannerAdListener : AdListener {
        private val layout: FrameLayout
        private val adWorker: AdWorker
        private val path: SceneAdPath
        private val request: SceneAdRequest
        private val holder: CalendarLunarHolder
        private val config: CalendarConfig

        constructor(adWork: AdWorker, layout: FrameLayout, sceneAdRequest: SceneAdRequest, path: SceneAdPath, holder: CalendarLunarHolder, config: CalendarConfig) {
            this.adWorker = adWork
            this.layout = layout
            this.request = sceneAdRequest
            this.path = path
            this.holder = holder
            this.config = config
        }

        override fun onAdShowed() {
            super.onAdShowed()
            StatisticsManager.getIns(layout.context).uploadActivityShow(path.activityEntrance, path.activitySource)
        }

        override fun onAdLoaded() {
            holder.lastUpdateTime = SystemClock.elapsedRealtime()
            layout.removeAllViewsInLayout()
            adWorker.show()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            // The click event name embeds the native ad title; if nativeADData is null the title
            // is formatted as the text "null".
            val title = adWorker.nativeADData?.title
            val eventName = String.format("%s按钮点击", title)
            WeatherSensorUtils.weatherStateJxTrack(eventName)
        }

    }
}
