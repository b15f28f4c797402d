/*
 * Shows a collapsible month/week calendar as a RecyclerView item, along with a header for the
 * selected day, a coin row and a pop-up date picker. When a date is selected in the calendar, it
 * is passed to CalendarViewModel2, and the CalendarBean LiveData it emits is written back into the
 * header text by updateView. Folding and unfolding switch the calendar between week and month
 * mode. The same step drives a shared ValueAnimator that resizes the item through
 * changeCalendarHeight. The init block runs in a fixed order: icon bounds first, then the view
 * model, then the views, then the observers. Later steps read what earlier ones set up.
 */
package com.obraren.main.calendar.holder

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.necer.calendar.BaseCalendar
import com.necer.enumeration.CalendarState
import com.necer.enumeration.DateChangeBehavior
import com.obraren.base.view.textview.MediumTextView
import com.blankj.utilcode.util.LogUtils
import com.obraren.main.R
import com.obraren.main.calendar.bean.CalendarCoinBean
import com.obraren.main.calendar.view.CalendarDayPainter
import com.obraren.main.calendar.view.CoinLayout
import com.obraren.main.calendar.view.Miui9Calendar2
import com.obraren.main.calendar.view.TimePickerBuilder
import com.obraren.main.calendar.view.TimePickerView
import com.obraren.main.calendar.view.TransparentDayBackground
import com.obraren.main.calendar.viewmodel.CalendarViewModel2
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.smartnotify.generateLayoutParams
import com.obraren.main.smartnotify.getContextLifeCycleOwner
import com.obraren.base.utils.getDp
import com.obraren.main.utils.DateUtils2
import com.obraren.main.utils.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils as ScreenUtils2
import com.obraren.main.utils.StringUtils2
import com.obraren.main.utils.WeatherSensorUtils
import com.obraren.main.weather.model.bean.CalendarBean

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import org.joda.time.LocalDate

import unnamed.OnCalendarChangedListener
import unnamed.OnTimeSelectChangeListener
import unnamed.OnTimeSelectListener
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

@SuppressLint("SetTextI18n")
class CalendarHolder(itemView: View, private val calendarCollapse: Boolean) : BaseHolder(itemView) {
    /**
     * Icon shown at the end of the fold button while the month view is open. Its bounds are set in
     * init, because setCompoundDrawables draws a drawable only at the bounds it already has.
     */
    private val turnUp: Drawable? = ResourceUtils.getDrawable(R.drawable.icon_button_up)
    /**
     * Icon shown at the end of the fold button while only the week row is visible. Its bounds are
     * set in init for the same reason as turnUp.
     */
    private val turnDown: Drawable? = ResourceUtils.getDrawable(R.drawable.icon_button_down)
    /**
     * Fixed at true, so every tone choice in the picker layout picks the red drawables and colors.
     */
    private val isRedTone = true
    private var timePickerView: TimePickerView? = null
    /**
     * Assigned in toMonth and toWeek, and set to MONTH at the end of init.
     */
    private var prevCalendarState: CalendarState

    private var calendarViewModel: CalendarViewModel2? = null
    /**
     * Holds the last date string jumped to, in getTime format. It is updated on the first
     * pre-draw, on the today button and on picker confirm, but not when the user swipes the
     * calendar.
     */
    internal var mCurrentDate: String? = null

    /**
     * Created once in initCalendarView and reused by toMonth and toWeek. Each of those resets its
     * range and restarts it, so a new fold cancels the one still running.
     */
    private var valueAnimator: ValueAnimator? = null
    private var prevScrollDistance = 0

    /**日历初始高度*/
    private var calendarCalendarHeight: Float = ResourceUtils.getDimension(R.dimen.calendar_total_height, getDp(316f))
    private var calendarMonthHeight: Float = ResourceUtils.getDimension(R.dimen.calendar_month_height, getDp(280f))
    private var calendarWeekHeight: Float = ResourceUtils.getDimension(R.dimen.calendar_week_height, getDp(54f))
    private var calendarWeatherBarHeight: Float = ResourceUtils.getDimension(R.dimen.calendar_weather_bar_height, getDp(80f))
    private var calendarBarWeek: Float = ResourceUtils.getDimension(R.dimen.calendar_bar_week, getDp(40f))
    private var calendarSpreadHeight: Float = ResourceUtils.getDimension(R.dimen.calendar_spread_height, getDp(36f))

