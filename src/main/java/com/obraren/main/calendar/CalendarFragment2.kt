/*
 * Shows a calendar tab: a vertical list of cards from CalendarAdapter, a header bar that changes
 * with scrolling, a coin boat and a gold red packet entrance, and a bottom floating ad.
 * lazyFetchData builds the views, LiveData observers and listeners, then asks the two view models
 * (made in onActivityCreated) to load data. Their results fill the weather title, the background
 * and the adapter. The sticky InitCalendarAdEvent starts the timed ad refresh and sets
 * showInsertAd, which updateActionScroll then checks for every scroll step. mDy carries the summed
 * scroll offset between scroll callbacks.
 */
package com.obraren.main.calendar

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obraren.base.utils.AppConfigStore
import com.obraren.base.utils.AppContextHolder
import com.obraren.base.utils.ToastUtils
import com.obraren.base.view.textview.MediumTextView
import com.obraren.business.fragment.LayoutBaseFragment
import com.obraren.business.utils.ImageLoadUtils
import com.blankj.utilcode.util.LogUtils
import com.obraren.business.view.MarqueeTextView
import com.obraren.main.R
import com.obraren.main.calendar.adapter.CalendarAdapter
import com.obraren.main.calendar.viewmodel.CalendarHolidayViewModel
import com.obraren.main.calendar.viewmodel.CalendarViewModel2
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.getDp
import com.obraren.main.utils.StringUtils2
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.main.weather.holder.MurphyNewsHolder
import com.obraren.main.weather.view.CalendarCoinBoatLayout
import com.obraren.main.weather.view.GoldRedPacketView
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener
import com.obraren.sceneadsdk.adcore.ad.view.RoundImageView
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.statistics.StatisticsManager
import com.obraren.sceneadsdk.statistics.support.FragmentUpdateListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InitCalendarAdEvent
import io.reactivex.schedulers.Schedulers
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener as RefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/calendar/CalendarFragment2")
class CalendarFragment2 : LayoutBaseFragment(), FragmentUpdateListener {

    companion object {

        fun newInstance(): CalendarFragment2 {

            return CalendarFragment2()
        }

    }

    /**
     * Read once when the fragment object is constructed, so AppContextHolder must already hold a
     * context by then; a city changed later is not picked up by this instance.
     */
    private val cityCode = AppConfigStore.getCityCode(AppContextHolder.get().context)

    private val cityName = AppConfigStore.getCity(AppContextHolder.get().context)

    private var mAdapter: CalendarAdapter? = null

    /**
     * Sum of the vertical scroll deltas since the list was last at its top, fed to
     * updateActionScroll; reset to 0 whenever the list cannot scroll further up.
     */
    private var mDy = 0

    private var calendarViewModel: CalendarViewModel2? = null

    private var calendarHolidayViewModel: CalendarHolidayViewModel? = null

    /**
     * Starts at "40022" and is replaced by onTabSelect with the selected path's entrance unless
     * that entrance is "00000"; it is passed to the adapter and used in the bottom ad's path.
     */
    private var mActivityEntrance: String? = "40022"

    /**
     * False until InitCalendarAdEvent arrives; while false, updateActionScroll keeps the coin boat
     * and red packet hidden on every scroll.
     */
    private var showInsertAd = false

    /**
     * Subscription of the refresh timer, kept so onDestroy can stop further ad loads.
     */
    private var mBottomFloatAdDisposable: Disposable? = null

    /**
     * Built on the first timer tick and reused on later ticks, which only update its path before
     * loading again.
     */
    private var mBottomFloatAdWorker: AdWorker? = null

    /**
     * Divisor for the scroll-to-alpha ratio in updateActionScroll; a smaller value makes the bar
     * turn opaque after less scrolling.
     */
    private val calendarBarDefaultHeight = 150.getDp()

    /**
     * Falls back to a fresh SceneAdPath's entrance only when mActivityEntrance is null, for
     * example after onTabSelect stored a null entrance.
     */
    val activityEntrance: String?
        get() = mActivityEntrance ?: SceneAdPath().activityEntrance

    override fun layoutResID() = R.layout.layout_calendar_fragment

