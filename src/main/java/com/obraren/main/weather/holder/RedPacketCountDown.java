/*
 * Drives the red-packet countdown on the weather page's coin header. It subclasses the holder's
 * inner timer, writes each tick into the holder's four text views, and decides what to do when the
 * countdown finishes. When the config switch is on and the configured hour list contains the
 * current hour, it starts another one-hour countdown. Otherwise it asks AppViewModel for new
 * red-packet data and clears the holder's countdown flags.
 */
package com.obraren.main.weather.holder;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.base.utils.date.DateUtils2;
import com.obraren.main.main.viewmodel.AppViewModel;

import java.util.Date;
import java.util.List;

class RedPacketCountDown extends RedPacketHoldNew.ClockCountDownTimer {
    final RedPacketHoldNew holder;

    RedPacketCountDown(RedPacketHoldNew holder, long millisInFuture, long countDownInterval) {
        // ClockCountDownTimer is a non-static inner class of RedPacketHoldNew, so its constructor
        // needs an enclosing instance; the qualified holder.super(...) call supplies it.
        holder.super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The value from DateUtils2.getHour is matched against the configured hour list and also
        // shown on the label before the full-width colon.
        int minute = DateUtils2.getHour(new Date());

        //获取配置的时间段
        boolean timeConfigStatus = AppConfigStore.getTimeConfigStatus(holder.itemView.getContext());
        String timeConfigList = AppConfigStore.getTimeConfigList(AppContextHolder.get().getContext());

        //设置的时间是否包含红包小时
        List<Integer> list = JsonUtils.fromJsonArray(timeConfigList,Integer.class);


        //如果打开了配置刷新且包含当前小时 那么开启一小时的红包倒计时 否则重新请求红包数据
        if (timeConfigStatus && list.contains(minute)) {
            // 60*60*1000 = 3,600,000 ms. startCountDown creates another RedPacketCountDown, so
            // this check runs again when that hour runs out.
            holder.startCountDown(60*60*1000);
            holder.mTvTime.setText(minute + "：" + "00");
        } else {
            AppViewModel appViewModel = new AppViewModel(AppContextHolder.get().getApplication());
            appViewModel.fetchRedPackageIndex();

            // Clearing isCoinDowning lets the next RedPacketHoldNew.setData call with status 2
            // start a fresh countdown.
            holder.isCoinDowning = false;
            holder.lastUpdateTime = 0;
        }

    }

    @Override
    public void onTick(long l) {
        // The names lag one unit behind the values. For l = 3,723,450 ms, day = 3,723,450 /
        // 3,600,000 = 1 (hours), hour = 123,450 / 60,000 = 2 (minutes), minut = 3,450 / 1000 = 3
        // (seconds), and second = 450 ms, which becomes "45".
        int day = (int) (l % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int hour = (int) (l % (1000 * 60 * 60) / (1000 * 60));
        int minut = (int) (l % (1000 * 60) / 1000);
        int second = (int) (l % 1000);
        String minutTime = "00";
        // 100 to 999 ms keeps the first two digits (430 → "43"), 10 to 99 gives a zero-padded
        // tens digit (50 → "05"), and 0 to 9 is "00".
        if (second > 99) {
            minutTime = String.valueOf(second / 10);
        } else if (second <= 9) {
            minutTime = "00";
        } else {
            minutTime = "0" + (second / 10);
        }


        holder.mTvHour.setText(TimeFormatUtils.formatNum(day));
        holder.mTvMinute.setText(TimeFormatUtils.formatNum(hour));
        holder.mTvSeconds.setText(TimeFormatUtils.formatNum(minut));
        holder.mTvMinSecond.setText(minutTime);
    }
}
