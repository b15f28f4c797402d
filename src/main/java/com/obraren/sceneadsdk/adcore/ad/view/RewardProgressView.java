package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.R;

/**
 * Progress ring of the game reward guide: a track circle and an arc, clockwise from the top, for
 * the share of the next reward already earned, drawn behind the children. One extra view (such
 * as a red packet icon) can be attached on top.
 */
public class RewardProgressView extends RelativeLayout {

    private static final float MAX_PROGRESS = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress;
    private View extraView;

    public RewardProgressView(Context context) {
        this(context, null);
    }

    public RewardProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float stroke = getResources().getDimension(R.dimen.sceneadsdk_render_progress_stroke);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.sceneadsdk_render_progress_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.sceneadsdk_render_progress));
    }

    /**
     * @param progress percent of the ring to fill, 0 to 100; values outside are clamped
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    /**
     * The view attached by setExtraView, or null.
     */
    public View getExtraView() {
        return extraView;
    }

    /**
     * Replaces the extra view; null just removes the current one. The view keeps its own layout
     * params.
     */
    public void setExtraView(View view) {
        if (extraView != null) {
            removeView(extraView);
        }
        extraView = view;
        if (view != null) {
            addView(view);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ringBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(ringBounds, trackPaint);
        canvas.drawArc(ringBounds, -90f, 360f * progress / MAX_PROGRESS, false, progressPaint);
    }
}
