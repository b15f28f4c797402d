/*
 * Runs the radar frame loop. Each run builds a 500 ms linear animator on the activity. When it
 * ends, the listener advances the activity's shared index modulo the frame count, swaps the
 * overlay image and posts a new starter through startAnim. The animated value is never read, so
 * the animator serves only as a timer.
 */
package com.obraren.main.weather;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.BitmapDescriptorFactory;

import java.util.List;

class RadarAnimationStarter implements Runnable {
    final List bitmaps;
    final CityLocationActivity activity;

    RadarAnimationStarter(CityLocationActivity activity,List bitmaps) {
        this.activity = activity;
        this.bitmaps=bitmaps;
    }

    @Override
    public void run() {
        // Replaces the activity's animator so that playOrStop and onDestroy see the current one.
        activity.valueAnim = ValueAnimator.ofFloat(0, 1.0f);
        activity.valueAnim.setInterpolator(new LinearInterpolator());
        activity.valueAnim.setDuration(500l);
        activity.valueAnim.addListener(new FrameAdvanceListener(this));
        activity.valueAnim.start();
    }

    static class FrameAdvanceListener  implements Animator.AnimatorListener {
        final RadarAnimationStarter starter;

        FrameAdvanceListener(RadarAnimationStarter starter) {
            this.starter = starter;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            starter.activity.index++;
            // With 4 frames, index 3 becomes 4 % 4 = 0 and wraps to the first frame. The list is
            // never empty here because addOverLayToMap returns before starting on an empty list.
            starter.activity.index = starter.activity.index%(starter.bitmaps.size());
            starter.activity.groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap((Bitmap) starter.bitmaps.get(starter.activity.index)));
            // Starting the next frame from here is what makes the loop continue; an animator that
            // is paused never reaches this point.
            starter.activity.startAnim(starter.bitmaps);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
