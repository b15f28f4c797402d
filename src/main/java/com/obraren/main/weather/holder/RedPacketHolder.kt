/*
 * Shows a banner card in a RecyclerView that pulses an icon and counts down to a target hour built
 * from an hour list stored by AppConfigStore. bindData picks the target from the current hour and
 * starts a timer that writes hours, minutes, seconds and hundredths into four text views. When the
 * timer ends, onFinish either starts another one-hour countdown or asks AppViewModel to fetch
 * again. isCoinDowning keeps a second timer from starting, and the attach listeners stop the timer
 * and animation on detach and start them again on reattach. A click opens mJumpUrl with an
 * entrance parameter added.
 */
package com.obraren.main.weather.holder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.obraren.base.utils.AppConfigStore
import com.obraren.base.utils.AppContextHolder
import com.obraren.base.utils.TimeFormatUtils
import com.obraren.base.utils.date.DateUtils2
import com.obraren.business.utils.RouterNavigator
import com.obraren.main.R
import com.obraren.main.main.viewmodel.AppViewModel
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.main.weather.model.bean.RedPacketRefreshBean
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath
import java.util.Calendar
import java.util.Date
import android.animation.AnimatorListenerAdapter

class RedPacketHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mTvTime: TextView = itemView.findViewById(R.id.tvTime)
    private var mTvHour: TextView = itemView.findViewById(R.id.tvHour)
    private var mTvMinute: TextView = itemView.findViewById(R.id.tvMin)
    private var mTvSeconds: TextView = itemView.findViewById(R.id.tvSecond)
    private var mTvMinSecond: TextView = itemView.findViewById(R.id.tvMinSecond)
    private var mIvIcon: ImageView = itemView.findViewById(R.id.icon_ling)
    private var mJumpUrl: String? = null
    /**
     * True while a countdown runs. bindData and the attach listener do nothing while it is set.
     * Detach clears it, so a reattached view binds again.
     */
    var isCoinDowning = false
    private var lastUpdateTime: Long = 0
    private var countDownTimer: CountDownTimer? = null
    private var scaleAnimSet: AnimatorSet? = null

    init {
        initView()
        // This listener is registered after the one in initView, so on attach the scale animation
        // restarts first. It then rebinds with the last jump URL it was given.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!isCoinDowning) bindData(null, mJumpUrl)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling and clearing here means a reattached view starts a new countdown from
                // the current time rather than resuming the old one.
                countDownTimer?.cancel()
                countDownTimer = null
                isCoinDowning = false
            }
        })
    }

    private fun initView() {
        // While auditing, the row collapses to zero height. No tracking, animation or click
        // handler is set up.
        if (AppConfigStore.getAuditing(AppContextHolder.get().context)) {
            hide()
            return
        }

        // Its activity entrance value is added to the jump URL on click.
        val sceneAdPath = SceneAdPath("40002", "30002")
        WeatherSensorUtils.weatherStateJxTrack("首页横banner1展示")

        startScaleAnim()
        // On detach, scaleAnimSet is cleared before cancel. The end callback that cancel fires
        // then sees a different set and does not restart the loop.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (scaleAnimSet == null) startScaleAnim()
            }

            override fun onViewDetachedFromWindow(v: View) {
                val set = scaleAnimSet
                scaleAnimSet = null
                set?.cancel()
            }
        })

        itemView.setOnClickListener {
            if (!StringUtils.isEmpty(mJumpUrl)) {
                // The entrance parameter is joined with '&', which assumes mJumpUrl already holds
                // a query string.
                RouterNavigator.navigation(mJumpUrl + "&activityEntrance=${sceneAdPath.getActivityEntrance()}", itemView.context)
                WeatherSensorUtils.weatherStateJxTrack("首页横banner1点击")
            }
        }
    }

    private fun startCountDown(millisInFuture: Long) {

        // Ticks every 10 ms so the hundredths field keeps changing. The anonymous subclass
        // overrides both callbacks and calls super on each.
        countDownTimer = object : ClockCountDownTimer(millisInFuture, 10) {
            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                super.onFinish()
                // The current hour decides what happens next. If the time-config switch is on and
                // the hour is in the list, a new one-hour countdown starts and the label shows
                // that hour. Otherwise a new AppViewModel fetches again. If the stored list parses
                // to null, this whole block is skipped and the flags stay as they were.
                val hour = DateUtils2.getHour(Date())
                val isShow = AppConfigStore.getTimeConfigStatus(itemView.context)
                Gson().fromJson<List<Int>?>(AppConfigStore.getTimeConfigList(itemView.context), HourListCountDownTypeToken().type)?.let { list ->
                    if (isShow && list.contains(hour)) {
                        // 3600000 ms is one hour.
                        startCountDown(3600000)
                        mTvTime.text = "${hour}："  + "00"
                    }else{
                        AppViewModel(AppContextHolder.get().application).fetchRedPackageIndex()
                    }
                    // Stays true only when a new timer was just started above.
                    isCoinDowning = isShow && list.contains(hour)
                    lastUpdateTime = 0
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (TimeFormatUtils.toClock(millisUntilFinished) != null) {
                    val clockText = TimeFormatUtils.toClock(millisUntilFinished)
                    if (clockText.isNotEmpty()) {
                        // Example: 3,723,456 ms left gives hour 1, minute 2, seconds 3 and
                        // milliseconds 456. Taking the value modulo 86,400,000 first drops any
                        // whole days.
                        val hour: Long = millisUntilFinished % 86400000 / 3600000
                        val minute: Long = millisUntilFinished % 3600000 / 60000
                        val seconds: Long = millisUntilFinished % 60000 / 1000
                        val milliseconds: Long = millisUntilFinished % 1000
                        // Hundredths are milliseconds / 10. At 100 ms or more this already has two
                        // digits (456 gives "45"). Below that it gets a leading zero (56 gives
                        // "05").
                        val hundredthsText = if (milliseconds > 99) {
                            (milliseconds / 10).toString()
                        } else {
                            "0${milliseconds / 10}"
                        }
                        mTvHour.text = TimeFormatUtils.formatNum(hour.toInt()).toString() + ""
                        mTvMinute.text = TimeFormatUtils.formatNum(minute.toInt()).toString() + ""
                        mTvSeconds.text = TimeFormatUtils.formatNum(seconds.toInt()).toString() + ""
                        mTvMinSecond.text = hundredthsText
                    }
                }
            }
        }.start()
    }

    /**
     * Serves as the base for the timer in startCountDown, whose overrides call these methods
     * before doing their own work.
     */
    open class ClockCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            if (TimeFormatUtils.toClock(millisUntilFinished) != null) {
                val clockText = TimeFormatUtils.toClock(millisUntilFinished)
                if (clockText.isNotEmpty()) {
                }
            }
        }

        override fun onFinish() {
        }
    }

    private fun startScaleAnim() {
        // Both axes go 0.8 → 1.0 → 0.8 over 1000 ms, so each cycle ends at the scale it started
        // from. The spread operator passes the array as ofFloat's vararg values.
        val animatorScaleY = ObjectAnimator.ofFloat(mIvIcon, "scaleY", *floatArrayOf(0.8f, 1.0f, 0.8f))
        val animatorScaleX = ObjectAnimator.ofFloat(mIvIcon, "scaleX", *floatArrayOf(0.8f, 1.0f, 0.8f))
        val animatorSet = AnimatorSet()
        // Stored before start so the end listener can check whether this set is still the current
        // one.
        scaleAnimSet = animatorSet
        animatorSet.playTogether(animatorScaleX, animatorScaleY)
        animatorSet.duration = 1000
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Restarting on end loops the pulse while the view is attached.
                if (scaleAnimSet === animatorSet) startScaleAnim()
            }
        })
        animatorSet.start()
    }


    @SuppressLint("SetTextI18n")
    fun bindData(mRedPacketRefreshBean: RedPacketRefreshBean?, jumpUrl: String?) {
        mJumpUrl = jumpUrl
        // A running countdown is left alone, and only the jump URL is updated.
        if (isCoinDowning) return

        var now = Calendar.getInstance()
        var hour = now.get(Calendar.HOUR_OF_DAY)

        val timeConfigList = AppConfigStore.getTimeConfigList(AppContextHolder.get().context)
        // If the stored list parses to null, binding stops before any timer or label change.
        val list = Gson().fromJson<List<Int>?>(timeConfigList, HourListTypeToken().type) ?: return

        // The list is checked first, so an hour from 2 to 5 that is also in the list uses offset
        // 1. Any hour that is not in the list and outside 2 to 5 gets no target, and no countdown
        // starts.
        val nextHourTime: Date? = when {
            list.contains(hour) -> DateUtils2.getNextHourTime(Date(), 1)
            // For hours 2 to 5 the offset always lands on 6 a.m. (2+4, 3+3, 4+2, 5+1).
            hour == 2 -> DateUtils2.getNextHourTime(Date(), 4)
            hour == 3 -> DateUtils2.getNextHourTime(Date(), 3)
            hour == 4 -> DateUtils2.getNextHourTime(Date(), 2)
            hour == 5 -> DateUtils2.getNextHourTime(Date(), 1)
            else -> null
        }
        nextHourTime ?: return

        // Time left until the target, in wall-clock milliseconds, because the target is a Date.
        val millisInFuture = nextHourTime.time - System.currentTimeMillis()
        // The label shows the current hour with a full-width colon, so at 9 o'clock it reads
        // "9：00".
        mTvTime.text = "${hour}："  + "00"
        lastUpdateTime = SystemClock.elapsedRealtime()
        startCountDown(millisInFuture)
        // Set after the timer starts. Later binds and attaches then skip until onFinish or a
        // detach changes it.
        isCoinDowning = true
    }


    fun hide() {
        // The cast needs layout params from a RecyclerView parent, which newRedPacketHolder
        // supplies by inflating against parent. A height of 0 collapses the row while keeping its
        // adapter position.
        itemView.layoutParams = (itemView.layoutParams as RecyclerView.LayoutParams).apply {
            height = 0
        }
    }

    companion object {
        fun newRedPacketHolder(parent: ViewGroup): RedPacketHolder {
            // attachToRoot is false so the RecyclerView adds the view itself, while parent still
            // supplies the layout params that hide() casts.
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.home_holder_red_packet_ad, parent, false)
            return RedPacketHolder(itemView)

        }
    }
}
