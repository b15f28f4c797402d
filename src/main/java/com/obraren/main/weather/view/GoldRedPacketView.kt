/*
 * A floating red-packet widget inflates its own layout, shows how many claims remain, wiggles on a
 * timer and opens reward dialogs. A click resets the shared GoldGuideBean to video mode (type 1)
 * and shows the video dialog. Closing that dialog while the bean is still type 1 asks
 * MineViewModel to receive floating coins. The LiveData result switches the same bean to flow mode
 * (type 2), stores the remaining count and shows the flow dialog, whose callback redraws the
 * counter. Setup runs in onFinishInflate, and release stops the animator, the pulse and the
 * coroutine scope.
 */
package com.obraren.main.weather.view

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding2.view.clicks
import com.obraren.business.utils.AppPreferences
import com.obraren.main.R
import com.obraren.main.mine.viewmodel.MineViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.getContextFragmentManager
import com.obraren.main.smartnotify.getContextLifeCycleOwner
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.ResourceUtils
import com.obraren.main.utils.TimePulse
import com.obraren.main.utils.WeatherSensorUtils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

@SuppressLint("CheckResult")
class GoldRedPacketView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built once on the first startAnimal call and reused after that; release cancels it and sets
     * it back to null.
     */
    private var mAnimator: ObjectAnimator? = null
    private var mineViewModel: MineViewModel? = null

    private var imageView: LottieAnimationView? = null
    private var countView: TextView? = null
    private var tipView: TextView? = null
    private var iconView: ImageView? = null
    private var itemView: View? = null

    /**
     * 流量红包
     */
    private val mRedPacketFlowDialog by lazy { DialogHelper.RedPacketFlowDialog() }

    /**
     * 视频广告
     */
    private val mRedPacketVideoDialog by lazy { DialogHelper.RedPacketVideoDialog() }

    /**
     * Main-thread scope for UI work; once release cancels it, new launches no longer run.
     */
    private val mainScope = MainScope()

    /**
     * One bean instance is shared by both dialogs and overwritten on each path, so its type field
     * records which path set it last.
     */
    private var mGoldGuideBean = DialogHelper.GoldGuideBean("30046", AppPreferences.calendarRedPacketVideoAdId, 1)

    private fun initObserve() {
        // The observer is attached only when the context yields a lifecycle owner; without one,
        // coin results are never shown.
        mineViewModel = context.createAndroidVM(MineViewModel::class.java)
        mineViewModel?.run {
            context.getContextLifeCycleOwner()?.let {
                receiveFloatingCoinsLiveData.observe(it, Observer { data ->
                    data?.run {
                        mainScope.launch {
                            with(mGoldGuideBean){
                                type = 2
                                adId = AppPreferences.calendarRedPacketFlowAdId
                                goldCounts = data.coin
                                totalGold = data.totalCoin
                            }
                            // Persisted so that updateUi, triggered later through the flow
                            // dialog's callback, reads the new remaining count.
                            AppPreferences.calendarRedPacketCanGotCounts = data.floatingCoinFrequency
                            context.getContextFragmentManager()?.let {
                                mRedPacketFlowDialog.apply {
                                    goldGuideBean = mGoldGuideBean
                                    mActivityEntrance = "40031"
                                }.show(it, "mRedPacketFlowDialog")
                            }
                        }
                    }
                })
            }
        }

    }


    /**
     * Swings between -15 and 15 degrees twice within 500 ms and ends at 0, so the view comes back
     * upright.
     */
    private fun startAnimal() {
        (mAnimator ?: ObjectAnimator.ofFloat(
            this,
            "rotation",
            0F, -15F, 0F, 15F, 0F, -15F, 0F, 15F, 0F
        ).apply {
            this@GoldRedPacketView.mAnimator = this
            duration = 500
        }).start()
    }

    /**
     * 更新显示控件
     */
    private fun updateUi(){
        mainScope.launch {
            val count = AppPreferences.calendarRedPacketCanGotCounts
            // The denominator is fixed at 10, e.g. a stored count of 3 shows "（3/10）".
            countView?.text = "（$count/10）"
            itemView?.run {
                // Any count of 0 or below takes the disabled branch, so a count of 0 shows "明日再来"
                // and hides the icon.
                val canGot = count > 0
                if (canGot) {
                    tipView?.text = "去领取"
                    tipView?.setTextColor(ResourceUtils.getColor(R.color.calendar_receive_gold_normal_color))
                    iconView?.visibility = View.VISIBLE
                } else {
                    tipView?.text = "明日再来"
                    tipView?.setTextColor(ResourceUtils.getColor(R.color.calendar_receive_gold_un_normal_color))
                    iconView?.visibility = View.GONE
                }
                // This view's clickability follows the same flag as the text, icon and background.
                isClickable = canGot
                setBackgroundResource(
                    if(canGot) R.drawable.icon_calendar_red_packet
                    else R.drawable.icon_calendar_red_packet_unclickable
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onFinishInflate() {
        super.onFinishInflate()
        context?.let { context ->
            initObserve()
            // Inflating with this view as the attached root returns the root, so itemView, and the
            // view whose clicks are observed, are this view itself.
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_calendar_got_red_packet, this).apply {
                imageView = findViewById(R.id.cgrp_coin)
                countView = findViewById(R.id.cgrp_count)
                tipView = findViewById(R.id.cgrp_tip)
                iconView = findViewById(R.id.cgrp_icon)

                // throttleFirst passes the first tap and drops any further taps for 2 seconds,
                // which keeps rapid taps from stacking dialogs.
                clicks()
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Any?> {
                        override fun accept(o: Any?) {

                            //收集点击悬浮的数据
                            WeatherSensorUtils.weatherStateJxTrackWithParams(
                                "日历悬浮icon点击", mapOf(
                                    "calendar_floating_name" to "悬浮领红包"
                                )
                            )
                            // Clears the gold values from a previous flow result and puts the bean
                            // back in video mode before the video dialog reads it.
                            mGoldGuideBean.run {
                                totalGold = 0
                                goldCounts = 0
                                adId = AppPreferences.calendarRedPacketVideoAdId
                                type = 1
                            }
                            context.getContextFragmentManager()?.let {
                                mRedPacketVideoDialog.apply {
                                    goldGuideBean = mGoldGuideBean
                                    mActivityEntrance = "40031"
                                }.show(it, "mRedPacketVideoDialog")
                            }

                        }

                    })
            }

            with(mRedPacketVideoDialog) {
                closeClick = {
                    if(mGoldGuideBean.type == 1){
                        mineViewModel?.receiveFloatingCoins()
                    }
                }
            }

            with(mRedPacketFlowDialog) {
                updateUiCallBack = {
                    updateUi()
                }
            }

            // Draws from the stored count right away, before any coin result arrives.
            updateUi()

            WeatherSensorUtils.weatherStateJxTrackWithParams(
                "日历悬浮icon展示", mapOf(
                    "calendar_floating_name" to "悬浮领红包"
                )
            )

            timePulse.start()
        }

    }

    /**
     * Each pulse runs startAnimal, which replays the wiggle animation.
     */
    private val timePulse = TimePulse(1000, 4000, {
        startAnimal()
    })

    /**
     * 释放资源
     */
    public fun release(){
        // The animator is cancelled and dropped so that a later startAnimal builds a fresh one.
        mAnimator?.let {
            it.cancel()
            this@GoldRedPacketView.mAnimator = null
        }
        timePulse.stop()
        mainScope.cancel()
    }
}