    /**
     * The full item height with the month grid open, made of the calendar, weather bar and week
     * bar. With the fallback sizes this is 316 + 80 + 40 = 436 dp. changeCalendarHeight adds the
     * animated offset to it.
     */
    private var totalShowHeight: Float = calendarCalendarHeight + calendarWeatherBarHeight + calendarBarWeek
    private var totalWeekShowHeight: Float = calendarCalendarHeight - calendarMonthHeight + calendarWeatherBarHeight + calendarBarWeek
    private var totalMonthShowHeight: Float = calendarCalendarHeight - calendarWeekHeight + calendarWeatherBarHeight + calendarBarWeek

    /**
     * Shared between the picker's scroll listener and its buttons. While false, the solar/lunar
     * toggle and the confirm button do nothing.
     */
    private var isCanClick = true

    /** 日历展开、收起动画的时长（毫秒） */
    private val expertAnimalDuration = 300L

    /**
     * Forwards every coin update, including null, to the CoinLayout together with the holder's
     * mActivityEntrance. If the layout is absent, the update is dropped.
     */
    private val coinBeanObserver:Observer<CalendarCoinBean?> = object :Observer<CalendarCoinBean?>{
        override fun onChanged(t: CalendarCoinBean?) {
            itemView.findViewById<CoinLayout>(R.id.cc_layout)?.apply {
                updateCoin(t,mActivityEntrance)
            }
        }
    }

    /**
     * A null bean is ignored, so the header keeps its last text.
     */
    private val calendarBeanObserver = object :Observer<CalendarBean>{
        override fun onChanged(t: CalendarBean?) {
            t?.let { updateView(it) }
        }

    }

    init {
        turnUp?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }

