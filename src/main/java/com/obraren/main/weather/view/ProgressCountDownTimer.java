/*
 * Counts down the red-rain entry using CoinBoatLayout's shared progressBar, timeTextView and
 * lottieView. Each tick shows the remaining time as a clock string, and at the end the bar and
 * time hide and the icon switches to the claimable animation.
 */
package com.obraren.main.weather.view;

import android.view.View;

import com.obraren.base.utils.TimeFormatUtils;

/**
 * Red-rain countdown. It extends CoinCountDownTimer but does not call its onFinish, so the draw
 * entry's cooldown is left untouched.
 */
class ProgressCountDownTimer extends CoinBoatLayout.CoinCountDownTimer {
    final CoinBoatLayout boatLayout;
    final String iconJsonUrl;
    ProgressCountDownTimer(CoinBoatLayout boatLayout, long millisInFuture, long countDownInterval, String iconJsonUrl) {
        // CoinCountDownTimer is an inner class, so its constructor needs the layout as the
        // enclosing instance.
        boatLayout.super(millisInFuture, countDownInterval);
        this.boatLayout = boatLayout;
        this.iconJsonUrl = iconJsonUrl;
    }

    @Override
    public void onFinish() {
        boatLayout.progressBar.setVisibility(View.GONE);
        boatLayout.timeTextView.setVisibility(View.GONE);
        boatLayout.lottieView.setVisibility(View.VISIBLE);
        boatLayout.lottieView.setAnimationFromUrl(iconJsonUrl);
    }

    @Override
    public void onTick(long l) {
        super.onTick(l);
        boatLayout.lottieView.setVisibility(View.VISIBLE);
        boatLayout.timeTextView.setVisibility(View.VISIBLE);
        if (TimeFormatUtils.toClock(l) != null) {
            // An empty clock string leaves the previous text in place.
            if (TimeFormatUtils.toClock(l).length() == 0) {
                return;
            } else {
                boatLayout.timeTextView.setText(TimeFormatUtils.toClock(l));
            }

        }

    }
}
