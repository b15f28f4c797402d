/*
 * Floating coin view whose state comes from setCoinBeanItem, which calls updateView to show or
 * hide it, pick icon, label and float animation by coinType, preload a rewarded ad for types 1 and
 * 3, and wire the dialog buttons to the view model. On inflation it registers CoinReceiverObserver
 * and CoinClickObserver against the context's lifecycle owner and posts throttled clicks to
 * CalendarHelper, whose LiveData feeds those observers back into this view. adStatus, written by
 * the ad load callback, decides whether showAd proceeds.
 */
package com.obraren.main.calendar.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding2.view.RxView
import com.obraren.base.utils.ToastUtils
import com.obraren.business.cocos.feed_display_support.AdLoadCallback
import com.obraren.business.utils.ImageLoadUtils
import com.obraren.main.R
import com.obraren.main.calendar.CalendarHelper
import com.obraren.main.calendar.GoldCoinType
import com.obraren.main.calendar.bean.CoinBeanItem
import com.obraren.main.calendar.viewmodel.CalendarViewModel2
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.getContextLifeCycleOwner
import com.obraren.base.utils.getDp
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.sceneadsdk.statistics.StatisticsManager
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import unnamed.AutoAdWorker
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 金币
 */
class GoldCoin @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    private var coinIconView: LottieAnimationView? = null

    private var countView: TextView? = null

    /** 逻辑处理 */
    private var calendarViewModel: CalendarViewModel2? = null

    private var floatAnimator: ObjectAnimator? = null
    /**
     * Peak offset of the float animation, computed once from 5 dp when the view is built.
     */
    private val bounceDistance = getDp(5f)
    private var coinBean: CoinBeanItem? = null
    private var activityEntrance: String? = null
    private var clickCallback: ((CoinBeanItem) -> Unit)? = null

    /**
     * Created on first use and kept for the view's life, so updateView and CoinReceiverObserver
     * configure the same dialog.
     */
    internal val goldCoinDialog by lazy { DialogHelper.GoldCoinDialog() }

    /** 处理广告 */
    private var adHandler: AutoAdWorker? = null
    /**
     * Last status parsed from the ad load callback; it stays 0 until a result arrives, and showAd
     * proceeds only when it is 1.
     */
    private var adStatus: Int = 0

    fun getCoinBeanItem(): CoinBeanItem? {
        return coinBean
    }

    /**
     * Every assignment calls updateView, which returns early on null and leaves the current view
     * state as it was.
     */
    fun setCoinBeanItem(coinBeanItem: CoinBeanItem?) {
        coinBean = coinBeanItem
        updateView()
    }

    fun getMActivityEntrance(): String? {
        return activityEntrance
    }

    fun setMActivityEntrance(activityEntrance: String?) {
        this.activityEntrance = activityEntrance
    }

    fun getClickCoinCallBack(): ((CoinBeanItem) -> Unit)? {
        return this.clickCallback
    }

    fun setClickCoinCallBack(clickCoinCallBack: ((CoinBeanItem) -> Unit)?) {
        this.clickCallback = clickCoinCallBack
    }

    private fun loadAd(item: CoinBeanItem) {
        // Only types 1 and 3 load an ad; they are also the types CoinClickObserver sends to
        // showAd.
        if (item.coinType != 1 && item.coinType != 3) return
        if (adHandler == null) {
            // Created once and reused; when the context is not an Activity it stays null, so later
            // load and show calls do nothing.
            adHandler = (context as? Activity)?.let { AutoAdWorker(it) }
        }
        // Loading is skipped when no lifecycle owner can be found for the context.
        context?.let { it.getContextLifeCycleOwner() }?.lifecycleScope?.launch {
            // Falls back to the fixed entrance string when no entrance has been set.
            val path = SceneAdPath(activityEntrance ?: "00000", item.activityId)
            val adRequest = SceneAdRequest(item.rewardedAdId.toString(), path)
            adHandler?.loadAdSdk(adRequest, object : AdLoadCallback {
                override fun call(s: String) {
                    try {
                        val jsonObj = JSONObject(s)
                        // A missing status field reads as 0, which keeps showAd blocked.
                        adStatus = jsonObj.optInt("status")
                        if (adStatus == 4) {
                            StatisticsManager.getIns(context)
                                .uploadActivityShow(path.activityEntrance, path.activitySource)
                        }
                        // Status 6 claims the coin through the view model, the same path a click
                        // takes for other types.
                        if (adStatus == 6)
                            receiveCoin(item)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        context?.let { c ->
            initViewModel()
            rootView = LayoutInflater.from(c)
                .inflate(R.layout.layout_calendar_coin_item, this)
                .apply {
                    val coin: LottieAnimationView? = findViewById(R.id.cci_coin)
                    coinIconView = coin
                    countView = findViewById(R.id.cci_count)

                    // throttleFirst passes the first click and drops the rest for two seconds, so
                    // rapid taps post a single event.
                    RxView.clicks(this).throttleFirst(2, TimeUnit.SECONDS)
                        // 主线程监听
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Any> {
                            override fun accept(aVoid: Any) {
                                // The click is posted to shared LiveData instead of being handled
                                // here; each CoinClickObserver then matches it by coinType.
                                CalendarHelper.addClickEvent(getCoinBeanItem())
                            }
                        })
                }
        }
    }

    private fun initViewModel() {
        val vm = context.createAndroidVM(CalendarViewModel2::class.java)
        vm?.let { model: CalendarViewModel2 ->
            val lifeCycleOwner = context.getContextLifeCycleOwner()
            // Without a lifecycle owner no observer is attached, but the view model is still kept
            // for claims and dialog buttons.
            lifeCycleOwner?.let {
                model.calendarReceiverCoinBean.observe(
                    lifeCycleOwner,
                    CoinReceiverObserver(model, this)
                )
                CalendarHelper.clickEventLiveData.observe(
                    lifeCycleOwner,
                    CoinClickObserver(model,this)
                )
            }
        }
        calendarViewModel = vm
    }

    private fun updateView() {
        val item = coinBean ?: return
        // Status 1 shows the coin; any other status hides it.
        if (1 == item.status) {
            // Captured before the change so the display label is logged only on a
            // hidden-to-visible switch, while the show statistic and ad load run on every update
            // with status 1.
            val wasHidden: Boolean = visibility == GONE
            visibility = VISIBLE

            StatisticsManager.getIns(context)
                .uploadActivityShow(activityEntrance, item.activityId)

            loadAd(item)

            if (wasHidden) {
                // 自动触发展示事件
                WeatherSensorUtils.weatherStateJxTrack(
                    when (item.coinType) {
                        GoldCoinType.TYPE_GIF_BOX -> "右上方礼品icon展示"
                        GoldCoinType.TYPE_RED_PACKET_COIN -> "红包悬浮金币展示"
                        GoldCoinType.TYPE_Q_COIN -> "问号悬浮金币展示"
                        GoldCoinType.TYPE_JUMP_RED_PACKET -> "主页悬浮红包icon展示"
                        else -> "普通悬浮金币" + item.coinType + "展示"
                    }
                )
            }
        } else {
            // 隐藏
            visibility = GONE
        }

        // Type TYPE_JUMP_RED_PACKET uses the item's iconUrl while the others use a drawable id, so
        // coinIcon is split by its runtime type below.
        val (coinIcon, coinText, showAnimator) = when (item.coinType) {
            GoldCoinType.TYPE_GIF_BOX -> Triple(R.drawable.icon_gif_box, "", false)
            GoldCoinType.TYPE_RED_PACKET_COIN -> Triple(R.drawable.icon_coin, "${item.coinCount}", false)
            GoldCoinType.TYPE_Q_COIN -> Triple(R.drawable.icon_coin, "?", true)
            GoldCoinType.TYPE_JUMP_RED_PACKET -> Triple(item.iconUrl, "", false)
            else -> Triple(R.drawable.icon_coin, "${item.coinCount}", true)
        }

        // Loading errors are swallowed, so a failed load leaves the previous icon in place.
        try {
            coinIconView?.run {
                if (coinIcon is Int) {
                    setImageResource(coinIcon)
                } else if (coinIcon is String) {
                    // A URL ending in .json goes to the JSON animation loader; any other string
                    // goes to the image or GIF loader.
                    if (coinIcon.endsWith(".json")) {
                        ImageLoadUtils.autoLoadImageJson(this, coinIcon)
                    } else {
                        ImageLoadUtils.loadImageOrGif(context, this, coinIcon)
                    }
                }
            }
        } catch (e: Exception) {
        }
        countView?.text = coinText


        // Runs only while visible; otherwise the animator is cancelled and dropped, so
        // onAttachedToWindow has nothing to restart.
        if (showAnimator && visibility == VISIBLE) {
            startFloatAnimation()
        } else {
            floatAnimator?.cancel()
            floatAnimator = null
        }

        // Only items with supportDouble set get a double-claim handler.
        if (item.supportDouble) {
            goldCoinDialog.gcdDoubleClick = {
                calendarViewModel?.doubleReceiverGoldCoin(item)
            }
        }

        // Closing the dialog asks the view model to reload the coin configs.
        goldCoinDialog.gcdCloseClick = {
            calendarViewModel?.loadCoinConfigs()
        }
    }

    /**
     * The next loadAd for type 1 or 3 creates a fresh worker because this resets the field to
     * null.
     */
    internal fun releaseAd() {
        adHandler?.destroy()
        adHandler = null
    }

    /**
     * 启动弹簧动画
     */
    private fun startFloatAnimation() {
        // The old animator is stopped and its listeners removed before it is replaced, so one
        // animator drives translationY.
        floatAnimator?.run {
            cancel()
            removeAllListeners()
            floatAnimator = null
        }
        // Keyframes go down by bounceDistance, back, up by the same amount and back over 4000 ms;
        // with 5 dp the full swing is 10 dp, repeated forever.
        floatAnimator = ObjectAnimator.ofFloat(
            this, "translationY", 0f, bounceDistance, 0f, -bounceDistance, 0f
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        floatAnimator?.let {
            // Restarts an animator that onDetachedFromWindow cancelled, but only while the coin is
            // visible.
            if (visibility == VISIBLE && !it.isStarted) it.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super so the endless animator does not keep running while detached.
        floatAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    internal fun showAd(coinBeanItem: CoinBeanItem) {
        // Proceeds only after the loader reported status 1; otherwise a not-ready toast is shown
        // and nothing is claimed.
        if (adStatus == 1) {
            val path = SceneAdPath(activityEntrance ?: "00000", coinBeanItem.activityId)
            val adRequest = SceneAdRequest(coinBeanItem.rewardedAdId.toString(), path)
            adHandler?.showAd(adRequest)
        } else {
            context?.let {
                ToastUtils.showSingleToast(context, "状态准备未就绪，请稍后再试");
            }
        }
    }

    internal fun receiveCoin(coinBeanItem: CoinBeanItem) {
        // Does nothing when initViewModel could not create a view model.
        calendarViewModel?.receiveGold(coinBeanItem)
    }

}