    /**
     * Order matters: initView creates mAdapter before the observers can hand it data, listeners
     * need the inflated view, and getData runs once observers are attached so its results reach
     * them.
     */
    override fun lazyFetchData() {
        initActionBar()
        initView()
        initObserve()
        initListener()
        getData()

        // Registered once the tab's cards exist; InitCalendarAdEvent is sticky, so a tab made
        // after the main page posted it still gets it here.
        EventBus.getDefault().register(this)
    }

    /**
     * View models are created only when a context is available; if they stay null, every
     * calendarViewModel?./calendarHolidayViewModel? call in getData and initObserve does nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        calendarViewModel = context?.let { it.createAndroidVM(CalendarViewModel2::class.java) }
        calendarHolidayViewModel =
            context?.let { it.createAndroidVM(CalendarHolidayViewModel::class.java) }
    }

    /**
     * Releases the red packet view while the fragment's view still exists, before the base class
     * tears it down.
     */
    override fun onDestroyView() {
        view?.findViewById<GoldRedPacketView>(R.id.calendar_gold_red_packet)?.release()
        super.onDestroyView()
    }

    /**
     * Unregistering and disposing here stops further sticky-event handling and timer ticks, both
     * of which call requireView and would throw once the view is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
        mBottomFloatAdDisposable?.dispose()
        mBottomFloatAdDisposable = null

        // the fragment's view is normally already gone at this point
        val giftView = view?.findViewById<GoldRedPacketView>(R.id.calendar_gold_red_packet)
        giftView?.release()
    }

    /**
     * Keeps the latest entrance from tab selection and pushes it to the adapter; a null entrance
     * is sent to the adapter as an empty string. Later bottom ad loads pick it up through
     * activityEntrance.
     */
    override fun onTabSelect(currentSourcePath: SceneAdPath, isSourcePathChanged: Boolean) {
        LogUtils.i(
            "pwt",
            "CommonWeb fragment selected and is page change :$isSourcePathChanged path : $currentSourcePath"
        )

        if ("00000" != currentSourcePath.activityEntrance) {
            mActivityEntrance = currentSourcePath.activityEntrance
            mAdapter?.updateActivityEntrance(mActivityEntrance ?: "")
        }
    }

    /**
     * Runs on the first lazy fetch and on every pull-to-refresh, so each refresh reloads weather,
     * calendar configs, history days and pre-holidays and re-initialises the coin boat. With no
     * stored city code it uses "440100".
     */
    private fun getData() {
        val cityCode = if (cityCode.isNullOrEmpty()) "440100" else cityCode
        calendarViewModel?.fetchConfig(cityCode)
        calendarViewModel?.loadCalendarConfigs()
        calendarHolidayViewModel?.loadHistoryDays()
        calendarHolidayViewModel?.getPreHolidays()

        // The coin boat layout is looked up in this fragment's view (the weather tab's boat has the same id).
        view?.findViewById<CalendarCoinBoatLayout>(R.id.coin_boat_layout)?.apply {
            // With no attached activity this returns from getData itself, so getEntranceConfig is
            // skipped too.
            init(activity ?: return)
            getEntranceConfig()
        }

    }

    private fun initActionBar() {
        val currentTime = System.currentTimeMillis()
        val date = Date(currentTime)
    }

