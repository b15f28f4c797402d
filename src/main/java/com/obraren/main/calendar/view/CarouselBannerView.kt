/*
 * Shows a list of Banner items as an auto-advancing ViewPager with a row of indicator dots.
 * setData replaces datas, then initCarousel builds one Lottie view and one dot per banner. When
 * there are two or more banners, a main-looper Handler moves to the next page every intervalTime.
 * onPageSelected moves the selected dot and reposts the timer, so a manual swipe restarts the
 * countdown. Throttled clicks reach BannerClickConsumer, which navigates to the banner's jumpUrl
 * and records an analytics event. onFinishInflate must run before setData because it binds the
 * child views, and release stops the timer.
 */
package com.obraren.main.calendar.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding2.view.RxView
import com.obraren.main.smartnotify.getDp
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils
import com.obraren.business.utils.ImageLoadUtils
import com.obraren.business.utils.RouterNavigator
import com.obraren.main.R
import com.obraren.main.calendar.bean.Banner
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class CarouselBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * 切换间隔时间
     */
    private var intervalTime = MIN_INTERVAL_TIME
    /**
     * Dot size and spacing are converted from dp to pixels once, at construction.
     */
    private val dotMargin = 8f.getDp().toInt()
    private val dotWidth = 5f.getDp().toInt()
    private val dotHeight = 5f.getDp().toInt()
    private val selectDrawableId: Int = R.drawable.shape_carousel_dot_select_bg
    private val normalDrawableId: Int = R.drawable.shape_carousel_dot_normal_bg

    /**
     * Index of the previously selected page, so dotNavigation can reset that dot to the normal
     * drawable.
     */
    private var lastPagePosition: Int = 0
    /**
     * Created lazily in startCarousel and nulled by release, after which every post is a no-op
     * until setData starts the carousel again.
     */
    private var timeHandler: Handler? = null

    private var pagerAdapter: PagerAdapter? = null

    private lateinit var llNavDot: LinearLayout
    private lateinit var viewPager: ViewPager

    /**
     * Backs both the adapter and the click consumers; it is internal so BannerClickConsumer can
     * read it by position.
     */
    internal val datas: ArrayList<Banner> = arrayListOf()
    /**
     * Holds one pre-built view per banner, with the same indexes as datas; the adapter reuses
     * these instead of inflating a view per page.
     */
    private val imageViews: ArrayList<LottieAnimationView> = arrayListOf()

    /**
     * Stores a position rather than a Banner and looks the banner up at click time, so a click
     * whose position is past the end of the current list returns without navigating.
     */
    private class BannerClickConsumer<T>(private val view: LottieAnimationView, private val carousel: CarouselBannerView, private val position: Int) : Consumer<Any> {

        override fun accept(o: Any) {
            val banner = carousel.datas.getOrNull(position) ?: return

            // The target is the banner's jumpUrl with a fixed SceneAdPath inserted into it by
            // AdPathUrlUtils.
            RouterNavigator.navigation(
                AdPathUrlUtils.insertAdPathToUrl(
                    banner.jumpUrl, SceneAdPath(
                        "40030"
                    )
                ), view.context
            )

            // The click event carries the banner name under the key calendar_banner_name.
            val params: MutableMap<String, String?> = hashMapOf()
            params["calendar_banner_name"] = banner.bannerName
            WeatherSensorUtils.weatherStateJxTrackWithParams("日历页横板banner点击", params.toMap())
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binds llNavDot and viewPager, which setData and the page listener rely on being
        // initialised.
        initView()
    }

    companion object {
        private const val MIN_INTERVAL_TIME = 5 * 1000L
    }

    private fun dotNavigation(position: Int) {
        // Maps the page position into the range of dots; for example, with 3 dots, position 4
        // selects dot 1.
        val realPosition: Int = position % llNavDot.childCount

        val lastDot = llNavDot.getChildAt(lastPagePosition % llNavDot.childCount) as? ImageView
        lastDot?.setImageResource(normalDrawableId)

        val selectDot = llNavDot.getChildAt(realPosition) as? ImageView
        selectDot?.setImageResource(selectDrawableId)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Dots are updated before lastPagePosition is overwritten, because dotNavigation reads the
        // old value to clear the previous dot.
        dotNavigation(position)
        lastPagePosition = position
        // Clearing pending callbacks before reposting makes the interval count from the latest
        // selection, whether it came from a swipe or from timeRunner.
        timeHandler?.removeCallbacksAndMessages(null)
        timeHandler?.postDelayed(timeRunner, intervalTime)
    }

    override fun onPageScrollStateChanged(status: Int) {
    }

    /**
     * Stops auto-advance and drops the handler; a later setData with more than one banner creates
     * a new handler.
     */
    fun release() {
        timeHandler?.removeCallbacksAndMessages(null)
        timeHandler = null
    }

    fun setData(list: List<Banner>) {
        datas.clear()
        datas.addAll(list)
        // Views and adapter are rebuilt before the timer is touched; pending callbacks are then
        // cleared so a timer from the old list does not fire against the new one.
        initCarousel()

        timeHandler?.removeCallbacksAndMessages(null)
        // With zero or one banner the carousel stays still.
        if (datas.size > 1) {
            startCarousel()
        }
        // The adapter may be the one kept from an earlier call, so it is notified to re-read
        // getCount for the new list.
        pagerAdapter?.notifyDataSetChanged()
    }

    private fun startCarousel() {
        if (timeHandler == null) {
            // Uses the main looper because timeRunner changes viewPager.
            timeHandler = Handler(context.mainLooper)
        }

        timeHandler?.postDelayed(timeRunner, intervalTime)
    }

    private val timeRunner: Runnable = object : Runnable {
        override fun run() {
            val size = datas.size
            // Wraps to the first page; for example, with 3 banners, item 2 advances to 0.
            viewPager.currentItem = (viewPager.currentItem + 1) % size

            timeHandler?.postDelayed(this, intervalTime)
        }
    }

    private fun initView() {
        llNavDot = findViewById(R.id.ll_nav_dot)
        viewPager = findViewById(R.id.vp_carouse)
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * For each banner that has a name, sends an exposure event. Each view gets a click stream
     * throttled to at most one click every 2 seconds before it reaches BannerClickConsumer.
     */
    private fun initCarousel() {
        llNavDot.removeAllViews()
        imageViews.clear()
        val size = datas.size
        for (position in 0 until size) {
            val banner = datas.getOrNull(position)
            banner?.bannerName?.let {
                val params: MutableMap<String, String?> = hashMapOf()
                params["calendar_banner_name"] = it
                WeatherSensorUtils.weatherStateJxTrackWithParams("日历页横板banner展示", params.toMap())
            }

            val view: LottieAnimationView? =
                inflate(context, R.layout.layout_carousel_banner_sub_view, null) as? LottieAnimationView

            if (view != null) {
                RxView.clicks(view)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BannerClickConsumer<Any>(view, this, position))
                imageViews.add(view)
            }

            // Dots are added only when there is more than one banner, so a single banner shows no
            // indicator.
            if (size > 1) {
                llNavDot.addView(ImageView(context).apply {
                    val params = LinearLayout.LayoutParams(dotWidth, dotHeight)
                    params.setMargins(dotMargin, 0, 0, 0)
                    layoutParams = params
                    setImageResource(normalDrawableId)
                })
            }
        }

        // The adapter is created once and kept across setData calls; it reads datas and imageViews
        // live.
        pagerAdapter = pagerAdapter ?: object : PagerAdapter() {
            override fun getCount(): Int {
                return datas.size
            }

            override fun isViewFromObject(view: View, any: Any): Boolean {
                return view == any
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A negative remainder falls back to index 0; otherwise the position wraps by the
                // banner count.
                val imagePosition = if (position % datas.size < 0) {
                    0
                } else {
                    position % datas.size
                }
                val imageView = imageViews.getOrNull(imagePosition)
                (imageView?.parent as? ViewGroup)?.removeView(imageView)
                container.addView(imageView)

                ImageLoadUtils.loadImageOrGifOrJson(context, imageView, datas.getOrNull(imagePosition)?.imageUrl)

                // The returned object is the key that isViewFromObject compares against; the
                // container is returned if no view exists at that index.
                return imageView ?: container
            }

            override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            }
        }

        viewPager.adapter = pagerAdapter
        // Each rebuild starts again from the first page.
        viewPager.currentItem = 0
    }
}
