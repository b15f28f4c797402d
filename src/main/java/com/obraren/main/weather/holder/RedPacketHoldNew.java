/*
 * Backs the coin/red-packet header on the weather page. It binds the countdown label and four
 * digit views, loops a pulse animation on the icon, and opens mJumpUrl with an entrance parameter
 * when the icon is tapped. setData starts a RedPacketCountDown only for data with status 2 and
 * only while no countdown is marked running. The timer's onFinish then either chains a one-hour
 * countdown or refetches data and clears isCoinDowning. The package-private views and flags are
 * the state shared with RedPacketCountDown.
 */
package com.obraren.main.weather.holder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.base.utils.date.DateUtils2;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.main.weather.model.bean.RedPacketRefreshBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import android.animation.AnimatorListenerAdapter;
import unnamed.RedHourManager;

/**
 * 天气页面顶部金币Holder
 */
public class RedPacketHoldNew extends RecyclerView.ViewHolder {

    private ImageView mIvIcon;

    TextView mTvTime;
    TextView mTvHour;
    TextView mTvMinSecond;
    TextView mTvMinute;
    TextView mTvSeconds;
    /**
     * Set true only after setData starts a timer, and cleared by RedPacketCountDown.onFinish in
     * its refetch branch. While it is true, setData does not start another timer.
     */
    boolean isCoinDowning = false;
    /**
     * Holds the elapsedRealtime at which setData started the countdown. RedPacketCountDown resets
     * it to 0 on refetch.
     */
    long lastUpdateTime = 0;
    /**
     * Overwritten on every setData call, even when data is null or not status 2.
     */
    private String mJumpUrl;
    private AnimatorSet scaleAnimSet;
    public RedPacketHoldNew(View itemView) {
        super(itemView);
        initView();
        initListener();
    }

    private void initListener() {
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!StringUtils.isEmpty(mJumpUrl)) {

                    SceneAdPath path = new SceneAdPath("40000");
                    // The entrance value is concatenated directly onto the URL with a leading "&".
                    String entrance = "&activityEntrance=" + path.getActivityEntrance();
                    RouterNavigator.navigation(mJumpUrl + entrance, itemView.getContext());

                }
                // The analytics call runs on every tap, including taps that navigate nowhere
                // because the URL is empty.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    private void initView() {
        this.mTvTime = itemView.findViewById(R.id.tvTime);
        this.mTvHour = itemView.findViewById(R.id.tvHour);
        this.mTvMinute = itemView.findViewById(R.id.tvMin);
        this.mTvSeconds = itemView.findViewById(R.id.tvSecond);
        this.mTvMinSecond = itemView.findViewById(R.id.tvMinSecond);
        this.mIvIcon = itemView.findViewById(R.id.icon_ling);
        // The pulse starts as soon as the views are bound. Its end listener restarts it, so it
        // loops while the view is attached: a detach cancels it and the next attach starts it.
        startScaleAnim();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The null check prevents a second loop when the pulse already started in initView
                // before the first attach.
                if (scaleAnimSet == null) {
                    startScaleAnim();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AnimatorSet set = scaleAnimSet;
                // The field is cleared before cancel() because cancelling also delivers
                // onAnimationEnd. The end listener then sees that scaleAnimSet is no longer its
                // set and does not restart the pulse.
                scaleAnimSet = null;
                if (set != null) {
                    set.cancel();
                }
            }
        });
    }

    final void startCountDown(long time) {
        // The timer ticks every 100 ms. When it finishes, control goes to
        // RedPacketCountDown.onFinish.
        new RedPacketCountDown(this, time, 100).start();
    }

    private void startScaleAnim() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvIcon, "scaleY", 1.0f, 1.2f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvIcon, "scaleX", 1.0f, 1.2f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        // The field is stored before start() so the end listener's identity check compares against
        // the current set.
        scaleAnimSet = set;
        // One cycle scales the icon to 1.2 and back on both axes in 1000 ms.
        set.setDuration(1000);
        set.playTogether(animator2, animator1);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (scaleAnimSet == set) {
                    startScaleAnim();
                }
            }
        });
        set.start();
    }


    public void setData(RedPacketRefreshBean data, String jumpLink) {
        this.mJumpUrl = jumpLink;
        // Null data or any status other than 2 leaves the views and timer untouched.
        if (data != null && data.status == 2) {
            if (!isCoinDowning) {

                int redHour = RedHourManager.getInstance().getRedHour();

                //获取配置的时间段
                String timeConfigList = AppConfigStore.getTimeConfigList(AppContextHolder.get().getContext());

                //设置的时间是否包含红包小时
                List<Integer> list = JsonUtils.fromJsonArray(timeConfigList,Integer.class);

                Date nextHourDate = null;
                //不包含红包小时时 凌晨2-5点取6小时后的时间
                if (list.contains(redHour)) {
                    //当前红包时间 取当前时间的下一个小时
                    nextHourDate = DateUtils2.getNextHourTime(new Date(), 1);
                }else {
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (hour == 2) {
                        nextHourDate = DateUtils2.getNextHourTime(new Date(), 6);
                    } else  if (hour == 3) {
                        nextHourDate = DateUtils2.getNextHourTime(new Date(), 6);
                    } else  if (hour == 4) {
                        nextHourDate = DateUtils2.getNextHourTime(new Date(), 6);
                    } else  if (hour == 5) {
                        nextHourDate = DateUtils2.getNextHourTime(new Date(), 6);
                    }

                }

                if (nextHourDate == null) {
                    // At any other hour no timer starts and isCoinDowning stays false, so the next
                    // setData call tries again.
                    return;
                }

                // The result is the milliseconds from now until the target date, used as the
                // timer's length.
                long countDownTime =nextHourDate.getTime()- System.currentTimeMillis();

                // For example, redHour 14 shows "14：00".
                mTvTime.setText(redHour + "：" + "00");

                lastUpdateTime = SystemClock.elapsedRealtime();
                startCountDown(countDownTime);
                isCoinDowning = true;

            }
        }
    }

    /**
     * Base timer for RedPacketCountDown. Its onTick computes the clock string and discards it, and
     * its onFinish does nothing. RedPacketCountDown overrides both and does not call super in
     * onTick.
     */
    class ClockCountDownTimer extends CountDownTimer {

        public ClockCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            if (null != TimeFormatUtils.toClock(l)) {
                TimeFormatUtils.toClock(l).length();
            }
        }

        @Override
        public void onFinish() {

        }
    }

}
