/*
 * Animates a WaveView through its waveShiftRatio and amplitudeRatio setters, grouping one phase's
 * property animators into a single AnimatorSet. The constructor and start build the lively phase;
 * cancel swaps in a slower, flatter phase that continues from the view's current values. Each
 * rebuild overwrites animatorSet, so the old set is cancelled first.
 */
package com.obraren.sceneadsdk.lockscreen.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    private WaveView waveView;

    /**
     * Replaced by each phase builder; an old set left running would keep driving the same view
     * alongside the new one.
     */
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        initAnimators();
    }

    private void initAnimators() {
        List<Animator> list = new ArrayList<>();
        // 位移动画

        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        // Shift runs 0 to 1 linearly in 2000 ms and restarts from 0 forever.
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());

        list.add(waveShiftAnim);


        ObjectAnimator amplitudeAnim1 = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0f, 0.012f);
        amplitudeAnim1.setDuration(5000);
        amplitudeAnim1.setInterpolator(new AccelerateDecelerateInterpolator());
        list.add(amplitudeAnim1);

        ObjectAnimator amplitudeAnim2 = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.012f, 0.01f);
        amplitudeAnim2.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim2.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim2.setDuration(5000);
        // The 5000 ms delay holds this loop until amplitudeAnim1 has risen from 0 to 0.012, so the
        // two never set amplitudeRatio at once; it then swings 0.012 to 0.01 and back, 5000 ms
        // each way.
        amplitudeAnim2.setStartDelay(5000);
        amplitudeAnim2.setInterpolator(new AccelerateDecelerateInterpolator());
        list.add(amplitudeAnim2);

        animatorSet = new AnimatorSet();
        // Everything starts together; the start delays alone give the order.
        animatorSet.playTogether(list);
    }

    private void resumeAnimators() {
        List<Animator> list = new ArrayList<>();
        // 位移动画

        float currentShift = waveView.getWaveShiftRatio();
        // Time left in a 3000 ms sweep, e.g. shift 0.25 gives (1 - 0.25) * 3000 = 2250 ms; a shift
        // above 1 would give a negative duration, which setDuration rejects.
        long firstShiftDuration = (long) ((1f - currentShift) * 3000);
        ObjectAnimator waveShiftAnim1 = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", currentShift, 1f);
        waveShiftAnim1.setDuration(firstShiftDuration);
        waveShiftAnim1.setInterpolator(new LinearInterpolator());

        list.add(waveShiftAnim1);

        ObjectAnimator waveShiftAnim2 = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim2.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim2.setDuration(3000);
        // Begins when waveShiftAnim1 reaches 1, then loops every 3000 ms, slower than the start
        // phase.
        waveShiftAnim2.setStartDelay(firstShiftDuration);
        waveShiftAnim2.setInterpolator(new LinearInterpolator());

        list.add(waveShiftAnim2);

        // Glides from the amplitude now showing down to 0.003, after which amplitudeAnim2 swings
        // 0.003 to 0.002 and back.
        ObjectAnimator amplitudeAnim1 = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", waveView.getAmplitudeRatio(), 0.003f);
        amplitudeAnim1.setDuration(3000);
        amplitudeAnim1.setInterpolator(new AccelerateDecelerateInterpolator());
        list.add(amplitudeAnim1);

        ObjectAnimator amplitudeAnim2 = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.003f, 0.002f);
        amplitudeAnim2.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim2.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim2.setDuration(3000);
        amplitudeAnim2.setStartDelay(3000);
        amplitudeAnim2.setInterpolator(new AccelerateDecelerateInterpolator());
        list.add(amplitudeAnim2);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(list);
    }

    /**
     * Keeps the wave moving: stops the current set and starts the calmer phase from the view's
     * present values; does nothing after clean.
     */
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
            resumeAnimators();
            animatorSet.start();
        }
    }

    /**
     * 开始播放动画
     */
    public void start() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            // Cancelled before rebuilding, since initAnimators replaces the only reference to it.
            animatorSet.cancel();
            initAnimators();
            animatorSet.start();
        }
    }

    /**
     * 停止播放动画
     */
    public void stop() {
        if (animatorSet != null) {
            // end, unlike cancel, moves each animator to its final value before stopping.
            animatorSet.end();
        }
    }

    /**
     * 清理动画
     */
    public void clean() {
        stop();
        animatorSet = null;
        waveView = null;
    }
}
