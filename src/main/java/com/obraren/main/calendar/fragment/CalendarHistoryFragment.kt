/*
 * Shows a list of "history on this day" events for a chosen date, with a back icon and a date
 * picker. onActivityCreated creates the view model, and lazyFetchData later wires the views,
 * builds the picker, starts observing the view model and asks for today's events. Picking a date
 * calls loadData with that date's millis and rewrites the header text, and the view model's answer
 * reaches the adapter through the observer. The picker's scroll listener and its buttons share the
 * isCanClick flag. The view model must exist before lazyFetchData runs, because every call on it
 * is null-safe and otherwise silently does nothing.
 */
package com.obraren.main.calendar.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.view.RxView
import com.obraren.base.view.textview.MediumTextView
import com.obraren.business.adapter.BaseRecycleViewAdapter
import com.obraren.business.fragment.LayoutBaseFragment
import com.blankj.utilcode.util.LogUtils
import com.obraren.main.R
import com.obraren.main.calendar.bean.CalendarHistoryBean
import com.obraren.main.calendar.bean.HistoryEventByDay
import com.obraren.main.calendar.view.TimePickerBuilder
import com.obraren.main.calendar.view.TimePickerView
import com.obraren.main.calendar.viewmodel.CalendarHolidayViewModel
import com.obraren.main.smartnotify.createAndroidVM
import com.obraren.main.utils.DateUtils2
import com.obraren.main.utils.DialogHelper
import com.obraren.main.utils.ResourceUtils
import com.obraren.main.utils.WeatherSensorUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import com.obraren.business.utils.NetworkUtils2
import unnamed.OnTimeSelectChangeListener
import unnamed.OnTimeSelectListener
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The ARouter route lets other modules create this fragment by looking up this path.
 */
@Route(path = "/calendar/fragment/CalendarHistoryFragment")
class CalendarHistoryFragment : LayoutBaseFragment() {
    /**
     * Stays null until onActivityCreated, so every use goes through a safe call.
     */
    private var calendarHolidayViewModel: CalendarHolidayViewModel? = null

    companion object {
        /**
         * A compile-time true, so the red-tone styling branch in the picker layout always runs.
         */
        private const val isRedTone = true

        fun newInstance(): CalendarHistoryFragment = CalendarHistoryFragment()
    }