    /**
     * The interval's first tick comes at once (initial delay 0) and then every configured number
     * of milliseconds; ticks are delivered on the main thread because initBottomFloatAd touches
     * views. Errors and completion are ignored, so a failed timer just stops refreshing.
     */
    private fun refreshBottomFloatAd() {
        // periodically reloads the bottom floating ad
        Observable.interval(
            0L,
            AppConfigStore.getWeatherFloatAdRefreshTime(AppContextHolder.get().context),
            TimeUnit.MILLISECONDS
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                io.reactivex.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Stored as soon as the subscription starts so onDestroy can dispose it even
                    // before the first tick has run.
                    mBottomFloatAdDisposable = d
                }

                override fun onNext(aLong: Long) {
                    LogUtils.d("harbor", "RxJava定时循环任务次数：", aLong)
                    initBottomFloatAd()
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Does nothing while the app is flagged as auditing or the activity is gone; otherwise it
     * makes the container visible and loads an ad into it. The first call builds the worker with
     * the container as banner host and attaches the listener; later calls only swap in a path
     * built from the current entrance.
     */
    private fun initBottomFloatAd() {
        val act = activity
        val isAuditing = AppConfigStore.getAuditing(AppContextHolder.get().context)
        val bottomFloatAdLayout = requireView().findViewById<FrameLayout>(R.id.fl_bottom_float_ad_layout)
        if (!isAuditing && act != null && bottomFloatAdLayout != null) {
            bottomFloatAdLayout.visibility = View.VISIBLE

            // Pairs the current entrance with the fixed source "30030", so a tab switch between
            // ticks changes the path used on the next load.
            val sceneAdPath =
                SceneAdPath(activityEntrance, "30030")
            if (mBottomFloatAdWorker != null) {
                mBottomFloatAdWorker!!.updateAdPath(sceneAdPath)
            } else {
                val sceneAdRequest =
                    SceneAdRequest(
                        AppConfigStore.getWeatherFloatAdId(act),
                        sceneAdPath
                    )
                val adWorkerParams = AdWorkerParams()
                adWorkerParams.bannerContainer = bottomFloatAdLayout
                mBottomFloatAdWorker = AdWorker(act, sceneAdRequest, adWorkerParams)
                val simpleBottomFloatAdListener: AdListener = BottomFloatAdListener(
                    mBottomFloatAdWorker!!, this, bottomFloatAdLayout, sceneAdPath
                )
                mBottomFloatAdWorker!!.setAdListener(simpleBottomFloatAdListener)
            }
            mBottomFloatAdWorker!!.load()
        }
    }

    /**
     * Decides how a loaded bottom ad is rendered and reports its show. The path is the one
     * captured when the worker was first built; updateAdPath on later ticks does not change it, so
     * show statistics keep that first entrance and source.
     */
    class BottomFloatAdListener internal constructor(
        private val adWorker: AdWorker, private val fragment: CalendarFragment2,
        private val layout: FrameLayout, private val path: SceneAdPath
    ) : AdListener() {

        override fun onAdFailed(errMsg: String?) {
            super.onAdFailed(errMsg)
        }

        /**
         * For ad style 51 the container is emptied and the native data is drawn with the
         * fragment's own layout through loadCustomViewAd; if that data is null the method returns
         * and the container stays empty. Any other style is rendered by the worker itself into the
         * banner container.
         */
        override fun onAdLoaded() {
            val succeedLoader = adWorker.succeedLoader
            // style 51 is rendered with the fragment's own float ad layout
            if (succeedLoader != null && succeedLoader.adStyle == 51) {
                layout.removeAllViews()
                val nativeADData = adWorker.nativeADData
                fragment.loadCustomViewAd(nativeADData ?: return)
            } else {
                adWorker.show()
            }
        }

        override fun onAdShowFailed() {
            super.onAdShowFailed()
        }

        /**
         * Uploads a show event with the entrance and source of the captured path.
         */
        override fun onAdShowed() {
            super.onAdShowed()
            StatisticsManager.getIns(fragment.context).uploadActivityShow(path.activityEntrance, path.activitySource)
        }
    }

    /**
     * Pull-to-refresh starts disabled and is only enabled when a scroll ends with the list at its
     * top, so a downward drag inside the list scrolls the cards instead of starting a refresh.
     */
    private fun initListener() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.calendar_refreshLayout)
        refreshLayout.setEnableRefresh(false)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.calendar_content_recycler)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(-1)) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.calendar_refreshLayout).setEnableRefresh(true)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.calendar_refreshLayout).setEnableRefresh(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!recyclerView.canScrollVertically(-1)) {

                }
            }
        })

        // Never consumes touches (always returns false); it only acts when the last item is a
        // MurphyNewsHolder on screen. When that item is fully visible, a touch inside its nested
        // scroll area disallows the list's intercept so the news list scrolls by itself, and the
        // header switches to news mode with back button, news title and white bar. Otherwise the
        // date title is shown again.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                val recycler = requireView().findViewById<RecyclerView>(R.id.calendar_content_recycler)
                val layoutManager = recycler.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val itemCount = layoutManager.itemCount
                    val lastItemPosition = itemCount - 1
                    // Returns null while the last item is not laid out, so nothing changes until
                    // it scrolls into view.
                    val child = layoutManager.findViewByPosition(lastItemPosition)
                    if (child != null) {
                        val viewHolder = rv.getChildViewHolder(child)
                        // the news list is the last item; let it handle touches once fully shown
                        if (viewHolder is MurphyNewsHolder) {
                            if (layoutManager.findLastCompletelyVisibleItemPosition() == lastItemPosition) {
                                val isTouchNsv: Boolean = viewHolder.isTouchNsv(event.rawX, event.rawY)
                                rv.requestDisallowInterceptTouchEvent(isTouchNsv)

                                requireView().findViewById<TextView>(R.id.tv_back).visibility =
                                    View.VISIBLE
                                requireView().findViewById<MediumTextView>(R.id.calendar_tv_zx_title)?.visibility =
                                    View.VISIBLE
                                requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title2)?.visibility =
                                    View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.calendar_bar_layout)
                                    .setBackgroundColor(Color.WHITE)

                            } else {
                                requireView().findViewById<TextView>(R.id.tv_back).visibility =
                                    View.GONE
                                requireView().findViewById<MediumTextView>(R.id.calendar_tv_zx_title)?.visibility =
                                    View.GONE
                                requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title2)?.visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }

                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Returns to the top of the list and restores the header: back button and news title
        // hidden, bar background transparent, then records the click.
        requireView().findViewById<TextView>(R.id.tv_back).apply {
            setOnClickListener {
                requireView().findViewById<RecyclerView>(R.id.calendar_content_recycler)
                    .scrollToPosition(0)
                val currentTime = System.currentTimeMillis()
                val date = Date(currentTime)
                requireView().findViewById<TextView>(R.id.tv_back).visibility = View.GONE
                requireView().findViewById<MediumTextView>(R.id.calendar_tv_zx_title)?.visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.calendar_bar_layout)
                    .setBackgroundColor(Color.TRANSPARENT)

                WeatherSensorUtils.weatherStateJxTrack("日历页底部资讯点击返回")
            }
        }

        // Feeds the header fade; the offset is reset at the top before adding this delta, so drift
        // from skipped callbacks cannot build up across scrolls.
        requireView().findViewById<RecyclerView>(R.id.calendar_content_recycler).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!recyclerView.canScrollVertically(-1)) {
                    mDy = 0
                }

                mDy += dy
                LogUtils.d("Ned", "onScrolled:", "mDy", mDy)
                updateActionScroll(mDy)

            }
        })
    }

    /**
     * Maps scroll offset to header state: alpha = dy × 0.5 / calendarBarDefaultHeight. With a
     * height of 300, dy = 300 gives 0.5 and alphaTemp 127, so the weather title stays; dy = 306
     * gives 0.51 and 130, so the date title shows; dy = 600 gives 255, a fully opaque bar.
     */
    private fun updateActionScroll(dy: Int) {
        // fades the bar in and the floating entrances out as the list scrolls
        val alpha = dy * 0.5f / calendarBarDefaultHeight
        val alphaTemp = (alpha * 255).toInt()
        LogUtils.d("Ned", "updateActionScroll:", "alpha:", alphaTemp)
        // The bar is made white first so the alpha set below applies to a white background.
        requireView().findViewById<RelativeLayout>(R.id.calendar_bar_layout).setBackgroundColor(Color.WHITE)

        if (alphaTemp > 127) {
            requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title2)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title2)?.visibility = View.GONE
        }

        // Clamps to 0..255 for the drawable; a negative dy after a reset at the top gives 0,
        // meaning a fully transparent bar.
        val finalAlpha = if (alphaTemp >= 255) 255 else if (alphaTemp <= 0) 0 else alphaTemp
        val bar = requireView().findViewById<RelativeLayout>(R.id.calendar_bar_layout)
        bar.background.alpha = finalAlpha
        // Uses the unclamped ratio, so the entrances fade out as the bar fades in.
        requireView().findViewById<CalendarCoinBoatLayout>(R.id.coin_boat_layout)?.alpha = 1 - alpha
        requireView().findViewById<GoldRedPacketView>(R.id.calendar_gold_red_packet)?.alpha =
            1 - alpha

        // The entrances are shown only after InitCalendarAdEvent and only until the bar is fully
        // opaque.
        val visibility = if (showInsertAd && finalAlpha != 255) View.VISIBLE else View.GONE

        requireView().findViewById<CalendarCoinBoatLayout>(R.id.coin_boat_layout)?.visibility = visibility
        requireView().findViewById<GoldRedPacketView>(R.id.calendar_gold_red_packet)?.visibility = visibility
    }

    private fun addStatusBarHeight() {
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
     * added again on the next lazy fetch.
     */
    private fun initObserve() {
        // Each weather result ends a running refresh. The title uses the forecast entry at index
        // 1; getOrNull gives null when the list is shorter, and the null-safe calls then leave
        // null values in the text.
        calendarViewModel?.generalWeatherBean?.observe(this.viewLifecycleOwner, Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.calendar_refreshLayout)?.finishRefresh()
            if (it != null) {
                val dayWeather = it.forecast15DayWeathers.getOrNull(1)
                requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title)?.text =
                    "$cityName ${dayWeather?.skyconDesc} ${dayWeather?.temperature?.min}-${dayWeather?.temperature?.max}°C"
                val skyType = it.realTimeWeather.skyconType

                // The pair's first element is set as the background of lcf_calendar_bg and its
                // second as the image of the weather icon.
                val backgroundResId = CalendarHelper.getBackgroundResId(skyType)
                val weatherIconResId = backgroundResId.first
                val weatherBgResId = backgroundResId.second
                requireView().findViewById<ConstraintLayout>(R.id.lcf_calendar_bg)?.setBackgroundResource(weatherIconResId)
                requireView().findViewById<ImageView>(R.id.lcf_calendar_weather_icon)?.setImageResource(weatherBgResId)


            } else {
                // A null result is treated as a failed fetch and shown as a single toast.
                context?.let { ToastUtils.showSingleToast(it, "网络错误") }
            }
        })

        // A config result ends a running refresh, initialises the SDK, and only then hands the
        // configs to the adapter together with the child fragment manager.
        calendarViewModel?.calendarConfigLiveData?.observe(this.viewLifecycleOwner, Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.calendar_refreshLayout)?.finishRefresh()
            it?.run {
                calendarViewModel?.initMurphySDk()
                LogUtils.e("harbor", this.toString())
                mAdapter?.setData(childFragmentManager, this)
            }
        })

        // Builds the date title from year, month and day joined by "/", then " 星期" and dayWeek;
        // this is the title shown once the header fades in.
        calendarViewModel?.calendarBeanLiveData?.observe(this.viewLifecycleOwner, Observer {
            it?.apply {

                requireView().findViewById<TextView>(R.id.lcf_calendar_weather_title2)?.text =
                    StringUtils2.appendStrings(
                        this.year.toString(),
                        "/",
                        this.month.toString(),
                        "/",
                        this.day.toString(),
                        " 星期",
                        this.dayWeek
                    )

            }
        })
    }

    /**
     * Load-more is off and a pull reloads everything through getData. The adapter gets whatever
     * entrance is current at this point, and later changes reach it through onTabSelect.
     */
    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.calendar_refreshLayout)?.apply {
            setEnableLoadMore(false)

            setOnRefreshListener(object : RefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    this@CalendarFragment2.getData()
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.calendar_content_recycler)?.apply {
            mAdapter = CalendarAdapter(mActivityEntrance ?: "")
            adapter = mAdapter

            layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        }
    }

    /**
     * Draws a native bottom ad with this fragment's layout, only when a context exists, the
     * description is not empty and at least one image URL is present; otherwise nothing is added.
     * The image list is only checked, and the icon URL is what gets loaded.
     */
    internal fun loadCustomViewAd(nativeAd: NativeAd<*>) {
        val context: Context? = if (context != null) context else activity
        if (context != null && !TextUtils.isEmpty(nativeAd.description)) {

            if (nativeAd.imageUrlList != null && nativeAd.imageUrlList!!.size > 0) {

                var inflater: View? = null
                // Inflated without a parent; an inflation failure is swallowed and ends the method
                // before anything is added.
                try {
                    inflater = LayoutInflater.from(context).inflate(R.layout.weather_bottom_float_ad_style, null)
                } catch (e: Exception) {
                }

                if (inflater == null) {
                    return
                }
                val adView = inflater
                val rootLayout = adView.findViewById<ConstraintLayout>(R.id.rootView_layout)
                val imageView = adView.findViewById<RoundImageView?>(R.id.iv_ad_icon)
                if (imageView != null) {
                    ImageLoadUtils.loadImageOrGif(context, imageView, nativeAd.iconUrl)
                }
                val titleTv = adView.findViewById<TextView?>(R.id.news_title)
                if (titleTv != null) {
                    titleTv.text = nativeAd.title
                }
                val infoTv = adView.findViewById<MarqueeTextView?>(R.id.news_info)
                if (infoTv != null) {
                    infoTv.text = nativeAd.description
                }

                // adTag is used as a drawable resource id, so only positive values set the tag
                // icon.
                val adTag = nativeAd.adTag
                if (adTag > 0) {
                    val adTagIcon = adView.findViewById<ImageView>(R.id.ad_tag_bottom)
                    if (adTagIcon != null) {
                        adTagIcon.setImageResource(adTag)
                    }
                }

                val clickLayout = adView.findViewById<LinearLayout?>(R.id.ad_click_layout)
                if (clickLayout != null) {
                    // The same layout serves as both arguments of registerView, so clicks on the
                    // whole click area go to the ad.
                    nativeAd.registerView(clickLayout, clickLayout)
                }
                val closeIcon = adView.findViewById<ImageView?>(R.id.icon_ad_close)
                if (closeIcon != null) {
                    // Both close controls just empty the container; the timer's next tick can load
                    // a new ad into it.
                    closeIcon.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val bottomFloatAdLayout =
                                requireView().findViewById<FrameLayout>(R.id.fl_bottom_float_ad_layout)
                            if (bottomFloatAdLayout != null) {
                                bottomFloatAdLayout.removeAllViews()
                            }
                        }
                    })
                }

                val adTagClose = adView.findViewById<ImageView?>(R.id.ad_tag_close)
                if (adTagClose != null) {
                    adTagClose.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val bottomFloatAdLayout =
                                requireView().findViewById<FrameLayout>(R.id.fl_bottom_float_ad_layout)
                            if (bottomFloatAdLayout != null) {
                                bottomFloatAdLayout.removeAllViews()
                            }
                        }
                    })
                }

                LogUtils.d("悬浮广告展示成功")
                val insertParent = requireView().findViewById<FrameLayout>(R.id.fl_bottom_float_ad_layout)
                // The container was cleared in onAdLoaded before this call, so it holds one ad
                // view at a time.
                insertParent.addView(inflater)
            }
        }
    }


    /**
     * Sticky and on the main thread, so it runs as soon as lazyFetchData registers, with the view
     * and adapter already in place, even if the event was posted earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveInitCalendarAdEvent(event: InitCalendarAdEvent) {

        val appContext = AppContextHolder.get().context
        // The timed bottom ad refresh starts only when the floating information-flow ad is enabled
        // in config.
        if (appContext != null && AppConfigStore.isShowFloatingInformationFlowAd(appContext)) {
            refreshBottomFloatAd()
        }

        // Lazy refresh is turned off before notifyDataSetChanged, so the full rebind that follows
        // runs with it off.
        mAdapter?.isLazyRefresh = false

        calendarViewModel?.loadCoinConfigs()
        mAdapter?.notifyDataSetChanged()

        requireView().findViewById<GoldRedPacketView>(R.id.calendar_gold_red_packet)?.visibility = View.VISIBLE
        requireView().findViewById<CalendarCoinBoatLayout>(R.id.coin_boat_layout)?.visibility = View.VISIBLE

        // From now on updateActionScroll keeps the entrances visible until the bar becomes opaque.
        showInsertAd = true
    }
}