        turnDown?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }

        // The view model must exist before initCalendarView, whose date listener pushes dates into
        // it, and before initObserver, which subscribes to its LiveData.
        initViewModel()
        initCalendarView()
        initObserver()

        // Assigned after initCalendarView, so it ends up MONTH even when the calendar starts
        // collapsed.
        prevCalendarState = CalendarState.MONTH
    }

    /**
     * Item height is totalShowHeight plus an offset that lies between 0 and calendarWeekHeight -
     * calendarMonthHeight. With the fallback sizes, an offset of 54 - 280 = -226 dp gives 436 -
     * 226 = 210 dp. If the item has no layout params yet, screen-width RecyclerView.LayoutParams
     * are created before the height is set.
     */
    private fun changeCalendarHeight(value: Float) {
        val layoutParams = itemView.layoutParams ?: itemView.generateLayoutParams(ScreenUtils2.getScreenWidth(), totalShowHeight.toInt()) { width, height -> RecyclerView.LayoutParams(width, height) }

        layoutParams?.height = (value+totalShowHeight).toInt()
        if (layoutParams != null) {
            // The params are reassigned rather than only mutated, so the view is asked to lay out
            // again at the new height.
            itemView.layoutParams = layoutParams
        }
    }

    /**
     * Formats with a new SimpleDateFormat each call, using the default time zone. The result has a
     * four-digit year and two-digit month and day, which is the string form jumpDate and the today
     * check compare against.
     */
    internal fun getTime(date: Date): String {
        LogUtils.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initCalendarView() {
        val context = itemView?.context ?: return

        val animator = ValueAnimator().apply {
            // Every animation frame resizes the item. A value that is not a Float falls back to 0,
            // which is the full month height.
            addUpdateListener { changeCalendarHeight((animatedValue as? Float)?:0f) }
        }
        valueAnimator = animator
        val painter = CalendarDayPainter(context)
        val background = TransparentDayBackground()
        val calendar = itemView.findViewById<Miui9Calendar2?>(R.id.calendarLayout)
        calendar?.apply {
            setMonthCalendarBackground(background)
            setWeekCalendarBackground(background)
            calendarPainter = painter
            // Runs whenever the selected date changes. The today button is hidden only when the
            // new date's string equals today's in yyyy-MM-dd, and the date is then sent to the
            // view model to rebuild the header.
            setOnCalendarChangedListener(object : OnCalendarChangedListener{
                override fun onCalendarChange(calendar: BaseCalendar?, year: Int, month: Int, date: LocalDate?, behavior: DateChangeBehavior?) {
                    val dateStr = date?.toString()?:return
                    itemView.findViewById<ImageView>(R.id.calendar_today)?.apply {
                        visibility = if(DateUtils2.stampToDate(System.currentTimeMillis(),"yyyy-MM-dd") == dateStr){
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                    calendarViewModel?.setCalendarBeanLiveData(date)
                }
            })
            // Jumps to today once the calendar is about to draw for the first time. The listener
            // removes itself first so it never runs again, and returning true lets that frame
            // draw.
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    viewTreeObserver.removeOnPreDrawListener(this)

                    val date = Date(System.currentTimeMillis())
                    mCurrentDate = getTime(date)

                    jumpDate(getTime(date))
                    return true
                }
            })
            setStretchCalendarEnable(false)
        }

        // A holder created collapsed goes straight to week mode, which also starts the shrink
        // animation from the full height.
        if(calendarCollapse){

            toWeek()
        }

        val foldView = itemView.findViewById<MediumTextView>(R.id.ll_fold)
        foldView?.setOnClickListener {
            val calendarLayout = itemView.findViewById<Miui9Calendar2>(R.id.calendarLayout)
            // Decides from the calendar view's own current state, not from prevCalendarState. Week
            // mode unfolds; any other state folds.
            when(calendarLayout.calendarState){
                CalendarState.WEEK -> toMonth()
                else -> toWeek()
            }
        }

        val today = itemView.findViewById<ImageView>(R.id.calendar_today)
        // Records a tracking event, then jumps to today. The changed-listener then hides this
        // button again.
        today?.setOnClickListener {
            WeatherSensorUtils.weatherStateJxTrack("点击今按钮")
            val date = Date(System.currentTimeMillis())
            mCurrentDate = getTime(date)
            val time = getTime(date)
            itemView.findViewById<Miui9Calendar2>(R.id.calendarLayout)?.jumpDate(time)
        }

        initLunarPicker()

        // The icon, day number, lunar title and description all open the same picker, each through
        // its own throttled click stream.
        itemView.findViewById<ImageView>(R.id.calendar_panel_show)?.apply {
            showTimePickView(this@apply)
        }
        itemView.findViewById<MediumTextView>(R.id.calendar_time_title)?.apply {
            showTimePickView(this@apply)
        }
        itemView.findViewById<TextView>(R.id.calendar_lunar_title)?.apply {
            showTimePickView(this@apply)
        }
        itemView.findViewById<MediumTextView>(R.id.calendar_lunar_desp)?.apply {
            showTimePickView(this@apply)
        }
    }

    private fun initLunarPicker() {
        val context = itemView?.context ?: return
        //时间选择器
        val calendar = Calendar.getInstance()
        val calendarStart = Calendar.getInstance()
        // Calendar months are zero-based here, so 0 and 11 mean January and December. This limits
        // the picker to the years 1901 through 2099.
        calendarStart.set(1901, 0, 1)
        val calendarEnd = Calendar.getInstance()
        calendarEnd.set(2099, 11, 31)
        val builder = TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                val time = getTime(date)
                itemView.findViewById<Miui9Calendar2>(R.id.calendarLayout)?.apply {
                    jumpDate(time)
                }
                // Confirming in the picker moves the calendar and records the chosen date string.
                mCurrentDate = time
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date) {
                        // Any date scrolled past this fixed millisecond value turns isCanClick off
                        // until the wheel comes back to or below it.
                        if(date.time > java.lang.Long.parseLong("4070963167000")){
                            isCanClick = false
                            LogUtils.d("Don", getTime(date))
                        } else {
                            isCanClick = true
                        }
                    }
                })
                .setItemVisibleCount(5)
                .setDate(calendar)
                .setRangDate(calendarStart, calendarEnd)
                .setLayoutRes(R.layout.layout_timepick) { v ->
                    val tvSolor: TextView = v!!.findViewById(R.id.tv_solor)
                    val tvLunar: TextView = v.findViewById(R.id.tv_lunar)
                    val tvCancel: TextView = v.findViewById(R.id.tv_cancel)
                    val tvSubmit: TextView = v.findViewById(R.id.tv_confirm)

                    // isRedTone is true, so each of these conditionals takes its red branch.
                    tvSubmit.setTextColor(ContextCompat.getColor(context, if (isRedTone) R.color.red_tone_text_color else R.color.blue_tone_text_color))

                    tvSolor.setBackgroundResource(if (isRedTone) R.drawable.corner_100_left_half_solid_ffd03f3f else R.drawable.corner_100_left_half_solid_ff3a9bf6)
                    tvLunar.setBackgroundResource(if (isRedTone) R.drawable.corner_100_right_half_stoke_ffd03f3f else R.drawable.corner_100_right_half_stoke_ff3a9bf6)
                    // Solar mode fills the left half and outlines the right half, and tells the
                    // picker to leave lunar mode.
                    tvSolor.setOnClickListener {
                        if (isCanClick) {
                            tvSolor.setBackgroundResource(if (isRedTone) R.drawable.corner_100_left_half_solid_ffd03f3f else R.drawable.corner_100_left_half_solid_ff3a9bf6)
                            tvLunar.setBackgroundResource(if (isRedTone) R.drawable.corner_100_right_half_stoke_ffd03f3f else R.drawable.corner_100_right_half_stoke_ff3a9bf6)
                            tvSolor.setTextColor(Color.parseColor("#fff2f2f2"))
                            tvLunar.setTextColor(ContextCompat.getColor(context, R.color.red_tone_color))
                            timePickerView?.setLunarCalendar(false)
                        }
                    }
                    // Lunar mode is the mirror image: the left half is outlined, the right half
                    // filled, and the picker switches to lunar dates.
                    tvLunar.setOnClickListener {
                        if (isCanClick) {

                            tvSolor.setBackgroundResource(if (isRedTone) R.drawable.corner_100_left_half_stroke_ffd03f3f else R.drawable.corner_100_left_half_stroke_ff3a9bf6)
                            tvLunar.setBackgroundResource(if (isRedTone) R.drawable.corner_100_right_half_solid_ffd03f3f else R.drawable.corner_100_right_half_solid_ff3a9bf6)
                            tvSolor.setTextColor(ContextCompat.getColor(context, R.color.red_tone_color))
                            tvLunar.setTextColor(Color.parseColor("#fff2f2f2"))
                            timePickerView?.setLunarCalendar(true)
                        }
                    }
                    tvCancel.setOnClickListener { timePickerView?.dismiss() }
                    // returnData is called before dismiss so that the confirm result reaches
                    // onTimeSelect.
                    tvSubmit.setOnClickListener {
                        if (isCanClick) {
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                }
                .setLineSpacingMultiplier(2.5f)
                .setBgColor(Color.parseColor("#F7F7F7"))
                .setTextColorCenter(ResourceUtils.getColor(R.color.calendar_pick_out_text_select_color, Color.BLACK))
                .setDividerColor(0x00000000)
                .setOutSideCancelable(false)
                .setContentTextSize(19)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
        // Attaches the picker to the activity's content view when the context is an Activity. Any
        // exception is swallowed, and the builder is then built without that decor view.
        try {
            (context as? Activity)?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.let {
                builder.setDecorView(it)
            }
        } catch (ignore: Exception) {
        }
        timePickerView = builder.build()
    }

    private fun initObserver() {
        // Observers are attached only if the context yields a lifecycle owner. The LiveData then
        // stops delivering to them when that owner is destroyed.
        itemView?.context?.apply {
            this@apply.getContextLifeCycleOwner()?.let {
                calendarViewModel?.calendarCoinBeanLiveData?.observe(it, coinBeanObserver)
                calendarViewModel?.calendarBeanLiveData?.observe(it,calendarBeanObserver)
            }
        }
    }

    private fun initViewModel() {
        itemView?.context?.apply {
            calendarViewModel = this.createAndroidVM(CalendarViewModel2::class.java)
        }
    }

    /**
     * throttleFirst passes only the first click in each two-second window, so fast repeated taps
     * open the picker once.
     */
    private fun showTimePickView(view: View) {
        RxView.clicks(view)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Consumer<Any>{
                    override fun accept(t: Any?) {
                        WeatherSensorUtils.weatherStateJxTrack("首页日期选择icon点击")
                        timePickerView?.show()
                    }

                })

    }

    private fun toMonth() {
        WeatherSensorUtils.weatherStateJxTrack("点击日历页展开")
        // Unfolds the calendar and sets the fold button to the collapse label and up icon. It then
        // animates the offset from the week offset back to 0, which is the full height.
        itemView.findViewById<Miui9Calendar2>(R.id.calendarLayout).apply {
            toMonth()
            val fold = itemView.findViewById<MediumTextView>(R.id.ll_fold)
            fold?.apply {
                text = "收起"
                visibility = View.VISIBLE
                setCompoundDrawables(null, null, turnUp, null)
            }
            valueAnimator?.apply {
                // With the fallback sizes, this runs from -226 dp to 0 over 300 ms.
                setFloatValues(calendarWeekHeight-calendarMonthHeight,0f)
                duration = expertAnimalDuration
                start()
            }

        }
        prevCalendarState = CalendarState.WEEK
    }

    private fun toWeek() {
        WeatherSensorUtils.weatherStateJxTrack("点击日历页收起")
        // Mirror of toMonth: it folds to a single week row, sets the button to the expand label
        // and down icon, and animates the offset from 0 down to calendarWeekHeight -
        // calendarMonthHeight.
        itemView.findViewById<Miui9Calendar2>(R.id.calendarLayout).apply {
            toWeek()
            val fold = itemView.findViewById<MediumTextView>(R.id.ll_fold)
            fold?.apply {
                text = "展开"
                visibility = View.VISIBLE
                setCompoundDrawables(null, null, turnDown, null)
            }
            valueAnimator?.apply {
                setFloatValues(0f,calendarWeekHeight-calendarMonthHeight)
                duration = expertAnimalDuration
                start()
            }
        }
        prevCalendarState = CalendarState.MONTH
    }

    /**
     * Fills the header from the view model's bean. Days below 10 get a leading zero, so 7 becomes
     * "07". The lunar title and the year/month/weekday line are joined with
     * StringUtils2.appendStrings.
     */
    private fun updateView(bean: CalendarBean) {
        val day = bean.day
        itemView.findViewById<MediumTextView>(R.id.calendar_time_title)?.apply {
            text = if (day < 10) "0$day" else "$day"
        }
        itemView.findViewById<TextView>(R.id.calendar_lunar_title)?.apply {
            text = StringUtils2.appendStrings("农历",bean.lunarMonth,bean.lunarDay)
        }
        itemView.findViewById<MediumTextView>(R.id.calendar_lunar_desp)?.apply {
            text = StringUtils2.appendStrings(bean.year.toString(),"/",bean.month.toString()," 星期",bean.dayWeek)
        }
    }

    override fun bindData(data: Any?, activityEntrance: String) {
        super.bindData(data, activityEntrance)
    }

    /**
     * Tests whether a screen-space point falls inside the calendar_layout container. It uses the
     * container's on-screen position and measured size, with the edges counted as inside.
     */
    fun isTouchCalendar(x:Float,y:Float):Boolean{
        itemView.findViewById<LinearLayout>(R.id.calendar_layout)?.apply {
            val coordinate = intArrayOf(0,0)
            getLocationOnScreen(coordinate)
            val w = this.measuredWidth
            val h = this.measuredHeight
            if(x >= coordinate[0] && x <= coordinate[0]+w &&
                    y >= coordinate[1] && y <= coordinate[1]+h){
                return true
            }

        }
        // Also reached when the container cannot be found.
        return false
    }
}
