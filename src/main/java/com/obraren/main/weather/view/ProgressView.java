package com.obraren.main.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obraren.base.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The radar page's time bar: a play/pause button, a track whose progress runs over the radar's
 * two hours as its frames play, and the time of the frame shown now. setCurrenTime gives the
 * start of the two hours and starts the progress; playOrStop pauses and resumes it; the button
 * hands its clicks to the ProgressClickListener, which keeps the radar animation in step.
 */
public class ProgressView extends LinearLayout {

    /** The two hours that the radar frames cover. */
    private static final long SPAN_MILLIS = 2 * 60 * 60 * 1000L;
    /** One pass over the frames: 12 frames of 500 ms. */
    private static final long PASS_MILLIS = 12 * 500L;

    private final TextView playButton;
    private final TrackView trackView;
    private final TextView timeView;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private ValueAnimator animator;
    private ProgressClickListener clickListener;
    private long startTime;
    private boolean playing = true;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        playButton = new TextView(context);
        playButton.setGravity(Gravity.CENTER);
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(13);
        playButton.setBackgroundColor(Color.parseColor("#3DA9F0"));
        int padding = DensityUtils.dp2px(8);
        playButton.setPadding(padding, padding / 2, padding, padding / 2);
        playButton.setText("暂停");
        playButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        trackView = new TrackView(context);
        LayoutParams trackParams = new LayoutParams(0, DensityUtils.dp2px(20), 1);
        trackParams.leftMargin = padding;
        trackParams.rightMargin = padding;
        addView(trackView, trackParams);

        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#333333"));
        timeView.setTextSize(13);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the start of the two hours (the first radar frame) and starts the progress from it.
     */
    public void setCurrenTime(long currentTimeMillis) {
        startTime = currentTimeMillis;
        setProgress(0);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PASS_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        if (playing) {
            animator.start();
        }
    }

    /**
     * Pauses a playing progress and resumes a paused one; the button shows what a click will do.
     */
    public void playOrStop() {
        playing = !playing;
        playButton.setText(playing ? "暂停" : "播放");
        if (animator == null) {
            return;
        }
        if (playing) {
            if (animator.isPaused()) {
                animator.resume();
            } else {
                animator.start();
            }
        } else {
            animator.pause();
        }
    }

    public void setButtonOnclick(ProgressClickListener listener) {
        this.clickListener = listener;
    }

    private void setProgress(float fraction) {
        trackView.progress = fraction;
        trackView.invalidate();
        timeView.setText(timeFormat.format(new Date(startTime + (long) (SPAN_MILLIS * fraction))));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Receives the play/pause button's clicks.
     */
    public interface ProgressClickListener {
        void onClick();
    }

    /**
     * The track: a grey bar with the played part in blue and a dot at the current point.
     */
    private static class TrackView extends View {
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float progress;

        TrackView(Context context) {
            super(context);
            trackPaint.setColor(Color.parseColor("#E6E6E6"));
            trackPaint.setStrokeWidth(DensityUtils.dp2px(3));
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            playedPaint.setColor(Color.parseColor("#3DA9F0"));
            playedPaint.setStrokeWidth(DensityUtils.dp2px(3));
            playedPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float y = getHeight() / 2f;
            float radius = DensityUtils.dp2px(5);
            float left = radius;
            float right = getWidth() - radius;
            float x = left + (right - left) * progress;
            canvas.drawLine(left, y, right, y, trackPaint);
            canvas.drawLine(left, y, x, y, playedPaint);
            canvas.drawCircle(x, y, radius, playedPaint);
        }
    }
}
