/*
 * Draws an animated thermometer whose mercury column, reading bubble and weather rows all follow
 * the integer curScaleValue. onSizeChanged must run before the first draw, because it fixes
 * mercuryRectF and the baseline minH that every draw step measures height from.
 * setValueAndStartAnim drives curScaleValue through its setter, and each step redraws. onDraw
 * paints in a fixed order: background, bulb, column, bubble and then the texts. Scale values of 40
 * or more switch the bitmaps, colours and gradient to the red set.
 */
package com.obraren.main.health.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import com.obraren.main.R
import com.obraren.main.smartnotify.getDp
import com.obraren.main.smartnotify.getSp

@Keep
class ThermometerView2(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        /** 水银泡半径，也是气泡与文字横向偏移的单位 */
        private val UNIT = getDp(20f)

        /** 刻度值每变化 10 时水银柱升降的高度 */
        private val SCALE_HEIGHT = getDp(40f)

        /** 水银泡圆心距温度计背景底部的距离 */
        private val OFFSET = getDp(30f)
    }

    /**
     * Y of the zero point of the column, set in onSizeChanged; each scale unit lifts the top
     * SCALE_HEIGHT / 10 (4dp) above it.
     */
    private var minH = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //水银扇形的区域
    private val mercuryRectF = RectF()

    //温度计背景
    private var temBgBitmap: Bitmap = getAvatar(getDp(173), R.drawable.tem_bg)

    //水泡
    private var bubbleBitmap: Bitmap = getAvatar(getDp(90), R.drawable.bubble)

    //水银颜色
    private var mercuryColor = Color.parseColor("#0396FF")

    /**
     * The stored value is the shown temperature plus 20, so 45 is drawn as 25°C; every change
     * redraws.
     */
    var curScaleValue = 0
        set(value) {
            field = value
            invalidate()
        }

    //天气、生活指数部分画笔
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLACK
        textSize = getSp(19f)
    }

    //生活指数相关
    private val fontMetrics = Paint.FontMetrics()
    private var isShowBottomTitle = true
        set(value) {
            field = value
            invalidate()
        }


    private var humidity: String? = null
    private var pressure: String? = null
    private var ultraviolet: String? = null

    /**
     * The baseline sits at the background bitmap's bottom edge, and the text starts 1.5 measured
     * widths left of centre.
     */
    private fun drawBottomText(canvas: Canvas) {
        if (isShowBottomTitle) {
            textPaint.reset()
            textPaint.style = Paint.Style.FILL
            textPaint.color = Color.parseColor("#999999")
            textPaint.textSize = getSp(12f)
            val rect = Rect()
            paint.getTextBounds("下拉刷新温度", 0, 6, rect)
            canvas.drawText("下拉刷新温度", width / 2 - rect.width() * 1.5f, temBgBitmap.height.toFloat(), textPaint)
        }
    }

    private fun drawBubble(canvas: Canvas) {
        // The bubble top is 25dp above the column top, so it tracks the mercury level: a value of
        // 45 puts it minH − 180dp − 25dp.
        val startY = minH - curScaleValue * (SCALE_HEIGHT / 10) - getDp(25)
        textPaint.reset()
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.WHITE
        textPaint.textSize = getSp(19f)
        // The bubble is re-decoded on each draw so its colour follows the threshold, and
        // drawWeatherText later reads this bitmap's size.
        bubbleBitmap = if (curScaleValue>=40) getAvatar(getDp(90),R.drawable.bubble_red) else getAvatar(getDp(90),R.drawable.bubble)
        canvas.drawBitmap(bubbleBitmap, (width / 2+2*UNIT), startY, paint)
        val num = curScaleValue - 20
        val rect = Rect()
        textPaint.getTextBounds("$num" + "°C", 0, ("$num" + "°C").length, rect)
        // The label is centred inside the bubble, with its baseline two text-heights below the
        // bubble top.
        canvas.drawText("$num" + "°C", (width / 2+2*UNIT) + bubbleBitmap.width / 2 - rect.width() / 2, startY + 2 * rect.height(), textPaint)
    }

    private fun drawMercury(canvas: Canvas) {
        //画水银（扇形部分）
        paint.reset()
        mercuryColor = if (curScaleValue >= 40) Color.parseColor("#FF4547") else Color.parseColor("#0396FF")
        paint.color = mercuryColor
        // A 360° arc with useCenter fills the whole circle of mercuryRectF, giving a bulb of
        // radius UNIT.
        canvas.drawArc(mercuryRectF, 0f, 360f, true, paint)
        //画水银（矩形部分）
        canvas.drawRect(Rect((width.toFloat() / 2 - getDp(14f)).toInt(), minH.toInt(), (width.toFloat() / 2 + getDp(14f)).toInt(), (minH + SCALE_HEIGHT).toInt()), paint)
    }

    private fun drawTitleText(canvas: Canvas) {
        textPaint.reset()
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.BLACK
        textPaint.textSize = getSp(17f)
        val rect = Rect()
        paint.getTextBounds("°C", 0, 2, rect)
        // The baseline is at 2 × UNIT (40dp), and x is two measured widths left of centre.
        canvas.drawText("°C", width / 2 - rect.width() * 2f, 2 * UNIT, textPaint)
    }

    private fun drawTmeBg(canvas: Canvas) {
        //画温度计的底层背景
        temBgBitmap = if (curScaleValue >= 40) getAvatar(getDp(173),R.drawable.tem_bg_red) else getAvatar(getDp(173),R.drawable.tem_bg)
        // The bitmap is centred horizontally and pinned to the top.
        canvas.drawBitmap(temBgBitmap, (width / 2 - temBgBitmap.width / 2).toFloat(), 0f, paint)
    }

    private fun drawWaveShape(canvas: Canvas) {
        Log.d("Alex", "minH 高度:$minH")
        // Worked example: a value of 45 gives a column top of minH − 45 × 4dp = minH − 180dp.
        val circleY = minH - curScaleValue * (SCALE_HEIGHT / 10)
        paint.reset()
        paint.apply {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = getDp(28f)
        }
        // Each gradient runs from the dark colour at the bulb top to the light colour at y = 0,
        // and CLAMP holds the end colours outside that span.
        val gradient =
            if (curScaleValue >= 40) LinearGradient(0f, mercuryRectF.top, 0f, 0f, Color.parseColor("#FF4547"), Color.parseColor("#FFA673"), Shader.TileMode.CLAMP)
            else LinearGradient(0f, mercuryRectF.top, 0f, 0f, Color.parseColor("#0396FF"), Color.parseColor("#ABDCFF"), Shader.TileMode.CLAMP)
        paint.apply {
            shader = gradient
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
        // The stroke runs along x = width/2, the bulb centre, from the scaled top down to minH.
        // SRC_ATOP keeps the alpha already on the canvas beneath it.
        canvas.drawLine(mercuryRectF.left + UNIT, circleY, mercuryRectF.left + UNIT, minH, paint)
    }

    private fun drawWeatherText(canvas: Canvas) {
        val curPosY = minH - curScaleValue * (SCALE_HEIGHT / 10) - getDp(25)
        textPaint.reset()
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.parseColor("#666666")
        textPaint.textSize = getDp(12f)
        textPaint.getFontMetrics(fontMetrics)
        // Example: an ascent of −11 and a descent of 3 give a font height of 14, so rows are 21
        // apart.
        val space = 1.5f * (fontMetrics.descent - fontMetrics.ascent)//行间距为字体高度的1.5倍
        // The rows start one sixth of the bubble width inside its left edge, and startY is the
        // bubble's bottom edge, so the rows sit below the bubble.
        val startX = (width / 2+2*UNIT) + bubbleBitmap.width / 6
        val startY = curPosY + bubbleBitmap.height

        canvas.drawText("湿度", startX, startY + space, textPaint)
        canvas.drawText("紫外线 ", startX, startY + 2 * space, textPaint)
        canvas.drawText("气压", startX, startY + 3 * space, textPaint)
        //设置填充值的颜色
        val rect = Rect()

        textPaint.color = Color.parseColor("#333333")
        textPaint.getTextBounds("湿度", 0, 2, rect)
        // Each value starts 5dp after the measured width of its own label, so the three values are
        // aligned separately.
        canvas.drawText("$humidity", startX + rect.width() + getDp(5), startY + space, textPaint)
        textPaint.getTextBounds("紫外线 ", 0, 4, rect)
        canvas.drawText("$ultraviolet", startX + rect.width() + getDp(5), startY + 2 * space, textPaint)
        textPaint.getTextBounds("气压", 0, 2, rect)
        canvas.drawText("$pressure", startX + rect.width() + getDp(5), startY + 3 * space, textPaint)
    }


    /**
     * The first pass only reads the size. Setting inDensity to the source width and
     * inTargetDensity to width scales the decode so the result is width pixels wide, with height
     * in proportion: a 200px source asked for 100 comes out half size.
     */
    private fun getAvatar(width: Int, img: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, img, options)
        options.inJustDecodeBounds = false
        options.inDensity = options.outWidth
        options.inTargetDensity = width
        return BitmapFactory.decodeResource(resources, img, options)
    }

    /**
     * 设置是否显示底部文字
     */
    fun hideBottomTitle(hide: Boolean) {
        // The flag is stored as passed, so true draws the bottom text and false hides it.
        isShowBottomTitle = hide
    }

    override fun onDraw(canvas: Canvas) {
        // This order matters: the column stroke uses SRC_ATOP over the bulb and background, and
        // the weather rows use the bubble bitmap chosen in drawBubble.
        drawTmeBg(canvas)
        drawMercury(canvas)
        drawWaveShape(canvas)
        drawBubble(canvas)
        drawTitleText(canvas)
        drawBottomText(canvas)
        drawWeatherText(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mercuryRectF.apply {
            left = width / 2 - UNIT
            // The bulb centre lies OFFSET above the background's bottom edge, shifted down by
            // paddingTop.
            top = (paddingTop + temBgBitmap.height - OFFSET - UNIT)
            right = width / 2 + UNIT
            bottom = (paddingTop + temBgBitmap.height - OFFSET + UNIT)
        }
        // This reduces to mercuryRectF.bottom − 2·UNIT − SCALE_HEIGHT/2, which is bgHeight +
        // paddingTop − 70dp, 20dp above the bulb top.
        minH = temBgBitmap.height - (temBgBitmap.height - mercuryRectF.bottom) - 2 * UNIT - SCALE_HEIGHT / 2
    }


    fun setValueAndStartAnim(newValue: Int) {
        // The animation runs from the current value to newValue + 20: newValue 25 goes to 45 over
        // 2 seconds at a constant rate.
        val animator = ObjectAnimator.ofInt(this, "curScaleValue", curScaleValue, newValue + 20)
        animator.repeatCount = 0
        animator.duration = 2000
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Nothing is invalidated here, so new values appear on the next draw.
     */
    fun setWeatherText(humidity: String?, pressure: String?, ultraviolet: String?) {
        this.humidity = humidity
        this.pressure = pressure
        this.ultraviolet = ultraviolet
    }
}
