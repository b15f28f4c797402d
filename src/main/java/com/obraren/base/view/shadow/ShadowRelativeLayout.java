package com.obraren.base.view.shadow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * RelativeLayout that casts a soft, rounded shadow around its content area (the area inside its
 * padding). The shadow is set through getShadowConfig()...commit(); until then there is none.
 * The padding on each side is raised, when needed, to fit the shadow's blur and offset.
 */
public class ShadowRelativeLayout extends RelativeLayout {

    private final ShadowConfig shadowConfig = new ShadowConfig();

    /** Applied shadow, in px. */
    private float blurRadius;
    private float xOffset;
    private float yOffset;
    private float cornerRadius;
    @ColorInt
    private int shadowColor = Color.TRANSPARENT;

    /** Padding as set from XML or setPadding, before room for the shadow is added. */
    private int basePaddingLeft;
    private int basePaddingTop;
    private int basePaddingRight;
    private int basePaddingBottom;
    private boolean initialized;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap shadowBitmap;
    private boolean shadowDirty = true;

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        initialized = true;
    }

    /**
     * The shadow settings of this layout. Changes take effect on ShadowConfig.commit().
     */
    public ShadowConfig getShadowConfig() {
        return shadowConfig;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (!initialized) {
            super.setPadding(left, top, right, bottom);
            return;
        }
        basePaddingLeft = left;
        basePaddingTop = top;
        basePaddingRight = right;
        basePaddingBottom = bottom;
        applyPadding();
    }

    private void applyPadding() {
        int spill = (int) Math.ceil(blurRadius);
        int left = Math.max(basePaddingLeft, spill - Math.round(xOffset));
        int right = Math.max(basePaddingRight, spill + Math.round(xOffset));
        int top = Math.max(basePaddingTop, spill - Math.round(yOffset));
        int bottom = Math.max(basePaddingBottom, spill + Math.round(yOffset));
        super.setPadding(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
        shadowDirty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shadowDirty = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            shadowDirty = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isShadowVisible()) {
            if (shadowDirty) {
                rebuildShadow();
            }
            if (shadowBitmap != null) {
                shadowPaint.setColor(shadowColor);
                canvas.drawBitmap(shadowBitmap, 0, 0, shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseShadow();
    }

    private boolean isShadowVisible() {
        return Color.alpha(shadowColor) != 0 && getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Renders the shadow's shape as an alpha mask the size of the view: the content area's
     * rounded rect, moved by the offset and blurred, minus the content area itself so the
     * shadow never shows through a translucent card. It is drawn tinted with the shadow colour.
     */
    private void rebuildShadow() {
        shadowDirty = false;
        int width = getWidth();
        int height = getHeight();
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                width - getPaddingRight(), height - getPaddingBottom());
        if (content.width() <= 0 || content.height() <= 0) {
            releaseShadow();
            return;
        }
        if (shadowBitmap == null || shadowBitmap.getWidth() != width
                || shadowBitmap.getHeight() != height) {
            releaseShadow();
            try {
                shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            } catch (OutOfMemoryError e) {
                shadowBitmap = null;
                return;
            }
        } else {
            shadowBitmap.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = new Canvas(shadowBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        RectF shadowRect = new RectF(content);
        shadowRect.offset(xOffset, yOffset);
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, paint);

        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(content, cornerRadius, cornerRadius, clear);
    }

    private void releaseShadow() {
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
        shadowDirty = true;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Pending shadow settings; each setter returns this config for chaining and commit() applies
     * them to the layout. Blur and offsets are in dp, the corner radius in px.
     */
    public class ShadowConfig {

        private float blurRadiusDp;
        private float xOffsetDp;
        private float yOffsetDp;
        private float cornerRadiusPx;
        @ColorInt
        private int color = Color.TRANSPARENT;

        /** How far the shadow spreads beyond the content, in dp. */
        public ShadowConfig setBlurRadius(float blurRadiusDp) {
            this.blurRadiusDp = Math.max(0f, blurRadiusDp);
            return this;
        }

        /** Horizontal shift of the shadow in dp; positive moves it right. */
        public ShadowConfig setXOffset(float xOffsetDp) {
            this.xOffsetDp = xOffsetDp;
            return this;
        }

        /** Vertical shift of the shadow in dp; positive moves it down. */
        public ShadowConfig setYOffset(float yOffsetDp) {
            this.yOffsetDp = yOffsetDp;
            return this;
        }

        /** Corner radius of the shadow's shape in px, normally the card's own corner radius. */
        public ShadowConfig setShadowRadiusPx(float cornerRadiusPx) {
            this.cornerRadiusPx = Math.max(0f, cornerRadiusPx);
            return this;
        }

        /** Shadow colour including its alpha; fully transparent means no shadow. */
        public ShadowConfig setShadowColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /** Applies these settings: updates the padding the shadow needs and redraws. */
        public void commit() {
            blurRadius = dp(blurRadiusDp);
            xOffset = dp(xOffsetDp);
            yOffset = dp(yOffsetDp);
            cornerRadius = cornerRadiusPx;
            shadowColor = color;
            shadowDirty = true;
            applyPadding();
            invalidate();
        }
    }
}