    /**
     * Set by the host and invoked when the back icon is tapped; a null value makes the tap a
     * no-op.
     */
    var finishClick: (() -> Unit)? = null
    /**
     * Built once in initLunarPicker; it stays null if no context was available there, and then the
     * header tap shows nothing.
     */
    private var timePickerView: TimePickerView? = null
    /**
     * Formats the date as yyyy-MM-dd, and it is used only for logging.
     */
    private fun getTime(date: Date): String {
        LogUtils.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initLunarPicker() {
        // Returns early when the fragment has neither a context nor an activity, which leaves
        // timePickerView null.
        val context: Context = context ?: activity ?: return
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so (1901, 0, 1) is 1 January 1901 and (2099, 11, 31) is
        // 31 December 2099; the time of day keeps the current value.
        startDate.set(1901, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2099, 11, 31)

        val builder = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            loadData(date.time)
            // The header shows only month and day, so a date picked in another year reads the same
            // as this year's.
            requireView().findViewById<MediumTextView>(R.id.lchf_data)?.text = DateUtils2.stampToDate(date.time, "MM月dd日")
        }).setTimeSelectChangeListener(OnTimeSelectChangeListener { date ->
            if (date.time > "4070963167000".toLong()) {
                // Scrolling past this millisecond threshold sets the shared flag to false, and the
                // confirm, solar and lunar taps ignore clicks until the picker scrolls back.
                isCanClick = false
                LogUtils.d("Don", getTime(date))
            } else {
                isCanClick = true
            }
        }).setItemVisibleCount(5).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_timepick) { v ->
                    val tvSolar = v.findViewById<TextView>(R.id.tv_solor)
                    val tvLunar = v.findViewById<TextView>(R.id.tv_lunar)
                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                    val title = v.findViewById<TextView>(R.id.time_pick_center_title)

                    // The center title is shown and both calendar-mode toggles are hidden in this
                    // screen.
                    title.visibility = View.VISIBLE
                    tvSolar.visibility = View.GONE
                    tvLunar.visibility = View.GONE

                    // Because isRedTone is constant, the solar toggle starts filled and the lunar
                    // toggle starts outlined.
                    if (isRedTone) {
                        tvConfirm.setTextColor(ContextCompat.getColor(context, R.color.red_tone_text_color))
                        tvSolar.setBackgroundResource(R.drawable.corner_100_left_half_solid_ffd03f3f)
                        tvLunar.setBackgroundResource(R.drawable.corner_100_right_half_stoke_ffd03f3f)

                        // Fills the left half and outlines the right half, then switches the
                        // picker to the solar calendar.
                        tvSolar.setOnClickListener {
                            if (isCanClick) {
                                tvSolar.setBackgroundResource(R.drawable.corner_100_left_half_solid_ffd03f3f)
                                tvLunar.setBackgroundResource(R.drawable.corner_100_right_half_stoke_ffd03f3f)
                                tvSolar.setTextColor(Color.parseColor("#fff2f2f2"))
                                tvLunar.setTextColor(ContextCompat.getColor(context, R.color.red_tone_color))
                                timePickerView?.setLunarCalendar(false)
                            }
                        }

                        // The mirror of the solar handler: it fills the right half and switches
                        // the picker to the lunar calendar.
                        tvLunar.setOnClickListener {
                            if (isCanClick) {
                                tvSolar.setBackgroundResource(R.drawable.corner_100_left_half_stroke_ffd03f3f)
                                tvLunar.setBackgroundResource(R.drawable.corner_100_right_half_solid_ffd03f3f)
                                tvSolar.setTextColor(ContextCompat.getColor(context, R.color.red_tone_color))
                                tvLunar.setTextColor(Color.parseColor("#fff2f2f2"))
                                timePickerView?.setLunarCalendar(true)
                            }
                        }
                    }

                    // Cancel closes the picker without loading anything, so the list and header
                    // keep the previous date.
                    tvCancel.setOnClickListener {
                        timePickerView?.dismiss()
                    }
                    // Confirm acts only while isCanClick is true, so a tap beyond the threshold
                    // leaves the picker open.
                    tvConfirm.setOnClickListener {
                        if (isCanClick) {
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                }.setLineSpacingMultiplier(2.5f).setBgColor(Color.parseColor("#F7F7F7"))
                .setTextColorCenter(ResourceUtils.getColor(R.color.calendar_pick_out_text_select_color, Color.BLACK))
                .setDividerColor(0).setOutSideCancelable(false).setContentTextSize(19)
                .setType(booleanArrayOf(false, true, true, false, false, false))
                .isCenterLabel(false)
        // Attaches the picker to the activity's content view when it can. Any exception is
        // swallowed, and the builder then keeps its default parent.
        try {
            (context as? Activity)?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.let { builder.setDecorView(it) }
        } catch (ignored: Exception) {
        }

        timePickerView = builder.build()
    }

    /**
     * Shared by the scroll listener, which writes it, and the click handlers, which read it. It
     * starts true, so confirm works before any scroll.
     */
    private var isCanClick = true
    private val mAdapter = object : BaseRecycleViewAdapter<HistoryEventByDay>() {
        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                DialogHelper.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_calendar_history_item_item, parent, false))

        // Item ids equal positions, so an id follows the slot and not the event once the list is
        // replaced.
        override fun getAdapterItemId(position: Int): Long = position.toLong()

        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
            data.getOrNull(position)?.let {
                var year = it.year
                // A year with a leading '-' is treated as BC. For example, "-221" shows "221" with
                // the label "公元前(年)", while "1949" shows as is with "年".
                val isHead = year.startsWith('-')
                holder.itemView.findViewById<MediumTextView>(R.id.lchii_layout_d1)?.let { d1 ->
                    if (isHead) {
                        // Drops only the leading '-' and keeps the digits.
                        year = year.substring(1, year.length)
                    }
                    d1.text = year
                }
                holder.itemView.findViewById<TextView>(R.id.lchii_layout_d2)?.let { d2 ->
                    d2.text = when {
                        isHead -> {
                            // The longer BC label gets 8sp, and the plain year label gets 12sp.
                            d2.textSize = 8f
                            "公元前(年)"
                        }
                        else -> {
                            d2.textSize = 12f
                            "年"
                        }
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.lchii_layout_title)?.let { title ->
                    title.text = it.title
                }
            }
        }
    }

    override fun layoutResID(): Int = R.layout.layout_calendar_history_fragment

    /**
     * Views go first so the picker and the RecyclerView exist, then the observer is set up before
     * loadData so the first result is not missed.
     */
    override fun lazyFetchData() {
        super.lazyFetchData()
        initView()
        initObserve()
        loadData()
    }


    private fun initObserve() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; null values are
        // ignored and the current list stays.
        calendarHolidayViewModel?.calendarHistoryBean?.observe(viewLifecycleOwner, Observer<CalendarHistoryBean> {
            it ?: return@Observer
            // Replaces the whole list with the new day's events.
            mAdapter.data = it.historyEventByDay
        })
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.lctb_iv_back)?.setOnClickListener {
            finishClick?.invoke()
        }
        requireView().findViewById<MediumTextView>(R.id.lchf_data)?.run {
            // throttleFirst opens the picker on the first tap and drops further taps for two
            // seconds after it.
            RxView.clicks(this).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Any> {
                WeatherSensorUtils.weatherStateJxTrack("历史上的今天日期选择icon点击")
                timePickerView?.show()
            })
            // The header starts with today's month and day, matching loadData's default.
            text = DateUtils2.stampToDate((System.currentTimeMillis()), "MM月dd日")
        }
        initLunarPicker()
        requireView().findViewById<RecyclerView>(R.id.calendar_history_recycle_view)?.let {
            it.adapter = mAdapter
            val linearLayoutManager = LinearLayoutManager(it.context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            it.layoutManager = linearLayoutManager
        }

        // Connectivity is checked once when the view is set up. When offline, the no-network view
        // is shown and the list stays hidden even if data arrives later.
        if (NetworkUtils2.IsNetWorkEnable(context)) {
            requireView().findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.calendar_history_recycle_view)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.ic_holiday_no_net)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.calendar_history_recycle_view)?.visibility = View.GONE
        }
    }

    /**
     * With no argument this defaults to now, which is how lazyFetchData loads today's events.
     */
    private fun loadData(date: Long = System.currentTimeMillis()) {
        calendarHolidayViewModel?.loadHistoryDays(date)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built from the context, so a detached fragment leaves it null and every later load is
        // skipped.
        calendarHolidayViewModel = context?.createAndroidVM(CalendarHolidayViewModel::class.java)
    }
}
